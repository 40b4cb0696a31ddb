// Stand-in for the Baidu location SDK's LocationService wrapper (com.baidu.location.service),
// written from its callers in this app.
package com.baidu.location.service;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import android.content.Context;
import android.os.Handler;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;

/**
 * 定位服务。设备的位置是一项设置（系统属性，带默认值）：
 * location.latitude、location.longitude、location.city、location.district、location.address。
 * start() 在主线程把这个位置报给每个已注册的监听器。
 */
public class LocationService {

	private final Handler handler;
	private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
	private LocationClientOption option;
	private volatile boolean started;

	public LocationService(Context context) {
		handler = new Handler(context.getMainLooper());
	}

	public void registerListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unregisterListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public LocationClientOption getDefaultLocationClientOption() {
		return new LocationClientOption();
	}

	/** 当前设置的参数，未设置时为默认参数。 */
	public LocationClientOption getOption() {
		return option != null ? option : getDefaultLocationClientOption();
	}

	public void setLocationOption(LocationClientOption option) {
		this.option = option;
	}

	/**
	 * Unlike the Baidu client, which locates the device, this stub reports one fixed location per
	 * start() call, read from system properties.
	 */
	public void start() {
		started = true;
		final BDLocation location = new BDLocation(BDLocation.TypeNetWorkLocation,
				Double.parseDouble(System.getProperty("location.latitude", "34.2646")),
				Double.parseDouble(System.getProperty("location.longitude", "108.9510")),
				System.getProperty("location.city", "西安市"),
				System.getProperty("location.district", "雁塔区"),
				System.getProperty("location.address", "陕西省西安市雁塔区长安南路"));
		handler.post(new Runnable() {
			public void run() {
				// stop() 之后不再报告
				if (!started) {
					return;
				}
				for (BDLocationListener listener : listeners) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	public void stop() {
		started = false;
	}
}
