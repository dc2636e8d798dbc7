/*
 * Stand-in for the WeChat SDK's web page object (com.tencent.mm.sdk.openapi.WXWebpageObject): the
 * address of the page a message shares.
 */
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject {

    public String webpageUrl;
}
