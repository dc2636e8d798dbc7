/*
 * Stand-in for the WeChat SDK's send-message request (com.tencent.mm.sdk.openapi.d): a transaction
 * tag, the message and the scene (0 a chat, 1 the timeline).
 */
package com.tencent.mm.sdk.openapi;

public class d {

    public String a_3;
    public WXMediaMessage b;
    public int c;
}
