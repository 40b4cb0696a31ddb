/*
 * Wraps one review under the JSON key comment so Gson can nest it.
 */
package com.ALVERIA.Info;

/**
 * 评价列表项：{comment}
 */
public class My_pingj_Info_two {
	My_pinfj_Info_there comment;

	public My_pinfj_Info_there getComment() {
		return comment;
	}
}
