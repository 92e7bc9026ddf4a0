/*
 * Holds a lawyer's profile as plain strings plus an extension map that round-trips through one
 * text of "key=value;" entries. setExpand parses that text into expandMap only. auditingStatus,
 * educationCode and officePhoneIsOpen reach their fields lazily, when their getters find the field
 * null, and their setters write both the field and the map. getExpand builds the text from those
 * three fields, and getEducationName maps the education code to a name through the parallel arrays
 * in LawyerConstants.
 */
package com.alvatro.lawyer.bean;

import com.alvatro.lawyer.common.LawyerConstants;
import com.alvatro.lawyer.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户信息(律师)
 * 
 */
public class AUserInfo {
    /** 律所名称 */
    String lawFirm;

    /** 执业证号 */
    String certificateNumber;

    /** 二维码 */
    String qRCode;

    /** ＱＱ */
    String qq;

    /** 头像 */
    String headImageView;

    /** 微信 */
    String weixin;

    /** 账号地址 */
    String address;

    /** 昵称 */
    String nickName;

    /** 是否加入律所 */
    String isJoinLawyer;

    /** 性别 */
    String sex;

    /** 邮箱 */
    String email;

    /**
     * Starts as an empty string, so getLawyerCode returns "" rather than null before a setter
     * runs.
     */
    String lawyerCode = "";

    int totalIntegral;

    /** 律师简介 */
    String lawyerIntro;

    /** 律师招牌 */
    String majorAchievement;

    /** 执业理念 */
    String practiceConcept;

    /** 教育经历 */
    String educationExperience;

    /** 个人网址 */
    String website;

    /** 律师执业年限 */
    String practiceTime;

    /** 律师工作经验 */
    String workExperience;

    /** 办公室电话 */
    String officePhone;

    /** 办公室电话是否公开 */
    String officePhoneIsOpen;

    /** 真实姓名 */
    String realName;

    /** 律师状态, 2 为已认证 */
    String auditingStatus;

    /** 市县编码 */
    String regionCode;

    /** 扩展字段 */
    Map<String, String> expandMap = new HashMap<String, String>();

    public String getAddress() {
        return address;
    }

    /**
     * A null field is filled from expandMap and kept. If the map has no entry, it returns "" but
     * leaves the field null, so the next call checks again. Example: after
     * setExpand("auditingStatus=2;") it returns "2" and caches it.
     */
    public String getAuditingStatus() {
        if (this.auditingStatus == null) {
            auditingStatus = expandMap.get("auditingStatus");
            if (auditingStatus == null) {
                return "";
            }
        }
        return auditingStatus;
    }

    public String getCertificateNumber() {
        return certificateNumber;
    }

    /**
     * Fills a null field from expandMap and keeps it; returns null when neither holds a value.
     */
    public String getEducationCode() {
        if (this.educationCode == null)
            this.educationCode = expandMap.get("educationCode");
        return educationCode;
    }

    public String getEducationExperience() {
        return educationExperience;
    }

    /**
     * Reads the field, not getEducationCode, so a code held only in expandMap resolves only after
     * getEducationCode has cached it. The code is matched ignoring case, and the name at the same
     * index is cached and returned, so the two arrays must line up; "" when nothing matches.
     */
    public String getEducationName() {
        if (this.educationCode != null) {
            for (int i = 0; i < LawyerConstants.educationCodes.length; i++) {
                if (LawyerConstants.educationCodes[i].equalsIgnoreCase(this.educationCode)) {
                    this.educationName = LawyerConstants.educationNames[i];
                    return this.educationName;
                }
            }
        }
        return "";
    }

    public String getEmail() {
        return email;
    }

    /**
     * Reads the three fields, not their lazy getters, so values held only in expandMap are left
     * out. A null field is written as the text "null", e.g. "officePhoneIsOpen=null;", which
     * setExpand later reads back as a value.
     */
    public String getExpand() {
        String expand = "";
        expand += "officePhoneIsOpen=" + this.officePhoneIsOpen + ";";
        expand += "educationCode=" + this.educationCode + ";";
        expand += "auditingStatus=" + this.auditingStatus + ";";
        return expand;
    }

    public String getHeadImage() {
        return headImageView;
    }

    public String getIsJoinLawyer() {
        return isJoinLawyer;
    }

