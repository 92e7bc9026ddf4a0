/*
 * Holds one note from a lawyer: its text, images, counters and the author's code, name and head
 * image. isSelf compares the author code with the logged-in user's code through AccountManager,
 * and setPraise keeps the praise flag and the count in step after a tap. Because the class is
 * Serializable, the ImageBean objects in its list must also be serializable when a note is written
 * out whole.
 */
package com.alvatro.lawyer.bean;

import com.alvatro.lawyer.account.AccountManager;
import com.alvatro.lawyer.util.StringUtils;

import java.io.Serializable;
import java.util.List;

public class LawyerNoteItemBean implements Serializable{

	
	
	
	int praiseCount, shareCount, fansCount,commentCount;
	String noteId;
	String createDateView,headImageView;
	
	String lawyerCode,realName,isJoinLawyer;
	String isPraise;
	String noteContent;
	List<ImageBean> images;
	public int getCommentCount() {
		return commentCount;
	}
	public String getCreateDateView() {
		return createDateView;
	}
	
	public int getFansCount() {
		return fansCount;
	}
	
	public String getHeadImageView() {
		return headImageView;
	}
	
	public List<ImageBean> getImages() {
		return images;
	}
	public String getLawyerCode() 
	{
		return lawyerCode;
	}
	public String getNoteContent() {
		return noteContent;
	}
	public String getNoteId() {
		return noteId;
	}
	public int getPraiseCount() {
		return praiseCount;
	}
	public String getRealName() {
		return realName;
	}
	
	public int getShareCount() {
		return shareCount;
	}
	/**
	 * Only "1" marks the author as joined, and a blank or null flag gives false.
	 */
	public boolean isJoinLawyer() {
		if(StringUtils.isBlank(isJoinLawyer))
			return false;
		return isJoinLawyer.equals("1");
	}
	
	public boolean isPraise() 
	{
		return StringUtils.isBlank(isPraise) || isPraise.equalsIgnoreCase("0");
	}
	
	public boolean isSelf(){
		// Starts as false, so any path that fails or throws leaves the answer as not the user's
		// own note.
		boolean self=false;
		try {
			// The short-circuit order matters. A null author code or a logged-out state stops the
			// check before the account chain is read. The codes are compared ignoring case.
			self = lawyerCode != null
					&& AccountManager.getInstance().isLoggedIn()
					&& lawyerCode.equalsIgnoreCase(AccountManager.getInstance().getAccount()
									.getUser().getLawyerCode());
		} catch (Exception e) {
			// Any exception during the account lookup is printed, and the note is then treated as
			// belonging to someone else.
			e.printStackTrace();
		}
		return self;
	}
	
	public void setHeadImageView(String headImageView) {
		this.headImageView = headImageView;
	}
	
	public void setImages(List<ImageBean> images) {
		this.images = images;
	}

	
	public void setIsJoinLawyer(String isJoinLawyer) {
		this.isJoinLawyer = isJoinLawyer;
	}
	public void setLawyerCode(String lawyerCode) {
		this.lawyerCode = lawyerCode;
	}
	public void setNoteContent(String noteContent) {
		this.noteContent = noteContent;
	}
	/**
	 * 点赞后加1
	 * @param isPraise
	 */
	public void setPraise(boolean isPraise) 
	{
		// Passing true adds one to the count and stores "1", so 9 becomes 10. Passing false only
		// stores "0" and does not lower the count.
		if(isPraise )
		{
			praiseCount ++ ;
			this.isPraise="1";
		}
		else
		{
			this.isPraise="0";
		}
	}
	
	
	
	public void setRealName(String realName) {
		this.realName = realName;
	}
	
}
