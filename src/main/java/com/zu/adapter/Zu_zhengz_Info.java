/*
 * Maps only res from the reply; Gson skips the code and info keys.
 */
package com.zu.adapter;

import java.util.List;

/**
 * 找房列表的应答（Gson）：{code, info, res}
 */
public class Zu_zhengz_Info {
	List<HousingResources> res;

	public List<HousingResources> getRes() {
		return res;
	}
}
