/*
 * Serializable detail record of one activity, with most values kept as raw strings. Several
 * getters turn those strings into app values. Flag strings become booleans by comparison with "1"
 * or "0", the numeric state code maps onto 0, 1 or 3, and the image getter prefers the first entry
 * of the image list over the single image field. A few getters return "" for null; the rest pass
 * null through.
 */
package com.alvatro.lawyer.bean;

import com.alvatro.lawyer.util.StringUtils;

import java.io.Serializable;
import java.util.List;

public class ActivityInfoBean implements Serializable {

    String activityId;
    String lawyerCode;
    String activityName;
    String activityImage;
    String cityName;
    String activityStatus;
    String activityTypeCode;
    String activityTypeName;
    String startTime;
    String endTime;
    String activityTime;
    String countDown;
    String sponsor;
    int limitedPeople;
    String isFree;
    int charges;
    String latitude;
    String longitude;
    String activitySite;
    String contactPhone;
    String content;
    int wasSignUpPeople;
    String lawyerName;
    String lawyerHeadImage;
    String state;
    List<ImageBean> images;
    String isSignUp;
    String isRequireAuditing;
    String attachmentName;
    String isRequireAttachment;
    String signUpEndTime;

    public boolean isActivity() {
        // True when the status is blank or "1" in any case; any other value, such as "0" or "2",
        // gives false.
        return StringUtils.isBlank(this.activityStatus) || this.activityStatus.equalsIgnoreCase("1");
    }

    public String getActivityId() {
        return activityId == null ? "" : activityId;
    }

    public String getActivityImage() {
        // The first image's URL wins when the list is non-empty; otherwise falls back to
        // activityImage, which may be null.
        return images != null && images.size() > 0 ? images.get(0).getImageUrl() : this.activityImage;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getActivitySite() {
        return activitySite;
    }

    public String getActivityTime() {
        return this.activityTime;
    }

    public String getActivityTypeCode() {
        return activityTypeCode;
    }

    public String getActivityTypeName() {
        return activityTypeName;
    }

    public String getAttachmentName() {
        return attachmentName;
    }

    public int getCharges() {
        return charges;
    }

    public String getCityName() {

        return this.cityName == null ? "" : cityName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getContent() {
        return content;
    }

    public String getCountDown() {
        return countDown;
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
        return isRequireAuditing;
    }

    public String getIsSignUp() {
        return isSignUp;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLawyerCode() {
        return lawyerCode;
    }

    public String getLawyerHeadImage() {
        return lawyerHeadImage;
    }

    public String getLawyerName() {
        return lawyerName;
    }

    public int getLimitedPeople() {
        return limitedPeople;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getSignUpEndTime() {
        return signUpEndTime;
    }

    public String getSponsor() {
        return sponsor;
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
        // A null state parses as "0"; text that is not an integer, including "", makes parseInt
        // throw NumberFormatException.
        int s = Integer.parseInt(this.state == null ? "0" : this.state);
        int result = 0;
        switch (s) {
            // default sits above case 10 and falls into it, so any unlisted code, e.g. 0 or 50,
            // gives 0. Codes 20 and 30 give 1, 40 gives 3, and nothing gives 2.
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

    public int getWasSignUpPeople() {
        return wasSignUpPeople;
    }

    public boolean isFree() {
        // Only "1", ignoring case, returns true; null is handled because the literal is the
        // receiver.
        return "1".equalsIgnoreCase(isFree);
    }

    public boolean isSignUpIsOpen() {
        // Open unless the value is exactly "0"; blank or any other text counts as open.
        // isSignUpPeopleIsOpen below follows the same rule.
        return (StringUtils.isBlank(this.signUpIsOpen) || !this.signUpIsOpen.equals("0"));
    }

    public boolean isSignUpPeopleIsOpen() {
        return (StringUtils.isBlank(this.signUpPeopleIsOpen) || !this.signUpPeopleIsOpen.equals("0"));
    }

    String signUpIsOpen;
    String signUpPeopleIsOpen;
    String regionCode;

}
