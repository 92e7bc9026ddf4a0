/*
 * One page of cases: extends ListBean with a contents list of CaseInfoBean.
 */
package com.alvatro.lawyer.bean;

import java.util.List;

/**
 * 案例
 */
public class CaseBean extends ListBean {
	List<CaseInfoBean> contents;

	public List<CaseInfoBean> getContents() {
		return contents;
	}
}
