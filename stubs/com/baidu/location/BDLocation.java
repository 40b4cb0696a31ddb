// Stand-in for the Baidu location SDK (com.baidu.location), written from its callers in this app.
package com.baidu.location;

/** 一次定位结果。 */
public class BDLocation {

	/** 定位条件不足 */
	public static final int TypeCriteriaException = 62;
	/** 网络异常 */
	public static final int TypeNetWorkException = 63;
	/** 网络定位成功 */
	public static final int TypeNetWorkLocation = 161;
	/** 服务端定位失败 */
	public static final int TypeServerError = 167;

	private final int locType;
	private final double latitude, longitude;
	private final String city, district, addrStr;

	/**
	 * Baidu's BDLocation is built empty and filled through setters; this stub takes every value
	 * once, here, and has no setters.
	 */
	public BDLocation(int locType, double latitude, double longitude, String city,
			String district, String addrStr) {
		this.locType = locType;
		this.latitude = latitude;
		this.longitude = longitude;
		this.city = city;
		this.district = district;
		this.addrStr = addrStr;
	}

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getAddrStr() {
		return addrStr;
	}
}
