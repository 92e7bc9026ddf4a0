package com.alvatro.lawyer.bean;

/**
 * One local image folder found by the media scan: its path, first image (the cover), display
 * name and image count.
 */
public class ImageFloderBean {
	String	dir;
	String	firstImagePath;
	String	name;
	int		count;

	public int getCount() {
		return count;
	}

	public String getDir() {
		return dir;
	}

	public String getFirstImagePath() {
		return firstImagePath;
	}

	public String getName() {
		return name;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * Also names the folder after the last segment of the path.
	 */
	public void setDir(String dir) {
		this.dir = dir;
		int lastIndexOf = dir.lastIndexOf("/");
		this.name = dir.substring(lastIndexOf + 1);
	}

	public void setFirstImagePath(String firstImagePath) {
		this.firstImagePath = firstImagePath;
	}

	public void setName(String name) {
		this.name = name;
	}
}
