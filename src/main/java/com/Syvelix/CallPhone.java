/*
 * Shows a centered popup that confirms dialing a phone number, and holds helpers that send a
 * destination to an installed map app or to the app market. callback keeps the caller's Activity
 * in the static context and dims its window with Lightoff; the dismiss listener brightens it with
 * LightOn and clears the static window, layout and context, so those fields hold values only while
 * a popup is up. getMap asks isAvilible whether the package is installed before choosing the
 * navigation intent or the market page.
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
import android.widget.TextView;

import com.example.android_dingwei.R;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class CallPhone {
	private static WindowManager windowManager;
	private  static PopupWindow window;
	private static RelativeLayout log;
	private static Context context;
	
	private static String gaode = "com.autonavi.minimap ";
	
	
	/**
	 * 这里是调用电话
	 */
	public static void callback(final Context context , final String phone){
		// Must be an Activity, since the width setting and both brightness helpers cast it; it is
		// assigned first because Lightoff reads this static field.
		CallPhone.context =context;
		log = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.my_call_phone_layout, null);
		 window = new PopupWindow(log,LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		Lightoff();
		window.setOutsideTouchable(true);
		window.setAnimationStyle(R.style.anim_eat_phone_fujin);
		// Four fifths of the display width with integer division, e.g. 1080 / 5 * 4 = 864; 1083
		// also gives 864 because the division truncates before multiplying.
		window.setWidth(((Activity)context).getWindowManager().getDefaultDisplay().getWidth()/5*4);
		window.setHeight(LayoutParams.WRAP_CONTENT);
		window.setBackgroundDrawable(new ColorDrawable(0x00000000));
		window.setFocusable(true);
		
		Button butotn_quxiao = (Button) log.findViewById(R.id.window_quxiao_button1);
		Button butotn_quren = (Button) log.findViewById(R.id.window_qr_button1);
		TextView nophonenumber = (TextView) log.findViewById(R.id.id_text_nophone);
		TextView phonenumber = (TextView)log.findViewById(R.id.id_tetx_phone);
		View view_dixin = log.findViewById(R.id.view_dixin);
		// The value "2" selects the no-number state: the number text, confirm button and divider
		// are hidden, leaving only the message and the cancel button.
		if(phone.equals("2")){
			nophonenumber.setVisibility(View.VISIBLE);
			phonenumber.setVisibility(View.GONE);
			butotn_quren.setVisibility(View.GONE);
			view_dixin.setVisibility(View.GONE);
		}else{
			nophonenumber.setVisibility(View.GONE);
			butotn_quren.setVisibility(View.VISIBLE);
			view_dixin.setVisibility(View.VISIBLE);
			phonenumber.setText(phone);
		}
		// Every way of closing, outside touch, back key or either button, reaches this listener,
		// so brightness and the static fields are reset here once.
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				LightOn();
				window = null;
				log = null;
				CallPhone.context = null;
			}
		});
		butotn_quxiao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LightOn();
				window.dismiss();
			}
		});
		
		butotn_quren.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Dismissing clears CallPhone.context, but the context used below is this method's
				// final parameter captured by the listener, so it stays usable; ACTION_CALL dials
				// at once and needs the CALL_PHONE permission.
				window.dismiss();
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_CALL);
				intent.setData(Uri.parse("tel:"+phone));
				context.startActivity(intent);
			}
		});
		window.showAtLocation(log, Gravity.CENTER, 0, 0);
	}
	
	/**
	 * Both helpers change the alpha of the Activity window held in the static context, so they
	 * only work between callback and the dismiss listener clearing it.
	 */
	public static void LightOn(){
		WindowManager.LayoutParams params = ((Activity)context).getWindow().getAttributes();
		params.alpha = 1f;
		((Activity)context).getWindow().setAttributes(params);
	}
	
	public static void Lightoff(){
		WindowManager.LayoutParams params = ((Activity)context).getWindow().getAttributes();
		params.alpha = 0.5f;
		((Activity)context).getWindow().setAttributes(params);
	}

		//已安装百度地图客户端则调起导航，否则打开应用市场
		
	public static void getMap(Activity activity , String posaddr){
		
		if (CallPhone.isAvilible(activity, "com.baidu.BaiduMap")) {
    		 try {
				    Intent.getIntent("intent://map/direction?origin=latlng:经度,维度|name:起点位置&destination=终点&mode=driving®ion=&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
				    Intent intent1 = Intent.getIntent("intent://map/direction?origin=latlng:34.264642646862,108.95108518068|name:我家&destination=大雁塔&mode=driving®ion=西安&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
				    // The origin is left empty, the destination is the free-text address encoded
				    // with Uri.encode, and Intent.getIntent turns the intent: URI, with its scheme
				    // and package, into an Intent.
				    Intent intent = Intent.getIntent("intent://map/direction?origin="+
				    		"&destination="+Uri.encode(posaddr)+"&mode=driving"+"&region="+
				    		"&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
				    activity.startActivity(intent); //启动调用
				    
				} catch (URISyntaxException e) {
					Log.e("intent", e.getMessage());
				}
    	}else{//未安装
    		// market为路径，id为包名
			Uri uri = Uri.parse("market://details?id=" + "com.baidu.BaiduMap");
			// Without the package its store page is opened; if no app handles market: URIs,
			// startActivity throws ActivityNotFoundException.
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			activity.startActivity(intent);
    	}
		
	}
	
	/** 高德地图打开 */
	private static void openGaoDeMap(Activity activity) {
			try {
				    // dev：=1表示在GPS坐标系下，=0表示高德地图专属坐标系
				    Intent intent = Intent.getIntent("androidamap://viewMap?sourceApplication=厦门通&poiname=百度奎科大厦&lat=&lon=&dev=0");
					
				activity.startActivity(intent);

			} catch (URISyntaxException e) {
				e.printStackTrace();
			}

	}
	
	/** 判断是否安装了目标应用 */
	public static boolean isAvilible(Context context, String packageName) {
	      //获取packagemanager
	      final PackageManager packageManager = context.getPackageManager();
	      //获取所有已安装程序的包信息
	      List<PackageInfo> packageInfos = packageManager
	              .getInstalledPackages(0);
	      //用于存储所有已安装程序的包名
	      List<String> packageNames = new ArrayList<String>();
	      //将包名逐一取出，放入packageNames中
	      if (packageInfos != null) {
	          // Copies every installed package name into a list and searches it linearly; a null
	          // package list leaves the list empty and gives false.
	          for (int i = 0; i < packageInfos.size(); i++) {
	              String packName = packageInfos.get(i).packageName;
	              packageNames.add(packName);
	          }
	      }
	      //判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
	      return packageNames.contains(packageName);
	  }
}
