/*
 * Stand-in for the WeChat SDK's API factory (com.tencent.mm.sdk.openapi.e).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class e {

    public static b a(Context context, String appId) {
        return new b(context, appId);
    }
}
