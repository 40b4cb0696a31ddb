/*
 * Compares two day strings after stripping every non-digit, so dashed and plain forms such as
 * yyyy-MM-dd and yyyyMMdd parse the same way.
 */
package com.zu.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期比较
 */
public class DateUtil {

	/**
	 * 比较两个日期（yyyy-MM-dd 或 yyyyMMdd）：date1 晚于 date2 为 1，早于为 -1，相同或无法解析为 0
	 */
	public static int compare_date(String date1, String date2) {
		// SimpleDateFormat is lenient by default, so an out-of-range month or day rolls over
		// instead of causing a parse error.
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
		try {
			Date d1 = df.parse(date1.replaceAll("\\D", ""));
			Date d2 = df.parse(date2.replaceAll("\\D", ""));
			if (d1.getTime() > d2.getTime()) {
				return 1;
			} else if (d1.getTime() < d2.getTime()) {
				return -1;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return 0;
	}
}
