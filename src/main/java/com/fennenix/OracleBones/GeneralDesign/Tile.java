/*
 * Draws one tile per call, choosing first by a board-wide mode and then by the tile's own
 * animState. Mode 7 fades the front bitmap in and mode 5 slides it from origin to position, both
 * scaled by time/endTime and both returning early. Otherwise states 1 and 2 flip the tile about
 * its vertical centre line, showing the back from frame 4, and state 3 stretches the overlay
 * upward while fading it. frame changes by one per draw, so animation speed follows the redraw
 * rate.
 */
package com.fennenix.OracleBones.GeneralDesign;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;

public class Tile {
	private Matrix matrix;

	public Bitmap back;
	public Bitmap front;
	public Bitmap overlay;
	public Point position;

	public int type = 0;
	public int size;

	// basepoint
	public Point origin;

	public int animState = 0;
	public int frame = 0;
	
	// constructor
	public Tile(int tileType, int tileSize) {
		type = tileType;
		size = tileSize;
		matrix = new Matrix();
	}

	public Bitmap getFront() {
		return front;
	}

	public void setFront(Bitmap front) {
		this.front = front;
	}

	public void draw(Canvas canvas, int mode, int time, int endTime) {
		switch (mode) {
		case 7:
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			// alpha = 255 * t/T;
			paint.setAlpha(255 * time / endTime);
			canvas.drawBitmap(front, position.x, position.y, paint);
			return;
		case 5:
			// use linear interpolation
			Point p = new Point(0, 0);
			// For example, origin.x 0, position.x 100, time 3 and endTime 10 give p.x 30.
			if (position.x > origin.x)
				p.x = origin.x + (position.x - origin.x) * time / endTime;
			else
				p.x = origin.x - (origin.x - position.x) * time / endTime;

			if (position.y > origin.y)
				p.y = origin.y + (position.y - origin.y) * time / endTime;
			else
				p.y = origin.y - (origin.y - position.y) * time / endTime;
			
			canvas.drawBitmap(front, p.x, p.y, null);
			return;
		}

		switch (animState) {
		case 1: // select animation
			frame++;
			if (frame > 7)
				frame = 7;
			// use perspective transformation
			canvas.save();
			canvas.translate(position.x, position.y);
			// Maps the right half onto a quad whose right edge sits at size - frame*size/7: with
			// size 70, frame 3 gives 40 and frame 7 gives 0, mirroring the tile.
			matrix.setPolyToPoly(new float[] { size / 2, 0, size, 0, size, size,
					size / 2, size }, 0, new float[] { size / 2, 0,
					size - frame * size / 7, 0, size - frame * size / 7, size,
					size / 2, size }, 0, 4);
			canvas.concat(matrix);
			canvas.drawBitmap(frame < 4 ? front : back, 0, 0, null);
			canvas.restore();
			return;
		case 2: // deselect animation
			frame--;
			// Once frame drops below 0 the flip is done, so the tile returns to its plain default
			// draw.
			if (frame < 0) {
				frame = 0;
				animState = 0;
			}
			// use perspective transformation
			canvas.save();
			canvas.translate(position.x, position.y);
			matrix.setPolyToPoly(new float[] { size / 2, 0, size, 0, size, size,
					size / 2, size }, 0, new float[] { size / 2, 0,
					size - frame * size / 7, 0, size - frame * size / 7, size,
					size / 2, size }, 0, 4);
			canvas.concat(matrix);
			canvas.drawBitmap(frame < 4 ? getFront() : getBack(), 0, 0, null);
			canvas.restore();
			return;

		case 3: // stretch upwards and fade the overlay
			frame++;
			// use perspective transformation
			canvas.save();
			canvas.translate(position.x, position.y);
			// The top corners rise by size per frame and the right edge narrows by size/14 per
			// frame; frame has no cap in this state.
			matrix.setPolyToPoly(new float[] { size / 2, 0, size, 0, size, size,
					size / 2, size }, 0, new float[] { size / 2,
					-frame * size, size - frame * size / 7 / 2,
					-frame * size, size - frame * size / 7 / 2, size, size / 2,
					size }, 0, 4);
			canvas.concat(matrix);
			Paint linePaint = new Paint();
			// Frame 1 gives alpha 54; frame 7 and later give 0.
			linePaint.setAlpha(Math.max(0, 64 * (7 - frame) / 7));
			canvas.drawBitmap(getOverlay(), 0, 0, linePaint);
			canvas.restore();
			return;

		default:
			canvas.drawBitmap(front, position.x, position.y, null);
			return;
		}
	}

	public Bitmap getBack() {
		return back;
	}

	public void setBack(Bitmap back) {
		this.back = back;
	}

	public Bitmap getOverlay() {
		return overlay;
	}

	public void setOverlay(Bitmap overlay) {
		this.overlay = overlay;
	}
}
