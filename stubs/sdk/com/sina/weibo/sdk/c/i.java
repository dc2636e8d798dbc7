/*
 * Stand-in for the Weibo SDK's request listener (com.sina.weibo.sdk.c.i): told the server's answer
 * to an API request, or why there is none.
 */
package com.sina.weibo.sdk.c;

import com.sina.weibo.sdk.b.c;

public interface i {

    void a(String response);

    void a(c e);
}
