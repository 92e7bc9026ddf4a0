/*
 * Represents a city node with code, name, abbreviation, parent, level, hot flag, status and a list
 * of child regions. Nearly every field has a setter; sequence has only a getter. The boolean
 * isSplit and the string split are separate fields, each with its own getter and setter.
 */
package com.alvatro.lawyer.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 城市
 */
public class CityBean implements Serializable {
	List<RegionBean>	childrens;
	String								cityAbbr;
	String				cityCode;
	String								cityName;
	String								isHot;
	String				level;
	String				parentCode;
	String				parentName;
	String								regionCode;
	/**
	 * Set to false explicitly, which matches the boolean default. Only setIsSplit writes it, while
	 * setSplit writes the separate string field split.
	 */
	boolean									isSplit	= false;
	int sequence;
	String				split;
	String				status;

	public List<RegionBean> getChildrens() {
		return childrens;
	}

	public String getCityAbbr() {
		return cityAbbr;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public String getIsHot() {
		return isHot;
	}

	public String getLevel() {
		return level;
	}

	public String getParentCode() {
		return parentCode;
	}

	public String getParentName() {
		return parentName;
	}

	public String getRegionCode() {
		return regionCode;
	}

	/**
	 * The int is boxed, so the result is never null, and an unset sequence reads as 0.
	 */
	public Integer getSequence() {
		return sequence;
	}

	public String getSplit() {
		return split;
	}

	public String getStatus() {
		return status;
	}

	public boolean isSplit() {
		return isSplit;
	}

	public void setChildrens(List<RegionBean> childrens) {
		this.childrens = childrens;
	}

	public void setCityAbbr(String cityAbbr) {
		this.cityAbbr = cityAbbr;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setIsHot(String isHot) {
		this.isHot = isHot;
	}

	public void setIsSplit(boolean isSplit) {
		this.isSplit = isSplit;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setParentCode(String parentCode) {
		this.parentCode = parentCode;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}

	public void setSplit(String split) {
		this.split = split;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
