/*
 * Stand-in for the WeChat open SDK's com.tencent.mm.sdk.modelbase.BaseReq (a request sent to
 * WeChat). Only the members this project uses.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
