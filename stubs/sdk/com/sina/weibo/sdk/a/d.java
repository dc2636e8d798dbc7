/*
 * Stand-in for the Weibo SDK's authorization listener (com.sina.weibo.sdk.a.d): told how an
 * authorization ended.
 */
package com.sina.weibo.sdk.a;

import android.os.Bundle;

import com.sina.weibo.sdk.b.c;

public interface d {

    /** The user cancelled. */
    void a();

    /** Authorized; values hold "uid", "access_token" and "expires_in". */
    void a(Bundle values);

    void a(c e);
}
