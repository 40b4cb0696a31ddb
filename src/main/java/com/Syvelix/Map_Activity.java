/*
 * Shows a bottom popup for opening a named place in the com.autonavi.minimap or com.baidu.BaiduMap
 * app, and converts coordinates between two map systems. showWindow copies the name and coordinate
 * strings into static fields, dims the Activity window, wires one shared click listener through
 * window_button and restores brightness on dismiss. The listener reads those statics: one button
 * passes the raw coordinates to openGaoDeMap, another shifts them and calls getMap, and each
 * launcher checks isAvilible first. The conversion methods stand alone and return a "lat#lon"
 * string.
 */
package com.Syvelix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.android_dingwei.R;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class Map_Activity {

	public static final String BAIDU_LBS_TYPE = "bd09ll";
	private static Context context;
	private static  PopupWindow window;
	private static Button window_gaode_button;
	private static Button window_baidu_button;
	private static Button window_quxiao_button;

	private static String posaddr;
	private static String latitude;
	private static String longtitude;
	private static Double lon;
	private static Double lat;

	public static double pi = 3.1415926535897932384626;
	public static double a = 6378245.0;
	public static double ee = 0.00669342162296594323;

	/**
	 * 位置显示定位（选择用高德或百度地图打开）
	 * 
	 * @param cont
	 *            上下文
	 * @param sheeter
	 *            名称
	 * @param lati
	 *            纬度
	 * @param longt
	 *            经度
	 */
	public static void showWindow(final Context cont, String sheeter,
			String lati, String longt) {
		// Each call overwrites these statics, which the click listener reads later; cont must be
		// an Activity because lightOff and getlayoutColor cast it.
		context = cont;
		posaddr = sheeter;
		latitude = lati;
		longtitude = longt;
		RelativeLayout log = (RelativeLayout) LayoutInflater.from(context)
				.inflate(R.layout.map_layout, null);
		window = new PopupWindow(log, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		lightOff();
		window.setAnimationStyle(R.style.anim_popup_dir);
		window.setOutsideTouchable(true);
		window.setBackgroundDrawable(new ColorDrawable(0x00000000));
		window.setFocusable(true);
		window.showAtLocation(log, Gravity.BOTTOM, 0, 0);
		window_gaode_button = (Button) log.findViewById(R.id.img_window_button1);
		window_baidu_button = (Button) log.findViewById(R.id.img_window_button3);
		window_quxiao_button = (Button) log.findViewById(R.id.img_window_button2);

		window_button();
		
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				getlayoutColor();
			}
		});
	}

	private static void window_button() {
		View.OnClickListener onClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// One listener serves all three buttons, branching on the clicked view's id; any
				// other id does nothing.
				switch (v.getId()) {
				case R.id.img_window_button1:
					//高德地图
					Log.i("My_top", "转换之前的坐标系" + latitude + "===="
							+ longtitude);
					// openGaoDeMap takes longitude before latitude, the reverse of getMap's order.
					openGaoDeMap(context, posaddr, longtitude, latitude);
					window.dismiss();
					break;
				case R.id.img_window_button2:
					//取消
					window.dismiss();
					break;
				case R.id.img_window_button3:
					//百度地图
					double baseLon = Double.valueOf(longtitude);
					double baseLat = Double.valueOf(latitude);
					// 加上百度坐标系的偏移量
					Double lon = baseLon + 0.0065;
					// A fixed shift is added here rather than gcj02_To_Bd09: latitude 34.26 and
					// longitude 108.95 become about 34.266 and 108.9565, passed as strings in
					// latitude, longitude order.
					Double lat = baseLat + 0.0060;
					getMap(context, posaddr, lat + "", lon + "");
					window.dismiss();
					break;

				default:
					break;
				}

			}
		};
		window_gaode_button.setOnClickListener(onClickListener);
		window_baidu_button.setOnClickListener(onClickListener);
		window_quxiao_button.setOnClickListener(onClickListener);
	}

	/**
	 * 变暗
	 */
	protected static void lightOff() {
		WindowManager.LayoutParams params = ((Activity) context).getWindow()
				.getAttributes();
		// 30% opacity dims the Activity behind the popup; getlayoutColor sets it back to 1 when
		// the popup closes.
		params.alpha = 0.3f;
		((Activity) context).getWindow().setAttributes(params);
	}

	/***
	 * 变亮
	 */
	protected static void getlayoutColor() {
		WindowManager.LayoutParams params = ((Activity) context).getWindow()
				.getAttributes();
		params.alpha = 1f;
		((Activity) context).getWindow().setAttributes(params);
	}

	// 已安装百度地图客户端则调起导航，否则打开应用市场

	public static void getMap(Context context, String posaddr,
			String betaoo_lat, String betaoo_lon) {

		Log.i("My_top", betaoo_lat + "===" + betaoo_lon);

		if (Map_Activity.isAvilible(context, "com.baidu.BaiduMap")) {
			try {
				// The destination is given as latlng:lat,lon with posaddr as its name, and the
				// origin is left empty.
				Intent intent = Intent
						.getIntent("intent://map/direction?origin="
								+ "&destination=" + "latlng:" + betaoo_lat
								+ "," + betaoo_lon + "|name:" + posaddr
								+ "&mode=driving" + "&"
								+ "&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");

				context.startActivity(intent); // 启动调用
			} catch (URISyntaxException e) {
				Log.e("intent", e.getMessage());
			}
		} else {// 未安装
			// market为路径，id为包名
			Uri uri = Uri.parse("market://details?id="
					+ "com.baidu.BaiduMap");
			// Without the app its store page is opened; if no app handles market: URIs,
			// startActivity throws ActivityNotFoundException.
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(intent);
		}
		

	}

	// gcj-02转百度
	public static String gcj02_To_Bd09(double gg_lat, double gg_lon) {// 纬度,经度
		// Treats longitude as x and latitude as y, converts to radius and angle, nudges the radius
		// by a 0.00002 sine term and the angle by a 0.000003 cosine term, converts back, then adds
		// 0.0065 to longitude and 0.006 to latitude.
		double x = gg_lon, y = gg_lat;
		double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * pi * 3000.0 / 180.0);
		double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * pi * 3000.0 / 180.0);
		double bd_lon = z * Math.cos(theta) + 0.0065;
		double bd_lat = z * Math.sin(theta) + 0.006;

		// Callers get one string, latitude then longitude joined by "#", and must split it.
		return bd_lat + "#" + bd_lon;// 纬度,经度
	}

	// 百度转gcj-02
	public static String bd09_To_Gcj02(double bd_lat, double bd_lon) {// 纬度,经度
		// Undoes the forward step in reverse order: the offsets are removed first, then the
		// corrections are applied with the opposite sign, and no offset is added at the end.
		double x = bd_lon - 0.0065;
		double y = bd_lat - 0.006;
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * pi * 3000.0 / 180.0);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * pi * 3000.0 / 180.0);
		double gg_lon = z * Math.cos(theta);
		double gg_lat = z * Math.sin(theta);

		return gg_lat + "#" + gg_lon;// 纬度,经度
	}

	/** 高德地图打开 */
	private static void openGaoDeMap(Context context, String posaddr,
			String betaoo_lon, String betaoo_lat) {
		// 先判断是否安装高德地图
		if (Map_Activity.isAvilible(context, "com.autonavi.minimap")) {
			// The coordinates arrive unshifted from showWindow and go into the lat and lon
			// parameters with posaddr as the place name; if the package is missing only a toast is
			// shown, with no store fallback.
			try {
				// dev：=1表示在GPS坐标系下，=0表示高德地图专属坐标系
				Intent intent = Intent
						.getIntent("androidamap://viewMap?sourceApplication="
								+ "+" + "&poiname=" + "+" + posaddr + "&lat=+"
								+ betaoo_lat + "&lon=" + betaoo_lon
								+ "&dev=0&style=3");

				context.startActivity(intent);

			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
		} else {
			// 手机没安装高德地图
			Toast.makeText(context, "未检测到高德地图，请确认已安装高德地图", Toast.LENGTH_SHORT).show();
		}

	}

	/** 判断是否安装了目标应用 */
	public static boolean isAvilible(Context context, String packageName) {
		// 获取packagemanager
		final PackageManager packageManager = context.getPackageManager();
		// 获取所有已安装程序的包信息
		List<PackageInfo> packageInfos = packageManager
				.getInstalledPackages(0);
		// 用于存储所有已安装程序的包名
		List<String> packageNames = new ArrayList<String>();
		// 将包名逐一取出，放入packageNames中
		if (packageInfos != null) {
			// Builds the full list of installed package names before the contains check; a null
			// result from getInstalledPackages gives false.
			for (int i = 0; i < packageInfos.size(); i++) {
				String packName = packageInfos.get(i).packageName;
				packageNames.add(packName);
			}
		}
		// 判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
		return packageNames.contains(packageName);
	}

}
