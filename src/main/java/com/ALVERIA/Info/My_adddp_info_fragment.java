/*
 * A shop product image with its id and image URL; both can only be set.
 */
package com.ALVERIA.Info;

/**
 * 店铺产品图
 */
public class My_adddp_info_fragment {
	String spbid;
	String spbimaurl;

	public void setSpbid(String spbid) {
		this.spbid = spbid;
	}
	public void setSpbimaurl(String spbimaurl) {
		this.spbimaurl = spbimaurl;
	}
}
