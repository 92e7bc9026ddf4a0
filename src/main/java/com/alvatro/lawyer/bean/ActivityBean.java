/*
 * A ListBean subtype carrying activity items; contents stays null unless filled.
 */
package com.alvatro.lawyer.bean;

import java.util.List;

public class ActivityBean extends ListBean {

    List<ActivityItemBean> contents;

    public List<ActivityItemBean> getContents() {
        return contents;
    }

}
