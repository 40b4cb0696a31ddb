package com.ALVERIA.Info;

import java.util.List;

public class Reseach_fl_Info_two {
	/**
	 * res has no accessors and package access, so only com.ALVERIA.Info classes reach it; it is null
	 * until assigned.
	 */
	List<Reseach_fl_Info_next> res;
}
