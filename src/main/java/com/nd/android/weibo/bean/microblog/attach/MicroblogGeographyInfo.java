/*
 * Holds a place record that Jackson maps from the keys address, city, latitude and longtitude, all
 * kept as strings. The address text can itself hold a JSON object, and getGeoExtInfo parses it on
 * demand into a GeoExtInfo.
 */
package com.nd.android.weibo.bean.microblog.attach;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 地理的详细信息
 * 
 */
public class MicroblogGeographyInfo extends MicroblogBaseType {

	private static final long serialVersionUID = 1306943540655570104L;
	/**
	 * 地点详细地址
	 */
	@JsonProperty("address")
	private String mAddress;

	/**
	 * 地点所在城市码
	 */
	@JsonProperty("city")
	private String mCity;

	/**
	 * 纬度
	 */
	@JsonProperty("latitude")
	private String mLatitude;

	/**
	 * 经度
	 */
	@JsonProperty("longtitude")
	private String mLongtitude;

	/**
	 * Caches the parsed address. JsonIgnore keeps it out of Jackson mapping, so only getGeoExtInfo
	 * ever fills it.
	 */
	@JsonIgnore
	private GeoExtInfo mGeoExtInfo;

	public MicroblogGeographyInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public String getAddress() {
		return mAddress;
	}

	public String getCity() {
		return mCity;
	}

	@JsonIgnore
	public GeoExtInfo getGeoExtInfo() {
		// The address is parsed on the first call and the result is reused after that, so a later
		// setAddress does not change the object returned here.
		if (mGeoExtInfo == null) {
			mGeoExtInfo = new GeoExtInfo(mAddress);
		}
		return mGeoExtInfo;
	}

	public String getLatitude() {
		return mLatitude;
	}

	public String getLongtitude() {
		return mLongtitude;
	}

	public void setAddress(final String address) {
		this.mAddress = address;
	}

	public void setCity(final String city) {
		this.mCity = city;
	}

	public void setLatitude(final String latitude) {
		this.mLatitude = latitude;
	}

	public void setLongtitude(final String longtitude) {
		this.mLongtitude = longtitude;
	}

}
