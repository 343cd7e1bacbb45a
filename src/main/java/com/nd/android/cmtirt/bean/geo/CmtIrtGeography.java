/*
 * Carries a location as address, city, latitude and longitude text, each mapped from its own JSON
 * key. Instances can be copied through clone.
 */
package com.nd.android.cmtirt.bean.geo;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;
import com.nd.sdp.imapp.fix.Hack;

public class CmtIrtGeography extends CmtIrtBaseType implements Cloneable{
	private static final long serialVersionUID = 1306943540655570104L;
	
	@JsonProperty("address")
	private String mAddress;
	
	@JsonProperty("city")
	private String mCity;
	
	/**
	 * Coordinates are kept as strings exactly as received; nothing here parses them or checks
	 * their range.
	 */
	@JsonProperty("latitude")
	private String mLatitude;
	
	/**
	 * The JSON key is longtitude, the same spelling the field and accessors use, and it must stay
	 * as written for the value to bind.
	 */
	@JsonProperty("longtitude")
	private String mLongtitude;
	
	public CmtIrtGeography() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Delegates to the superclass clone and returns Object, so callers must cast the result back.
	 * All four fields are immutable Strings, so a field-by-field copy shares no mutable state with
	 * the original.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public String getAddress() {
		return mAddress;
	}

	public String getCity() {
		return mCity;
	}

	public String getLatitude() {
		return mLatitude;
	}

	public String getLongtitude() {
		return mLongtitude;
	}

	public void setAddress(String address) {
		mAddress = address;
	}

	public void setCity(String city) {
		mCity = city;
	}

	public void setLatitude(String latitude) {
		mLatitude = latitude;
	}

	public void setLongtitude(String longtitude) {
		mLongtitude = longtitude;
	}
	
	
}