    public String getLawFirm() {
        return lawFirm;
    }

    public String getLawyerCode() {
        return lawyerCode;
    }

    public String getLawyerIntro() {

        return lawyerIntro;
    }

    public String getLawyerJobName() {
        return this.lawyerJobName == null ? "" : lawyerJobName;
    }

    public String getMajorAchievement() {

        return majorAchievement;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOfficePhone() {
        return officePhone;
    }

    public String getPracticeConcept() {
        return practiceConcept;
    }

    public String getPracticeTime() {
        return practiceTime;
    }

    public String getQq() {
        return qq;
    }

    public String getRealName() {
        return realName;
    }

    public String getRegionCode() {

        return regionCode;
    }

    public String getSex() {
        return sex;
    }

    public int getTotalIntegral() {
        return totalIntegral;
    }

    public String getWebsite() {

        return website;
    }

    public String getWeixin() {
        return weixin;
    }

    public String getWorkExperience() {

        return workExperience;
    }

    public String getqRCode() {

        return qRCode;
    }

    /**
     * Fills a null field from expandMap first. True when the value is blank or exactly "1", so
     * null gives true and "0" gives false.
     */
    public boolean officePhoneIsOpen() {
        if (this.officePhoneIsOpen == null)
            this.officePhoneIsOpen = expandMap.get("officePhoneIsOpen");
        return StringUtils.isBlank(this.officePhoneIsOpen) || this.officePhoneIsOpen.equals("1");
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAuditingStatus(String auditingStatus) {
        // Field and map are both written so the getter and getExpand agree with a later setExpand
        // round trip.
        this.auditingStatus = auditingStatus;
        expandMap.put("auditingStatus", auditingStatus);
    }

    public void setCertificateNumber(String certificateNumber) {
        this.certificateNumber = certificateNumber;
    }

    public void setEducationCode(String educationCode) {
        this.educationCode = educationCode;
        expandMap.put("educationCode", educationCode);
    }

    public void setEducationExperience(String educationExperience) {
        this.educationExperience = educationExperience;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Merges into expandMap without clearing it and never sets fields directly. Java's split drops
     * trailing empty parts, so "educationCode=" gives one item and maps to "". Text with a second
     * "=", such as "a=b=c", gives three items, so "a" maps to "".
     */
    public void setExpand(String expand) {
        if (!StringUtils.isBlank(expand)) {
            String[] entities = expand.split(";");
            for (int i = 0; i < entities.length; i++) {
                String[] items = entities[i].split("=");
                if (items.length == 2) {
                    expandMap.put(items[0], items[1]);
                } else {
                    expandMap.put(items[0], "");
                }
            }
        }
    }

    public void setHeadImage(String headImageView) {
        this.headImageView = headImageView;
    }

    public void setIsJoinLawyer(String isJoinLawyer) {
        this.isJoinLawyer = isJoinLawyer;
    }

    public void setLawFirm(String lawFirm) {
        this.lawFirm = lawFirm;
    }

    public void setLawyerCode(String lawyerCode) {
        this.lawyerCode = lawyerCode;
    }

    public void setLawyerIntro(String lawyerIntro) {
        this.lawyerIntro = lawyerIntro;
    }

    public void setMajorAchievement(String majorAchievement) {
        this.majorAchievement = majorAchievement;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOfficePhone(String officePhone) {
        this.officePhone = officePhone;
    }

    public void setOfficePhoneIsOpen(String isPhone) {
        // The map is written as well so getExpand and later lazy reads see the same value.
        this.expandMap.put("officePhoneIsOpen", isPhone);
        this.officePhoneIsOpen = isPhone;
    }

    public void setPracticeConcept(String practiceConcept) {
        this.practiceConcept = practiceConcept;
    }

    public void setPracticeTime(String practiceTime) {
        this.practiceTime = practiceTime;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setTotalIntegral(int totalIntegral) {
        this.totalIntegral = totalIntegral;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public void setWorkExperience(String workExperience) {
        this.workExperience = workExperience;
    }

    public void setqRCode(String qRCode) {
        this.qRCode = qRCode;
    }

    /** 学历编码 */
    String educationCode;

    /** 学历名称 */
    String educationName;

    /** 律师职位/律师档次 */
    String lawyerJobName;
}
