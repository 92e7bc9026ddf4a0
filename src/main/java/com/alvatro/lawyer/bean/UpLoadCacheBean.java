package com.alvatro.lawyer.bean;

import com.alvatro.lawyer.request.ShareLinks;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One row of uploadCacheTable: a post kept on the device until its upload succeeds. cacheType is
 * the upload URL, cacheContent the JSON text {"content": ..., "images": [...]}.
 */
public class UpLoadCacheBean {

	/**
	 * What a cached post is; getUrl() is the absolute URL it is uploaded to.
	 */
	public enum CacheType {
		/**
		 * 律师笔记
		 */
		LawyerNote,
		/**
		 * 案例
		 */
		Case;

		public String getUrl() {
			switch (this) {
				case LawyerNote:
					return ShareLinks.noteAddUrl;
				default:
					return ShareLinks.caseAddUrl;
			}
		}
	}

	/**
	 * 0 = not saved yet.
	 */
	int		_id;
	String	cacheType;
	String	cacheContent;
	String	expand;
	int		state;

	/**
	 * Stores type's URL and the content (a String or a JSONObject) with the image list.
	 */
	public void setCacheData(CacheType type, Object content, JSONArray images) {
		this.cacheType = type.getUrl();
		JSONObject data = new JSONObject();
		try {
			data.put("content", content);
			data.put("images", images);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		this.cacheContent = data.toString();
	}

	public int get_id() {
		return _id;
	}

	public String getCacheContent() {
		return cacheContent;
	}

	public String getCacheType() {
		return cacheType;
	}

	public String getExpand() {
		return expand;
	}

	public int getState() {
		return state;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public void setCacheContent(String cacheContent) {
		this.cacheContent = cacheContent;
	}

	public void setCacheType(String cacheType) {
		this.cacheType = cacheType;
	}

	public void setExpand(String expand) {
		this.expand = expand;
	}

	public void setState(int state) {
		this.state = state;
	}
}
