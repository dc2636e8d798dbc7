/*
 * Stand-in for the Weibo SDK's exception (com.sina.weibo.sdk.b.c): what went wrong, in its message.
 */
package com.sina.weibo.sdk.b;

public class c extends RuntimeException {

    public c(String message) {
        super(message);
    }
}
