/*
 * Application subclass that runs once per process and, in onCreate, keeps the application context
 * in a static field and creates shared services: a Baidu LocationService, the vibrator, the
 * WriteLog singleton, the Baidu map SDK and a Volley request queue. getContext and getHttpQueue
 * return null until onCreate has run.
 */
package com.example.android_dingwei;

import android.app.Application;
import android.content.Context;
import android.os.Vibrator;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.location.service.LocationService;
import com.baidu.mapapi.SDKInitializer;

public class LocationApplication extends Application {

	private static Context context;
	public LocationService locationService;
	public Vibrator mVibrator;
	public static RequestQueue queues;

	public static Context getContext() {
		return context;
	}




	@Override
	public void onCreate() {
		super.onCreate();
		 // Stored first so static callers such as Share_Activity get a non-null context once the
		 // process has started.
		 context = getApplicationContext();  
		/***
		 * 初始化定位sdk，建议在Application中创建
		 */
		locationService = new LocationService(getApplicationContext());
		mVibrator = (Vibrator) getApplicationContext().getSystemService(
				Context.VIBRATOR_SERVICE);
		
		WriteLog.getInstance().init();
		//百度地图
		SDKInitializer.initialize(getApplicationContext());
		//创建队列
		queues = (RequestQueue) Volley.newRequestQueue(getApplicationContext());
	}
	
	  public static RequestQueue  getHttpQueue(){  
	        return queues;  
	      }  
}
