/*
 * Holds one String, showimgurl, behind a plain getter and setter; unlike Taocan, it is not
 * Serializable.
 */
package com.DalvoLio;

/**
 * 图文详情实体类
 * 
 * 
 */
public class Twxq {
	private String showimgurl;

	public String getShowimgurl() {
		return showimgurl;
	}

	public void setShowimgurl(String showimgurl) {
		this.showimgurl = showimgurl;
	}

}
