/*
 * Encodes a bitmap as lossless PNG bytes in memory, optionally recycling the bitmap after
 * encoding.
 */
package com.fennenix.OracleBones.GeneralDesign;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

	public static byte[] toPngBytes(Bitmap bitmap, boolean recycle){
		ByteArrayOutputStream baos=new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		// Recycles only after compress has written all the bytes to the stream.
		if(recycle)
			bitmap.recycle();
		byte[] result = baos.toByteArray();
		try {
			baos.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

}
