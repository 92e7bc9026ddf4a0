/*
 * Holds one lawyer's profile as plain fields and turns the string status flags into booleans, so
 * callers can ask isLawyer or isJoinLawyer instead of reading raw codes.
 */
package com.alvatro.lawyer.bean;

import com.alvatro.lawyer.util.StringUtils;

import java.util.List;

public class LawyerBean {
 
			String address;//地址
			boolean isAttention;//是否关注
			int caseCount,
			        fansCount;
			int goodEvaluateCount,spacePraiseCount,visitsCount,totalIntegral;
			String cityName;//城市
			List<String> specialtys;//律师领域
			        String headImageView;//头像
			        String auditingStatus;//审核状态，2 为审核通过
			        String isJoinLawyer;//是否已加入
			        String lawyerJobName;//职位
			        String realName,//姓名
			        lawyerCode
			        ,lawFirm;//律所名称

	public String getAddress() {
		return address;
	}

	public int getCaseCount() {
		return caseCount;
	}

	public String getCityName() {
		return cityName;
	}

	public int getFansCount() {
		return fansCount;
	}

	public String getHeadImageView() {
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

	public String getLawyerJobName() {
		// Returns an empty string for a missing job name, so callers can show it or join it to
		// other text without a null check.
		if(lawyerJobName==null)
			return "";
		return lawyerJobName;
	}

	public List<String> getLawyerSpecialtys() {
		return specialtys;
	}

	public String getRealName() {
		return realName;
	}

	public int getSpacePraiseCount() {
		return spacePraiseCount;
	}

	public int getTotalIntegral() {
		return totalIntegral;
	}

	public int getVisitsCount() {
		return visitsCount;
	}

	public boolean isAttention() {
		return isAttention;
	}

	public boolean isJoinLawyer() {
		// A blank or null flag counts as not joined, and only the exact string "1" gives true, so
		// "01" or " 1" both give false.
		if(StringUtils.isBlank(isJoinLawyer))
			return false;
		return isJoinLawyer.equals("1");
	}

	public boolean isLawyer(){
		// A blank status counts as not approved, and only "2" passes, so a status of "1" or "3"
		// gives false.
		if(StringUtils.isBlank(auditingStatus))
			return false;
		return auditingStatus.equalsIgnoreCase("2");
	}

	/**
	 * The follow flag is the only field with a setter, so a view can flip it locally after a
	 * follow or unfollow.
	 */
	public void setAttention(boolean isAttention) {
		this.isAttention = isAttention;
	}

}
