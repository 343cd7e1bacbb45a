/*
 * Serializable bean for one delivery address, filled by Jackson from the server's JSON through the
 * @JsonProperty names on its fields, and read or changed through plain getters and setters. The
 * four administrative levels arrive as numbered pairs, area_code0/area_name0 through
 * area_code3/area_name3. They are stored as country, province, city and county codes with their
 * names. No setter validates or links fields, so a code and its name can be set out of step.
 */
package com.nd.android.storesdk.bean.address;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 收货地址
 */
public class ReceiptAddressInfo implements Serializable{

	/**
	 * The fixed serialVersionUID lets Java serialization read instances written by other builds,
	 * as long as field changes stay compatible. Changing the value makes earlier serialized
	 * objects unreadable.
	 */
	private static final long serialVersionUID = -215452964666584689L;
	/**
	 * The wire key for each field is the annotation value, not the Java name; for example,
	 * area_code1 fills provinceCode.
	 */
	@JsonProperty("id")
	private String id;
    @JsonProperty("user_id")
    private String userId;
    /**
     * delFlag and isDefault are stored as the ints received. No code here interprets their values.
     */
    @JsonProperty("del_flag")
    private int delFlag;
    @JsonProperty("is_default")
    private int isDefault;
    /**
     * Times are kept as raw longs exactly as sent. No unit conversion happens here.
     */
    @JsonProperty("update_time")
    private long updateTime;
    @JsonProperty("create_time")
    private long createTime;
    @JsonProperty("address_geo")
    private String addressGeo;
    @JsonProperty("mobile")
    private String mobile;
    @JsonProperty("consignee")
    private String consignee;
    /**
     * Level 0 of the area hierarchy. Its getter and setter sit at the end of the class, after the
     * address accessors.
     */
    @JsonProperty("area_code0")
    private int countryCode;
    @JsonProperty("area_name0")
    private String countryName;
    @JsonProperty("area_code1")
    private int provinceCode;
    @JsonProperty("area_name1")
    private String provinceName;
    @JsonProperty("area_code2")
    private int cityCode;
    @JsonProperty("area_name2")
    private String cityName;
    @JsonProperty("area_code3")
    private int countyCode;
    @JsonProperty("area_name3")
    private String countyName;
    @JsonProperty("address")
    private String address;
	public ReceiptAddressInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	public String getId() {
		return id;
	}
	public String getUserId() {
		return userId;
	}
	public int getDelFlag() {
		return delFlag;
	}
	public int getIsDefault() {
		return isDefault;
	}
	public long getUpdateTime() {
		return updateTime;
	}
	public long getCreateTime() {
		return createTime;
	}
	public String getAddressGeo() {
		return addressGeo;
	}
	public String getMobile() {
		return mobile;
	}
	public String getConsignee() {
		return consignee;
	}
	public int getProvinceCode() {
		return provinceCode;
	}
	public String getProvinceName() {
		return provinceName;
	}
	public int getCityCode() {
		return cityCode;
	}
	public String getCityName() {
		return cityName;
	}
	public int getCountyCode() {
		return countyCode;
	}
	public String getCountyName() {
		return countyName;
	}
	public String getAddress() {
		return address;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setDelFlag(int delFlag) {
		this.delFlag = delFlag;
	}
	public void setIsDefault(int isDefault) {
		this.isDefault = isDefault;
	}
	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public void setAddressGeo(String addressGeo) {
		this.addressGeo = addressGeo;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}
	public void setProvinceCode(int provinceCode) {
		this.provinceCode = provinceCode;
	}
	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}
	public void setCityCode(int cityCode) {
		this.cityCode = cityCode;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public void setCountyCode(int countyCode) {
		this.countyCode = countyCode;
	}
	public void setCountyName(String countyName) {
		this.countyName = countyName;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public int getCountryCode() {
		return countryCode;
	}
	public String getCountryName() {
		return countryName;
	}
	public void setCountryCode(int countryCode) {
		this.countryCode = countryCode;
	}
	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}
    
}
