package com.alvatro.lawyer.bean;

import java.io.Serializable;

/**
 * 区域: one district of a city (CityBean.childrens). parentName is the city's name.
 */
public class RegionBean implements Serializable {
	String	cityCode;
	String	cityName;
	String	parentName;

	public String getCityCode() {
		return cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public String getParentName() {
		return parentName;
	}
}
