/*
 * Groups two String values with a list of My_shouyi_Info entries; totalBackM and yesbackM are set
 * independently of the list and are not recomputed when it changes, and getList returns the stored
 * list object itself.
 */
package com.ALVERIA.Info;

import java.util.List;

public class My_shouyi_Info_tb {
	String totalBackM;
	String yesbackM;
	List<My_shouyi_Info> list;
	public String getTotalBackM() {
		return totalBackM;
	}
	public void setTotalBackM(String totalBackM) {
		this.totalBackM = totalBackM;
	}
	public String getYesbackM() {
		return yesbackM;
	}
	public void setYesbackM(String yesbackM) {
		this.yesbackM = yesbackM;
	}
	public List<My_shouyi_Info> getList() {
		return list;
	}
	public void setList(List<My_shouyi_Info> list) {
		this.list = list;
	}
	
}
