/*
 * Stand-in for the Weibo SDK's authorization handler (com.sina.weibo.sdk.a.a.a): asks the installed
 * Weibo app to authorize and hands its answer to the listener.
 */
package com.sina.weibo.sdk.a.a;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.a.b;
import com.sina.weibo.sdk.a.d;
import com.sina.weibo.sdk.b.c;

public class a {

    private static final int REQUEST_AUTHORIZE = 0x5742;

    private final Activity activity;
    private final b appInfo;
    private d listener;

    public a(Activity activity, b appInfo) {
        this.activity = activity;
        this.appInfo = appInfo;
    }

    public void a(d listener) {
        this.listener = listener;
        Intent intent = new Intent();
        intent.setPackage("com.sina.weibo");
        intent.putExtra("app_key", appInfo.appKey);
        intent.putExtra("redirect_uri", appInfo.redirectUrl);
        intent.putExtra("scope", appInfo.scope);
        try {
            activity.startActivityForResult(intent, REQUEST_AUTHORIZE);
        } catch (ActivityNotFoundException e) {
            listener.a(new c("The Weibo app cannot authorize: " + e.getMessage()));
        }
    }

    /** Handles the result of the request started by a(d). */
    public void a(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            String error = data == null ? null : data.getStringExtra("error");
            Bundle values = data == null ? null : data.getExtras();
            if (error != null) {
                listener.a(new c(error));
            } else {
                listener.a(values == null ? new Bundle() : values);
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.a();
        }
    }
}
