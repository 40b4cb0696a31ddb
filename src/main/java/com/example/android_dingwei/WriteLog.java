package com.example.android_dingwei;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 把未捕获的异常写进日志文件（应用目录 files/log 下），再交给原来的处理
 */
public class WriteLog implements Thread.UncaughtExceptionHandler {
	private static WriteLog instance;
	private Thread.UncaughtExceptionHandler defaultHandler;

	private WriteLog() {
	}

	public static WriteLog getInstance() {
		if (instance == null) {
			instance = new WriteLog();
		}
		return instance;
	}

	public void init() {
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			File dir = new File(LocationApplication.getContext().getFilesDir(), "log");
			dir.mkdirs();
			String time = new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date());
			PrintWriter pw = new PrintWriter(new FileWriter(new File(dir, "crash-" + time
					+ ".log")));
			ex.printStackTrace(pw);
			pw.close();
		} catch (Exception e) {
			Log.e("WriteLog", e.toString());
		}
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
