/*
 * Serializable summary of one activity, held in ActivityBean's contents list, with setters for
 * most fields. Its getState and isFree follow the same rules as those in ActivityInfoBean.
 */
package com.alvatro.lawyer.bean;

import java.io.Serializable;

public class ActivityItemBean implements Serializable {

    String activityId;
    String activityImageUrl;
    String activityName;
    String isFree;
    int charges;
    // 报名结束时间
    String signUpEndTime;
    // 活动开始时间
    String startTime;
    // 活动结束时间
    String endTime;
    // 城市名称
    String cityName;
    // 状态
    String state;

    public String getActivityId() {
        return activityId;
    }

    public String getActivityImageUrl() {
        return activityImageUrl;
    }

    public String getActivityName() {
        return activityName;
    }

    public int getCharges() {
        return charges;
    }

    public String getCityName() {
        return cityName;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getSignUpEndTime() {
        return signUpEndTime;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * 获取状态
     * 
     * @return 0, 1 或 3
     */
    public int getState() {
        // A null state parses as "0" and maps to 0, and non-numeric text throws
        // NumberFormatException. Codes 20 and 30 map to 1 and 40 to 3. Code 10 and any other value
        // reach 0 through the default that falls into case 10. The state field has no setter here.
        int s = Integer.parseInt(this.state == null ? "0" : this.state);
        int result = 0;
        switch (s) {
            default:
            case 10:
                result = 0;
                break;
            case 20:
            case 30:
                result = 1;
                break;
            case 40:
                result = 3;

        }
        return result;
    }

    public boolean isFree() {
        // True only for "1", ignoring case; null gives false because the literal is the receiver.
        return "1".equalsIgnoreCase(isFree);
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setActivityImageUrl(String activityImageUrl) {
        this.activityImageUrl = activityImageUrl;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setCharges(int charges) {
        this.charges = charges;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }

    public void setSignUpEndTime(String signUpEndTime) {
        this.signUpEndTime = signUpEndTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

}
