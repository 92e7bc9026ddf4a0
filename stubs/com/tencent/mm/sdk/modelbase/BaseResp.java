/*
 * Stand-in for the WeChat open SDK's com.tencent.mm.sdk.modelbase.BaseResp (WeChat's answer to a
 * request). Only the members this project uses.
 */
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    /** 0 = done; other values are WeChat's error codes. */
    public int errCode;
}
