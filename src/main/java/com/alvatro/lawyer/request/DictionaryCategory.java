/*
 * Dictionary categories, each holding the code string that ProfessionListRequest sends.
 */
package com.alvatro.lawyer.request;

public enum DictionaryCategory {
    //活动类型字典
    ACTIVITY ("ACTIVITY"),
    //案件
    CASE ("CASE");

    public String code;

    private DictionaryCategory(String code) {
        this.code = code;
    }
}
