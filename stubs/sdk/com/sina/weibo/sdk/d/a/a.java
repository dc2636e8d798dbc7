/*
 * Stand-in for the Weibo SDK's follow API (com.sina.weibo.sdk.d.a.a): no Weibo server can be
 * reached from here, so a follow request only tells its listener why it was not sent.
 */
package com.sina.weibo.sdk.d.a;

import com.sina.weibo.sdk.a.a_2;
import com.sina.weibo.sdk.b.c;
import com.sina.weibo.sdk.c.i;

public class a {

    public a(a_2 accessToken) {
    }

    /** Follows the user given by uid. */
    public void a(long uid, String screenName, i listener) {
        listener.a(new c("Cannot follow " + uid + ": no Weibo server can be reached"));
    }
}
