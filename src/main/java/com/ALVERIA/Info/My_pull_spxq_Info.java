/*
 * Carries three independent lists of strings. Each setter stores the given List itself and each
 * getter returns that same object, so later changes to a list show through this holder.
 */
package com.ALVERIA.Info;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing succeeds only if every assigned List implementation is itself serializable.
 */
public class My_pull_spxq_Info  implements Serializable {
	
	List<String> list_sp;
	List<String> list_cs ;
	List<String> list_pj ;
	public List<String> getList_sp() {
		return list_sp;
	}
	public void setList_sp(List<String> list_sp) {
		this.list_sp = list_sp;
	}
	public List<String> getList_cs() {
		return list_cs;
	}
	public void setList_cs(List<String> list_cs) {
		this.list_cs = list_cs;
	}
	public List<String> getList_pj() {
		return list_pj;
	}
	public void setList_pj(List<String> list_pj) {
		this.list_pj = list_pj;
	}
	
}
