package com.alvatro.lawyer.request;

/**
 * Banner places; each constant's code is the value sent to the banner list endpoint.
 */
public enum BannerType {
    //律师费计算器
    BT003 ("BT003"),
    //律师端首页
    BT004 ("BT004");

    public String code;

    private BannerType(String code) {
        this.code = code;
    }
}
