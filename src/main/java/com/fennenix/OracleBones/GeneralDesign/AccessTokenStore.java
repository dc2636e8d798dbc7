/*
 * Keeps the Weibo token's uid, access token and expiry in the preferences file
 * com_weibo_sdk_android, so that what saveAccessToken writes can be read back by loadAccessToken.
 */
package com.fennenix.OracleBones.GeneralDesign;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.a.a_2;

public class AccessTokenStore {

    public static a_2 loadAccessToken(Context context) {
        if (context == null) {
            return null;
        }
        // Missing keys fall back to the defaults given, so a non-null context always yields a
        // token, even if nothing was saved.
        a_2 token = new a_2();
        SharedPreferences pref = context.getSharedPreferences(
                "com_weibo_sdk_android", Context.MODE_APPEND);
        token.a(pref.getString("uid", ""));
        token.b(pref.getString("access_token", ""));
        token.a(pref.getLong("expires_in", 0));
        return token;
    }

    public static void saveAccessToken(Context context, a_2 token) {
        if (context == null || token == null) {
            return;
        }
        SharedPreferences pref = context.getSharedPreferences(
                "com_weibo_sdk_android", Context.MODE_APPEND);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("uid", token.b());
        editor.putString("access_token", token.c());
        editor.putLong("expires_in", token.d());
        // commit writes at once; both methods must use the same file and keys for the values to
        // come back.
        editor.commit();
    }
}
