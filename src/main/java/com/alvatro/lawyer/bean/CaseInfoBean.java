/*
 * Describes one case article with its counts, author lawyer, category, source and local cache
 * data. The content, HTML content and status getters return an empty string for null, and
 * isJoinLawyer turns its text flag into a boolean. getHtml builds a detail-page address from the
 * configured server URL, this case, its lawyer and the current login. Only the cache fields and
 * the case id, image and lawyer fields have setters.
 */
package com.alvatro.lawyer.bean;

import com.alvatro.lawyer.account.AccountManager;
import com.alvatro.lawyer.common.LawyerApplication;
import com.alvatro.lawyer.util.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 案例
 */
public class CaseInfoBean implements Serializable {
	int browseCount;
	/**
	 * Starts at -1 instead of the int default 0 and changes only through setCacheId.
	 */
	int cacheId	= -1;
	List<String>	cacheImages;
	int cacheState;
	String			caseContent;
	String			caseContentHtml;
	String			caseId;
	String			caseImage;
	String			caseSourceCode;							// 案例来源编码
	String			caseSourceName;
	String			caseTitle;								// 案例标题
	String			categoryCode;
	String			categoryName;
	int commentCount;											// 评论
	String			createDateView;
	String			isJoinLawyer;
	String			lawyerCode;
	String			lawyerHead;
	String			lawyerName;
	int praiseCount;											// 点赞
	/**
	 * Stored as a boolean, unlike the text flag isJoinLawyer, so reading it needs no parsing.
	 */
	boolean				isPraise;
	String			pushStatus;
	int shareCount;											// 分享
	String			sourceAuthor;
	String			status;

	public int getBrowseCount() {
		return browseCount;
	}

	public int getCacheId() {
		return cacheId;
	}

	public List<String> getCacheImages() {
		return cacheImages;
	}

	public int getCacheState() {
		return cacheState;
	}

	/**
	 * 案例内容
	 */
	public String getCaseContent() {
		return caseContent == null ? "" : caseContent;
	}

	/**
	 * 案例内容(HTML格式)
	 */
	public String getCaseContentHtml() {
		return caseContentHtml == null ? "" : caseContentHtml;
	}

	public String getCaseId() {
		return caseId;
	}

	public String getCaseImage() {
		return caseImage;
	}

	public String getCaseSourceCode() {
		return caseSourceCode;
	}

	public String getCaseSourceName() {
		return caseSourceName;
	}

	public String getCaseTitle() {
		return caseTitle;
	}

	public String getCategoryCode() {
		return categoryCode;
	}

	/**
	 * 案例类别名称
	 */
	public String getCategoryName() {
		return categoryName;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public String getCreateDateView() {
		return createDateView;
	}

	public String getHtml() {
		// Login state is checked on every call, so the same bean yields different addresses before
		// and after login. When logged in, accountId takes the current account's id; otherwise it
		// is left empty. For example, with caseId "7", lawyerCode "L1" and no login, the result is
		// the server URL followed by
		// "/lawyer/case/caseDetail?isApp=1&caseId=7&accountId=&lawyerCode=L1".
		return AccountManager.getInstance().isLoggedIn() ?
			LawyerApplication.getConfigServerUrl() + "/lawyer/case/caseDetail?isApp=1&caseId=" + caseId + "&accountId="
					+ AccountManager.getInstance().getAccount().getAccountId() + "&lawyerCode=" + lawyerCode :
				LawyerApplication.getConfigServerUrl() + "/lawyer/case/caseDetail?isApp=1&caseId=" + caseId + "&accountId=&lawyerCode="
						+ lawyerCode;
	}

	public String getIsJoinLawyer() {
		return isJoinLawyer;
	}

	public String getLawyerCode() {
		return lawyerCode;
	}

	public String getLawyerHead() {
		return lawyerHead;
	}

	public String getLawyerName() {
		return lawyerName;
	}

	public int getPraiseCount() {
		return praiseCount;
	}

	public String getPushStatus() {
		return pushStatus;
	}

	public int getShareCount() {
		return shareCount;
	}

	public String getSourceAuthor() {
		return sourceAuthor;
	}

	public String getStatus() {
		return status == null ? "" : status;
	}

	public boolean isJoinLawyer() {
		// Exact, case-sensitive match with no trimming: only "1" gives true, so " 1" gives false.
		return !StringUtils.isBlank(isJoinLawyer) && isJoinLawyer.equals("1");
	}

	public boolean isPraise() {
		return isPraise;
	}

	public void setCacheId(int cacheId) {
		this.cacheId = cacheId;
	}

	public void setCacheImages(List<String> cacheImages) {
		this.cacheImages = cacheImages;
	}

	public void setCacheState(int cacheState) {
		this.cacheState = cacheState;
	}

	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}

	public void setCaseImage(String caseImage) {
		this.caseImage = caseImage;
	}

	public void setLawyerCode(String lawyerCode) {
		this.lawyerCode = lawyerCode;
	}

	public void setLawyerHead(String lawyerHead) {
		this.lawyerHead = lawyerHead;
	}

	public void setLawyerName(String lawyerName) {
		this.lawyerName = lawyerName;
	}
}
