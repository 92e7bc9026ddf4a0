/*
 * Holds one legal product a lawyer offers, with its category, price, unit and sales. It implements
 * DragItem so a draggable list can show it through getDragTitle and getDragSummer, which build
 * their text from these fields. Serializable lets the whole item be passed along at once.
 */
package com.alvatro.lawyer.bean;

import com.alvatro.lawyer.draglist.DragItem;
import com.alvatro.lawyer.util.StringUtils;

import java.io.Serializable;
import java.util.List;

public class LegalProductItemBean  implements DragItem, Serializable {

	public List<String> getUnits() {
		return units;
	}


	String categoryId, categoryName,unitName;
	
	double price;
	int salesVolume;
	String productContent;
	
	String productId;
	String productName;
	String lawyerCode,status ;
	String typicalUser;
	
	List<String> units;

	

	public String getCategoryId() {
		// Turns null into an empty string, so isCustom can call equals on the result without a
		// null check.
		if(categoryId==null)
			return "";
		return categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	@Override
	public String getDragSummer() {
		// Builds the line from the price and the unit name. A price of 200.0 with the unit "次"
		// gives "价格：200.0元/次". A double always prints with a decimal part, and a null unit prints
		// as "null".
		return "价格：" + getPrice() +"元/"+unitName;
	}

	@Override
	public String getDragTitle() {
		// Uses the product name unless it is blank, and otherwise falls back to the category name,
		// the same rule as getProductName.
		return StringUtils.isBlank(productName)?categoryName:productName;
	}

	public String getLawyerCode() {
		return lawyerCode;
	}

	public double getPrice() {
		return price;
	}

	public String getProductContent() {
		return productContent;
	}

	public String getProductId() {
		return productId;
	}

	
	public String getProductName() {
		return StringUtils.isBlank(productName)?categoryName:productName;
	}
	
	public int getSalesVolume() {
		return salesVolume;
	}

	public String getStatus() {
		return status;
	}

	public String getTypicalUser() {
		// Returns an empty string instead of null, so callers can display the value directly.
		if(typicalUser==null)
			return "";
		return typicalUser;
	}
	public String getUnitName() {
		return unitName;
	}

	public boolean isCustom(){
		// True only when the category id equals this fixed id. A missing id becomes "" through
		// getCategoryId, so it gives false.
		return getCategoryId().equals("402881f751808636015180d4ef310002");
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public void setLawyerCode(String lawyerCode) {
		this.lawyerCode = lawyerCode;
	}

	public void setPrice(double price) {
		this.price = price;
	}
	
	public void setProductContent(String productContent) {
		this.productContent = productContent;
	}
	
	public void setProductId(String productId) {
		this.productId = productId;
	}
	
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public void setSalesVolume(int salesVolume) {
		this.salesVolume = salesVolume;
	}
	
	public void setStatus(String status) {
		this.status = status;
	}

	public void setTypicalUser(String typicalUser) {
		this.typicalUser = typicalUser;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}
	
	
}
