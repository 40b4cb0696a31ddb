/*
 * Seeds the coordinate fields from intent extras in onCreate, then starts the application's shared
 * location service. The listener fills the district and any blank fields from the first usable
 * fix, then detaches and stops the service. onDestroy unregisters and stops again, covering the
 * case where no fix ever arrived. The confirm button validates the input before building the
 * result, and also clears the static My_dpshezhi_Activity_.date flag, which is state shared with
 * that screen.
 */
package com.Always_Was;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.NorlaRio.My_dpshezhi_Activity_;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.service.LocationService;
import com.example.android_dingwei.LocationApplication;
import com.example.android_dingwei.R;

/**
 * 地图选点。地图 SDK 不可用，这里代替它：从定位服务的位置（或调用者传来的 lon、lat）开始，
 * 用户可以输入地址和经纬度（或保留定位到的），确定后以 resultCode 9 返回
 * "ads" = 地址#纬度#经度#区县
 */
public class GeoCoderDemo extends Activity {
	private EditText addressEt, latEt, lonEt;
	private String zone = "";
	/**
	 * given is true when the caller supplied coordinates that are not both zero; it keeps location
	 * fixes from overwriting them.
	 */
	private boolean given;
	private LocationService locationService;

	private BDLocationListener mListener = new BDLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Error fixes return early with the listener still registered, so the next fix gets
			// another try.
			if (location == null || location.getLocType() == BDLocation.TypeServerError
					|| location.getLocType() == BDLocation.TypeNetWorkException
					|| location.getLocType() == BDLocation.TypeCriteriaException) {
				return;
			}
			zone = location.getDistrict();
			// Only an empty address box is filled, so text the user already typed is kept.
			if (addressEt.getText().toString().equals("")) {
				addressEt.setText(location.getAddrStr());
			}
			// 调用者没有给坐标时用定位到的
			if (!given) {
				latEt.setText(String.valueOf(location.getLatitude()));
				lonEt.setText(String.valueOf(location.getLongitude()));
			}
			locationService.unregisterListener(mListener);
			locationService.stop();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.geocoder_layout);
		addressEt = (EditText) findViewById(R.id.geocoder_address);
		latEt = (EditText) findViewById(R.id.geocoder_lat);
		lonEt = (EditText) findViewById(R.id.geocoder_lon);
		try {
			// A missing extra makes parseDouble throw (null gives NullPointerException), which the
			// catch treats as no coordinates. Extras of "0" and "0" also count as none.
			double lon = Double.parseDouble(getIntent().getStringExtra("lon"));
			double lat = Double.parseDouble(getIntent().getStringExtra("lat"));
			if (lon != 0 || lat != 0) {
				given = true;
				latEt.setText(String.valueOf(lat));
				lonEt.setText(String.valueOf(lon));
			}
		} catch (Exception e) {
			// 没有可用的坐标，等定位
		}
		findViewById(R.id.geocoder_return).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.geocoder_queding).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String address = addressEt.getText().toString().trim();
				String lat = latEt.getText().toString().trim();
				String lon = lonEt.getText().toString().trim();
				try {
					// Parsed only to validate. The trimmed text, not the parsed number, goes into
					// the result, so "39.90" stays "39.90".
					Double.parseDouble(lat);
					Double.parseDouble(lon);
				} catch (Exception e) {
					Toast.makeText(GeoCoderDemo.this, "请输入正确的经纬度", Toast.LENGTH_SHORT).show();
					return;
				}
				if (address.equals("")) {
					Toast.makeText(GeoCoderDemo.this, "请输入地址", Toast.LENGTH_SHORT).show();
					return;
				}
				// 选过点后店铺设置里的坐标就是地图上的坐标了
				My_dpshezhi_Activity_.date = false;
				Intent intent = new Intent();
				// For example, address A, lat 39.9, lon 116.4 and zone X give "A#39.9#116.4#X".
				// zone stays empty if no fix arrived.
				intent.putExtra("ads", address + "#" + lat + "#" + lon + "#" + zone);
				setResult(9, intent);
				finish();
			}
		});
		// This is the application-wide service instance, so this screen must unregister its
		// listener on every exit path, as both the listener and onDestroy do.
		locationService = ((LocationApplication) getApplication()).locationService;
		locationService.registerListener(mListener);
		locationService.setLocationOption(locationService.getDefaultLocationClientOption());
		locationService.start();
	}

	@Override
	protected void onDestroy() {
		locationService.unregisterListener(mListener);
		locationService.stop();
		super.onDestroy();
	}
}
