/*
 * Stand-in for the Weibo share SDK's factory (com.sina.weibo.sdk.api.a.e): tells whether the Weibo
 * app is installed on the device.
 */
package com.sina.weibo.sdk.api.a;

import android.content.Context;
import android.content.pm.PackageManager;

public class e {

    private final Context context;

    private e(Context context) {
        this.context = context;
    }

    public static e a(Context context, String appKey) {
        return new e(context);
    }

    /** Whether the Weibo app (package com.sina.weibo) is installed. */
    public boolean a() {
        try {
            context.getPackageManager().getPackageInfo("com.sina.weibo", 0);
            return true;
        } catch (PackageManager.NameNotFoundException ex) {
            return false;
        }
    }
}
