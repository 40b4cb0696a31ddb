/*
 * Withdrawal card record: id, account number, holder name, phone and a nested bankinfo object for
 * the bank, each with a getter and setter. The field shares its type's lowercase name.
 */
package com.ALVERIA.model;

/**
 * 上次提现用的银行卡
 */
public class m_TixianInfo {
	private String id;
	private String account;
	private String name;
	private String phone;
	private bankinfo bankinfo;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public bankinfo getBankinfo() {
		return bankinfo;
	}
	public void setBankinfo(bankinfo bankinfo) {
		this.bankinfo = bankinfo;
	}
}
