/*
 * Jackson-mapped headline item of a hot list. It holds an id used to locate it, a title, summary
 * text, image list and background image, publisher uids, a URL, extra "addition" text, a view
 * count, type codes and a click flag. Each field has a getter and a setter annotated with its JSON
 * key, and isClickOff turns the stored click code into a boolean. The int constants give codes for
 * top_type, click_off and a set of day-to-year hot periods.
 */
package com.nd.android.weibo.bean.hot;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 热门头条
 * 
 *
 */
public class HotWbTopInfo extends MicroblogBaseType {

	/**
	 * 其他
	 */
	public static final int TYPE_TOP_OTHER = 0;
	/**
	 * 头条微博
	 */
	public static final int TYPE_TOP_MICROBLOG = 1;
	/**
	 * 不可点击
	 */
	public static final int CLICK_NONE = 0;
	/**
	 * 可点击
	 */
	public static final int CLICK_OFF = 1;

	/**
	 * 日热门
	 */
	public static final int HOT_TYPE_DAY = 0;
	/**
	 * 周热门
	 */
	public static final int HOT_TYPE_WEEK = 1;
	/**
	 * 月热门
	 */
	public static final int HOT_TYPE_MONTH = 2;
	/**
	 * 季热门
	 */
	public static final int HOT_TYPE_QUARTER = 3;

	/**
	 * The year code is 5, not the 4 that would follow the quarter code 3, and code 4 has no
	 * constant here.
	 */
	public static final int HOT_TYPE_YEAR = 5;

	/**
	 * 头条编码，定位用
	 */
	@JsonProperty("top_id")
	private String mTopId;
	/**
	 * 浏览量
	 */
	@JsonProperty("glance_num")
	private int mGlanceNum;

	/**
	 * 头条的简介内容
	 */
	@JsonProperty("content")
	private String mContent;

	/**
	 * 如果为空，则客户端不显示
	 */
	@JsonProperty("title")
	private String mTitle;
	/**
	 * 二级类型
	 */
	@JsonProperty("sec_type")
	private int mSecType;

	/**
	 * 头条类型
	 */
	@JsonProperty("top_type")
	private int mTopType;

	/**
	 * 发布用户
	 */
	@JsonProperty("uids")
	private List<Long> mUids;

	/**
	 * 头条发布的配图
	 */
	@JsonProperty("images")
	private List<String> mImages;

	@JsonProperty("url")
	private String mUrl;

	/**
	 * 头条背景图片
	 */
	@JsonProperty("bg_image")
	private String mBgImages;

	@JsonProperty("addition")
	private String mAddition;

	/**
	 * Defaults to CLICK_OFF, so an item whose JSON has no "click_off" key counts as clickable
	 * through isClickOff.
	 */
	@JsonProperty("click_off")
	private int mClickOff = CLICK_OFF;

	public HotWbTopInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@JsonProperty("addition")
	public String getAddition() {
		return mAddition;
	}

	@JsonProperty("bg_image")
	public String getBgImages() {
		return mBgImages;
	}

	@JsonProperty("click_off")
	public int getClickOff() {
		return mClickOff;
	}

	@JsonProperty("content")
	public String getContent() {
		return mContent;
	}

	@JsonProperty("glance_num")
	public int getGlanceNum() {
		return mGlanceNum;
	}

	@JsonProperty("images")
	public List<String> getImages() {
		return mImages;
	}

	@JsonProperty("sec_type")
	public int getSecType() {
		return mSecType;
	}

	@JsonProperty("title")
	public String getTitle() {
		return mTitle;
	}

	@JsonProperty("top_id")
	public String getTopId() {
		return mTopId;
	}

	@JsonProperty("top_type")
	public int getTopType() {
		return mTopType;
	}

	/**
	 * Returns the stored list of Long ids itself, or null when the JSON had no "uids".
	 */
	@JsonProperty("uids")
	public List<Long> getUids() {
		return mUids;
	}

	@JsonProperty("url")
	public String getUrl() {
		return mUrl;
	}

	/**
	 * True only for exactly 1; a stored 0 (CLICK_NONE) or any other number, such as 2, gives
	 * false.
	 */
	public boolean isClickOff() {
		return mClickOff == CLICK_OFF;
	}

	@JsonProperty("addition")
	public void setAddition(String addition) {
		mAddition = addition;
	}

	@JsonProperty("bg_image")
	public void setBgImages(String bgImages) {
		mBgImages = bgImages;
	}

	@JsonProperty("click_off")
	public void setClickOff(int clickOff) {
		// Stores any int as given, and only isClickOff interprets it.
		mClickOff = clickOff;
	}

	@JsonProperty("content")
	public void setContent(String content) {
		mContent = content;
	}

	@JsonProperty("glance_num")
	public void setGlanceNum(int glanceNum) {
		mGlanceNum = glanceNum;
	}

	@JsonProperty("images")
	public void setImages(List<String> images) {
		mImages = images;
	}

	@JsonProperty("sec_type")
	public void setSecType(int secType) {
		mSecType = secType;
	}

	@JsonProperty("title")
	public void setTitle(String title) {
		mTitle = title;
	}

	@JsonProperty("top_id")
	public void setTopId(String topId) {
		mTopId = topId;
	}

	@JsonProperty("top_type")
	public void setTopType(int topType) {
		mTopType = topType;
	}

	@JsonProperty("uids")
	public void setUids(List<Long> uids) {
		mUids = uids;
	}

	@JsonProperty("url")
	public void setUrl(String url) {
		mUrl = url;
	}

	private static final long serialVersionUID = 1L;

}
