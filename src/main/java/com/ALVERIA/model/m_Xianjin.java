/*
 * One cash-reward or points entry: shop name, amount, sum and time, all kept as Strings with
 * getters and setters.
 */
package com.ALVERIA.model;

/**
 * 现金奖励 / 积分记录
 */
public class m_Xianjin {
	private String sname;
	private String amount;
	private String sum;
	private String time;

	public String getSname() {
		return sname;
	}
	public void setSname(String sname) {
		this.sname = sname;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getSum() {
		return sum;
	}
	public void setSum(String sum) {
		this.sum = sum;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
}
