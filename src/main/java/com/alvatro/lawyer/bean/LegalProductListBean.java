package com.alvatro.lawyer.bean;

import java.util.List;

public class LegalProductListBean extends ListBean{

	List<LegalProductItemBean> contents;

	
	public List<LegalProductItemBean> getContents() {
		return contents;
	}
	
	
}
