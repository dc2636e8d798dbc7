/*
 * Stand-in for the WeChat SDK's API (com.tencent.mm.sdk.openapi.b): asks the installed WeChat app
 * (package com.tencent.mm) to share a message, handing it the request as Intent extras.
 */
package com.tencent.mm.sdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class b {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private final Context context;
    private String appId;

    b(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    /** Registers the app id sent along with requests. */
    public void a(String appId) {
        this.appId = appId;
    }

    /** The installed WeChat app's version code, or 0 when it is not installed. */
    public int a() {
        try {
            return context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0).versionCode;
        } catch (PackageManager.NameNotFoundException ex) {
            return 0;
        }
    }

    /** Hands the request to WeChat when it is installed. */
    public void a(d req) {
        if (a() == 0) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(WECHAT_PACKAGE);
        intent.setType("text/plain");
        intent.putExtra("appId", appId);
        intent.putExtra("transaction", req.a_3);
        intent.putExtra("scene", req.c);
        WXMediaMessage msg = req.b;
        String url = msg.mediaObject.webpageUrl;
        intent.putExtra(Intent.EXTRA_SUBJECT, msg.title);
        intent.putExtra(Intent.EXTRA_TEXT, url);
        intent.putExtra("description", msg.description);
        intent.putExtra("webpageUrl", url);
        intent.putExtra("thumbData", msg.thumbData);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // this WeChat takes no shares
        }
    }
}
