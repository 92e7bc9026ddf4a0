/*
 * A ListBean subtype carrying activity sign-up items; contents stays null unless filled.
 */
package com.alvatro.lawyer.bean;

import java.util.List;

public class ActivitySignUpBean extends ListBean {

    List<ActivitySignUpItemBean> contents;

    public List<ActivitySignUpItemBean> getContents() {
        return contents;
    }

}
