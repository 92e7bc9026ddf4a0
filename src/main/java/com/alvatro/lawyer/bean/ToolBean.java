package com.alvatro.lawyer.bean;

import com.alvatro.lawyer.util.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * One tool tile: either built locally (name, icon resource, page) or read from /tool/getAllTool
 * (toolCode, name, iconUrl, html, remark, f, enable, online, childrens). An online tool opens html
 * in the web view; an offline one opens its children or, for TOOL_011, the fee calculator.
 */
public class ToolBean implements Serializable {

	/**
	 * Tool codes the app treats specially.
	 */
	public enum Tool {
		/**
		 * 企业信用: needs an approved lawyer.
		 */
		TOOL_02,
		/**
		 * 律师计算器: offline, opens the fee calculator.
		 */
		TOOL_011;

		public String getToolCode() {
			return name();
		}
	}

	String			toolCode;
	String			name;
	String			iconUrl;
	/**
	 * Local icon, used when iconUrl is blank.
	 */
	int				iconRes;
	String			html;
	String			remark;
	/**
	 * Stat code logged when the tool opens.
	 */
	String			f;
	/**
	 * Red-dot count.
	 */
	int				count;
	boolean			enable;
	boolean			online;
	List<ToolBean>	childrens;

	public ToolBean() {
	}

	public ToolBean(String name, int iconRes, String html, boolean enable) {
		this(name, iconRes, html, enable, null);
	}

	/**
	 * A local tool is online when it has a page to open.
	 */
	public ToolBean(String name, int iconRes, String html, boolean enable, String f) {
		this.name = name;
		this.iconRes = iconRes;
		this.html = html;
		this.enable = enable;
		this.online = !StringUtils.isBlank(html);
		this.f = f;
	}

	public List<ToolBean> getChildrens() {
		return childrens;
	}

	public int getCount() {
		return count;
	}

	public String getF() {
		return f;
	}

	public String getHtml() {
		return html;
	}

	public int getIconRes() {
		return iconRes;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getName() {
		return name;
	}

	public String getRemark() {
		return remark;
	}

	public String getToolCode() {
		return toolCode;
	}

	public boolean isEnable() {
		return enable;
	}

	public boolean isOnline() {
		return online;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setHtml(String html) {
		this.html = html;
	}
}
