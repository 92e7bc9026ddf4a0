/*
 * Holds one category in a tree, where childrenVos holds subcategories of the same type and units
 * holds the units that apply to it. Because it is Parcelable, a category and its whole subtree can
 * pass between Android components. writeToParcel and the Parcel constructor must keep the same
 * field order, and CREATOR rebuilds each item, including every child. clone gives a shallow copy.
 */
package com.alvatro.lawyer.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/****
 * 分类条目，childrenVos 为其子分类
 */

public class LegalTypeItemBean implements Parcelable,Cloneable{
	String categoryId;
	String categoryName;
	String title;
	int sortNum;

	/**
	 * Each child category is written and read through this same Parcelable code, so a tree of any
	 * depth is carried.
	 */
	List<LegalTypeItemBean> childrenVos;
	List<String> units;

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Object.clone copies only the fields, so the copy shares the childrenVos and units lists
		// with the original, and a change to either list shows in both.
		return super.clone();
	}

	
	public String getCategoryId() {
		// Turns null into an empty string, so isCustom can compare the id safely.
		if(categoryId==null)
			return "";
		return categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public List<LegalTypeItemBean> getChildrens() {
		return childrenVos;
	}

	public int getSortNum() {
		return sortNum;
	}

	public String getTitle() {
		return title;
	}

	public List<String> getUnits() {
		return units;
	}

	public boolean isCustom(){
		// True only for this fixed category id, and a missing id gives false.
		return getCategoryId().equals("402881f751808636015180d4ef310002");
	}
	
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
	
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	
	public void setChildrens(List<LegalTypeItemBean> childrens) {
		this.childrenVos = childrens;
	}
	
	public void setSortNum(int sortNum) {
		this.sortNum = sortNum;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setUnits(List<String> units) {
		this.units = units;
	}
	@Override
	public int describeContents() {
		return 0;
	}


	protected LegalTypeItemBean(Parcel in) 
	{
		// Reads in exactly the order writeToParcel writes: id, name, sort number, title, then each
		// list behind a flag byte. Reordering either side shifts every value read after it.
		categoryId = in.readString();
		categoryName = in.readString();
		sortNum = in.readInt();
		title = in.readString();
		// A flag of 0x01 means a list follows, and any other flag leaves the field null. This way
		// a null list and an empty list each come back as they were sent.
		if (in.readByte() == 0x01) 
		{
			childrenVos = new ArrayList<LegalTypeItemBean>();
			in.readList(childrenVos, LegalTypeItemBean.class.getClassLoader());
		} else 
		{
			childrenVos = null;
		}
		if (in.readByte() == 0x01) 
		{
			units = new ArrayList<String>();
			in.readList(units, String.class.getClassLoader());
		}
		else 
		{
			units = null;
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) 
	{
		dest.writeString(categoryId);
		dest.writeString(categoryName);
		dest.writeInt(sortNum);
		dest.writeString(title);
		// Writes a flag byte before each list so the reader can tell a null list from an empty
		// one.
		if (childrenVos == null) 
		{
			dest.writeByte((byte) (0x00));
		} else {
			dest.writeByte((byte) (0x01));
			dest.writeList(childrenVos);
		}
		if (units == null) {
			dest.writeByte((byte) (0x00));
		} else {
			dest.writeByte((byte) (0x01));
			dest.writeList(units);
		}
	}

	@SuppressWarnings("unused")
	public static final Parcelable.Creator<LegalTypeItemBean> CREATOR = new Parcelable.Creator<LegalTypeItemBean>() {
		@Override
		public LegalTypeItemBean createFromParcel(Parcel in) {
			return new LegalTypeItemBean(in);
		}

		@Override
		public LegalTypeItemBean[] newArray(int size) {
			return new LegalTypeItemBean[size];
		}
	};


	
	
	
}
