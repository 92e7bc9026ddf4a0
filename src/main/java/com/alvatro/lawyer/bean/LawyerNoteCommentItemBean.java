/*
 * Holds one comment on a note: the commenter, the account it replies to, and ids that tie it to
 * its note, its source comment and the comment it answers. Praise state is kept as a string flag
 * plus a count, and setPraise updates both together so a list can refresh without reloading.
 */
package com.alvatro.lawyer.bean;

import com.alvatro.lawyer.util.StringUtils;

public class LawyerNoteCommentItemBean{

	String commentId, accountId,accountName, accountHead, content, createDate
	,toAccountId,toAccountName,toAccountHead,lawyerCode,toLawyerCode
	,noteId,sourceCommentId,toCommentId;
	String isPraise,isJoinLawyer;
	int praiseCount;
	
	
	
	
	public String getAccountHead() 
	{
		return accountHead;
	}
	public String getAccountId() 
	{
		return accountId;
	}
	public String getAccountName() 
	{
		return accountName;
	}
	public String getCommentId() 
	{
		return commentId;
	}
	public String getContent() 
	{
		return content;
	}
	public String getCreateDate() 
	{
		return createDate;
	}
	
	
	public String getLawyerCode() {
		return lawyerCode;
	}
	public String getNoteId() {
		return noteId;
	}
	public int getPraiseCount() {
		return praiseCount;
	}
	public String getSourceCommentId() {
		return sourceCommentId;
	}
	public String getToAccountHead() 
	{
		return toAccountHead;
	}
	public String getToAccountId() 
	{
		return toAccountId;
	}
	public String getToAccountName() 
	{
		return toAccountName;
	}
	public String getToCommentId() {
		return toCommentId;
	}
	
	public String getToLawyerCode() {
		return toLawyerCode;
	}
	/**
	 * Only "1" marks the commenter as joined, and a null or blank flag gives false.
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
	/**
	 * 点赞后加1
	 * @param isPraise
	 */
	public void setPraise(boolean isPraise) 
	{
		// Passing true adds one to the count and stores "1", so a count of 4 becomes 5. Passing
		// false only stores "0" and leaves the count unchanged.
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
	
	
	
	
}
