/*
 * DatePickerDialog subclass that forwards its arguments unchanged; monthOfYear is zero-based, as
 * in the platform dialog.
 */
package com.zu.widget;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * 选日期的对话框。
 */
public class DateTimePickerNew extends DatePickerDialog
{

	public DateTimePickerNew(Context context, OnDateSetListener callBack, int year,
			int monthOfYear, int dayOfMonth)
	{
		super(context, callBack, year, monthOfYear, dayOfMonth);
	}
}
