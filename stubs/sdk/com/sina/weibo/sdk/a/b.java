/*
 * Stand-in for the Weibo SDK's app info (com.sina.weibo.sdk.a.b): the app key, redirect URL and
 * permission scope an authorization asks for.
 */
package com.sina.weibo.sdk.a;

import android.content.Context;

public class b {

    public final String appKey;
    public final String redirectUrl;
    public final String scope;

    public b(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }
}
