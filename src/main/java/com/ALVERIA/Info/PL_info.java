/*
 * A category heading with an id and a title, both readable and writable.
 */
package com.ALVERIA.Info;

/**
 * 品类标题
 */
public class PL_info {
	String id;
	String title;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
