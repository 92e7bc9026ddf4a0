/*
 * Serializable record of one person's sign-up to an activity, with the person's details, the
 * activity's name and times, and status flags as raw strings. It is read through getters, and only
 * the sign-up id has a setter.
 */
package com.alvatro.lawyer.bean;

import com.alvatro.lawyer.util.StringUtils;

import java.io.Serializable;
import java.util.List;

public class ActivitySignUpItemBean implements Serializable {

    String signUpId;
    String name;
    String profession;
    String mobilePhone;
    String company;
    String leaveMessage;
    String startTime;
    String endTime;
    String activityName;
    String status;
    String isSignIn;
    List<ImageBean> images;
    String isRequireAuditing;
    String activityStatus;
    String isRequireAttachment;

    public boolean isActivity() {
        // True when the activity status is blank or "0", the opposite flag value from
        // ActivityInfoBean.isActivity, which treats "1" as active.
        return StringUtils.isBlank(this.activityStatus) || this.activityStatus.equalsIgnoreCase("0");
    }

    public String getActivityName() {
        return activityName;
    }

    public String getCompany() {
        return company;
    }

    public String getEndTime() {
        return endTime;
    }

    public List<ImageBean> getImages() {
        return images;
    }

    public String getIsRequireAttachment() {
        return isRequireAttachment;
    }

    public String getIsRequireAuditing() {
        // Returns "" for null, unlike the other getters here, so it can be compared without a null
        // check.
        return isRequireAuditing == null ? "" : isRequireAuditing;
    }

    public String getIsSignIn() {
        return isSignIn;
    }

    public String getLeaveMessage() {
        return leaveMessage;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getName() {
        return name;
    }

    public String getProfession() {
        return profession;
    }

    public String getSignUpId() {
        return signUpId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStatus() {
        return status;
    }

    public void setSignUpId(String signUpId) {
        this.signUpId = signUpId;
    }

}
