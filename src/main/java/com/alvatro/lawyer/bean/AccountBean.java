/*
 * Account record with login state: id, contact and third-party fields, account type, a session
 * ticket and an int status holding STATUS_LOGIN or STATUS_LOGOUT. The nested authentication,
 * lawyer-setting and user beans are created empty on first get, so those getters never return
 * null.
 */
package com.alvatro.lawyer.bean;

import com.alvatro.lawyer.util.StringUtils;

/**
 * 账号信息
 * 
 */
public class AccountBean {
    /**
     * A new bean's int status is 0, so it starts as STATUS_LOGOUT.
     */
    public static final int STATUS_LOGIN = 1;
    public static final int STATUS_LOGOUT = 0;
    String accountId;
    String email;
    String mobilePhone;
    String thirdPartyWB;
    String thirdPartyQQ;
    String thirdPartyWX;
    String auditingStatus;

    String accountType = "";

    /**
     * Empty until login sets it; getTicket also turns a later null into "".
     */
    String ticket = "";

    public String getAccountId() {
        if (accountId == null)
            return "";
        return accountId;
    }

    public String getAccountType() {
        return accountType;
    }

    public int getAuditingStatus() {
        // Blank gives 0; other text is parsed as an int, so "2" gives 2 and non-numeric text
        // throws NumberFormatException.
        return StringUtils.isBlank(auditingStatus) ? 0 : Integer.parseInt(auditingStatus);
    }

    public AuthInfoBean getAuthentication() {
        if (authentication == null) {
            authentication = new AuthInfoBean();
        }
        return authentication;
    }

    public String getEmail() {
        return email;
    }

    public LawyerSet getLawyerSet() {
        if (lawyerSet == null) {
            lawyerSet = new LawyerSet();
        }
        return lawyerSet;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public int getStatus() {
        return status;
    }

    public String getThirdPartyQQ() {
        return thirdPartyQQ;
    }

    public String getThirdPartyWB() {
        return thirdPartyWB;
    }

    public String getThirdPartyWX() {
        return thirdPartyWX;
    }

    public String getTicket() {

        return this.ticket == null ? "" : ticket;
    }

    public AUserInfo getUser() {
        if (lawyer == null) {
            lawyer = new AUserInfo();
        }
        return lawyer;
    }

    public boolean isUser() {
        // Only accountType "0" counts; the field starts as "", so a new bean is not a user.
        return accountType.equals("0");
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setAuditingStatus(String auditingStatus) {
        this.auditingStatus = auditingStatus;
    }

    public void setAuthentication(AuthInfoBean authentication) {
        this.authentication = authentication;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setThirdPartyQQ(String thirdPartyQQ) {
        this.thirdPartyQQ = thirdPartyQQ;
    }

    public void setThirdPartyWB(String thirdPartyWB) {
        this.thirdPartyWB = thirdPartyWB;
    }

    public void setThirdPartyWX(String thirdPartyWX) {
        this.thirdPartyWX = thirdPartyWX;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setUser(AUserInfo lawyer) {
        this.lawyer = lawyer;
    }

    AuthInfoBean authentication;

    AUserInfo lawyer;

    LawyerSet lawyerSet;

    int status;
}
