/*
 * Stand-in for the WeChat SDK's media message (com.tencent.mm.sdk.openapi.WXMediaMessage): a shared
 * web page with its title, description and thumbnail image bytes.
 */
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {

    public WXWebpageObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;

    public WXMediaMessage(WXWebpageObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
