/*
 * Stand-in for the Weibo SDK's statuses API (com.sina.weibo.sdk.d.b): no Weibo server can be
 * reached from here, so a post only tells its listener why it was not sent.
 */
package com.sina.weibo.sdk.d;

import android.graphics.Bitmap;

import com.sina.weibo.sdk.a.a_2;
import com.sina.weibo.sdk.b.c;
import com.sina.weibo.sdk.c.i;

public class b {

    public b(a_2 accessToken) {
    }

    /** Posts content, with an optional picture and location, as a status. */
    public void a(String content, Bitmap picture, String lat, String lon, i listener) {
        listener.a(new c("Status not posted: no Weibo server can be reached"));
    }
}
