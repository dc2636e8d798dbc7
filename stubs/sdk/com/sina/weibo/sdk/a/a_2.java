/*
 * Stand-in for the Weibo SDK's access token (com.sina.weibo.sdk.a.a_2): a user id, a token and the
 * time (milliseconds since the epoch) at which the token expires.
 */
package com.sina.weibo.sdk.a;

import android.os.Bundle;

public class a_2 {

    private String uid = "";
    private String token = "";
    private long expiresTime;

    /**
     * Reads "uid", "access_token" and "expires_in" (seconds from now) as the Weibo app returns
     * them, all Strings. A missing lifetime leaves the token expired.
     */
    public static a_2 a(Bundle values) {
        a_2 accessToken = new a_2();
        accessToken.a(values.getString("uid", ""));
        accessToken.b(values.getString("access_token", ""));
        long seconds = Long.parseLong(values.getString("expires_in", "0"));
        if (seconds > 0) {
            accessToken.a(System.currentTimeMillis() + seconds * 1000);
        }
        return accessToken;
    }

    /** Valid while a token is set and its expiry time lies ahead. */
    public boolean a() {
        return token != null && token.length() > 0 && expiresTime > System.currentTimeMillis();
    }

    public void a(String uid) {
        this.uid = uid;
    }

    public void b(String token) {
        this.token = token;
    }

    public void a(long expiresTime) {
        this.expiresTime = expiresTime;
    }

    public String b() {
        return uid;
    }

    public String c() {
        return token;
    }

    public long d() {
        return expiresTime;
    }
}
