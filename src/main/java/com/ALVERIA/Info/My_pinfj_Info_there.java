/*
 * A review that adds the reviewer's name, avatar URL and time text to the fields inherited from
 * m_Comment.
 */
package com.ALVERIA.Info;

import com.ALVERIA.model.m_Comment;

/**
 * 一条评价，带评价人
 */
public class My_pinfj_Info_there extends m_Comment {
	String username;
	String uimgurl;
	String time;

	public String getUsername() {
		return username;
	}
	public String getUimgurl() {
		return uimgurl;
	}
	public String getTime() {
		return time;
	}
}
