/*
 * Collects the app's URLs: fixed action endpoints built from the server URL, and share or detail
 * links built from the config server URL. Several builders read the logged-in account through
 * AccountManager to fill owner fields, leaving them empty when no one is logged in. The share-bean
 * factories fill a ShareBean with title, content, link and a fixed F value. Every value is built
 * by plain string concatenation, with arguments appended as given.
 */
package com.alvatro.lawyer.request;

import com.alvatro.lawyer.account.AccountManager;
import com.alvatro.lawyer.bean.ShareBean;
import com.alvatro.lawyer.common.LawyerApplication;
import com.alvatro.lawyer.util.StringUtils;

public class ShareLinks {
    /**
     * 最新版本 更新
     */
    public final static String appUpdateUrl = LawyerApplication.getServerUrl() + "/system/app/update";

    /**
     * 添加笔记
     */
    public final static String noteAddUrl = LawyerApplication.getServerUrl() + "/lawyer/note/add";

    /**
     * 添加案例
     */
    public final static String caseAddUrl = LawyerApplication.getServerUrl() + "/lawyer/case/addCase";

    /**
     * 竞价
     */
    public final static String tenderBidUrl = LawyerApplication.getServerUrl() + "/tenderOrder/bid";

    /**
     * 添加活动
     */
    public final static String activityAddUrl = LawyerApplication.getServerUrl() + "/activity/add";


    /**
     * @param bitmapUrl 图片的url地址
     */
    public static ShareBean createShareBean(String title, String content, String lawyerCode, String bitmapUrl) {
        ShareBean shareBean = new ShareBean();
        shareBean.setBitmapUrl(bitmapUrl);
        // The title always gets 律师 appended; for example, a title "X" becomes "X律师".
        shareBean.setTitle(title + "律师");
        shareBean.setContent(content);
        // The link uses the config server and the given lawyer code.
        shareBean.setHtml(LawyerApplication.getConfigServerUrl() + "/weixin/shareLink?lawyerCode=" + lawyerCode); //分享律师详情页分享链接
        // createTagShareBean sets the same F string.
        shareBean.setF("22_0_0_0_4");
        return shareBean;
    }

    /**
     * 见面分享链接
     */
    public static String getMeetLawyerShareLink() {
        // This method assumes a logged-in account with a user; if getAccount or getUser returns
        // null, the chain throws.
        return LawyerApplication.getConfigServerUrl() + "/weixin/shareLink?meetLawyerCode=" + AccountManager.getInstance().getAccount().getUser().getLawyerCode();
    }

    /**
     * 律师详情
     */
    public static String getLawyerInfoLink(String shareLawyerCode) {
        String s = LawyerApplication.getConfigServerUrl() + "/lawyer/findLawyerInfo?lawyerCode=";
        // All three conditions must hold: logged in, a user present, and a non-blank lawyer code.
        // For shareLawyerCode A1 and own code B2, the result ends with
        // lawyerCode=A1&ownLawyerCode=B2.
        if (AccountManager.getInstance().isLoggedIn() && AccountManager.getInstance().getAccount().getUser() != null &&
                !StringUtils.isBlank(AccountManager.getInstance().getAccount().getUser().getLawyerCode())) {
            s += shareLawyerCode + "&ownLawyerCode=" + AccountManager.getInstance().getAccount().getUser().getLawyerCode();
        } else {
            // When not logged in, the parameter is still present but empty, for example
            // lawyerCode=A1&ownLawyerCode=.
            s += shareLawyerCode + "&ownLawyerCode=";
        }
        return s;
    }



    /**
     * 案例详情
     */
    public static String getCaseDetailLink(String lawyerCodes, String caseId) {
        String s;
        // The accountId is filled only for a logged-in account; otherwise it is sent empty.
        // lawyerCodes is appended as passed in either case.
        if (AccountManager.getInstance().isLoggedIn()) {
            String accountId = AccountManager.getInstance().getAccount().getAccountId();
            s = LawyerApplication.getConfigServerUrl() + "/lawyer/case/caseDetail?isApp=1&caseId=" + caseId + "&accountId=" + accountId + "&lawyerCode=" + lawyerCodes;
        } else {
            s = LawyerApplication.getConfigServerUrl() + "/lawyer/case/caseDetail?isApp=1&caseId=" + caseId + "&accountId=&lawyerCode=" + lawyerCodes;
        }
        return s;
    }

    /**
     * @param tagName 标签化Name
     */
    public static ShareBean createTagShareBean(String tagName, String lawyerCode) {
        ShareBean shareBean = new ShareBean();
        // The suffix is added only if tagName lacks 律师, so "民事律师" stays unchanged while "民事"
        // becomes "民事律师". A null tagName throws here.
        if (tagName.contains("律师")) {
            shareBean.setTitle(tagName);
        } else {
            shareBean.setTitle(tagName + "律师");
        }

        // Every tag share uses this fixed description text.
        shareBean.setContent("360度标签化律师画像，比律师自己还懂律师，让律师选择和评价不再困难。");
        shareBean.setHtml(LawyerApplication.getConfigServerUrl() + "/weixin/shareLink?lawyerCode=" + lawyerCode);
        shareBean.setF("22_0_0_0_4");
        return shareBean;
    }

    /**
     * 案件分享
     */
    public static String getCaseShareLink(String caseId) {
        // This and the following link builders differ only in the query key: caseId, newsId,
        // noteId, productId and activityId.
        return LawyerApplication.getConfigServerUrl() + "/weixin/shareLink?caseId=" + caseId;
    }

    /**
     * 文章分享
     */
    public static String getNewsShareLink(String newsId) {
        return LawyerApplication.getConfigServerUrl() + "/weixin/shareLink?newsId=" + newsId;
    }

    /**
     * 笔记分享
     */
    public static String getNoteShareLink(String noteId) {
        return LawyerApplication.getConfigServerUrl() + "/weixin/shareLink?noteId=" + noteId;
    }

    /**
     * 产品分享
     */
    public static String getProductShareLink(String productId) {
        return LawyerApplication.getConfigServerUrl() + "/weixin/shareLink?productId=" + productId;
    }

    /**
     * 活动分享
     */
    public static String getActivityShareLink(String activityId) {
        return LawyerApplication.getConfigServerUrl() + "/weixin/shareLink?activityId=" + activityId;
    }
}
