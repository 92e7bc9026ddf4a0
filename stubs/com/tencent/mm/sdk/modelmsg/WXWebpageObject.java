/*
 * Stand-in for the WeChat open SDK's com.tencent.mm.sdk.modelmsg.WXWebpageObject (a web page link
 * to share). Only the members this project uses.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
