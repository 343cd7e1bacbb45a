/*
 * Holds the four image strings of an emotion package: the normal and selected images, the banner
 * and the cover. Jackson fills each field from the snake_case JSON key in its annotation, skips
 * keys it does not know, and leaves out null fields when writing. As a Parcelable, the same four
 * strings pass between Android components in a fixed order that the Parcel constructor and
 * writeToParcel share.
 */
package com.nd.module_emotion.smiley.sdk.manager.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 表情包底部受表情分类，封面及横幅
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EmotionImgs implements Parcelable {

	@JsonProperty("normal_img")
	private String normal_img;
	@JsonProperty("selected_img")
	private String selected_img;
	@JsonProperty("banner")
	private String banner;
	@JsonProperty("cover")
	private String cover;

	/**
	 * Android looks up this static field by the name CREATOR to rebuild instances, and each call
	 * hands the Parcel to the protected constructor.
	 */
	public static final Parcelable.Creator<EmotionImgs> CREATOR = new Parcelable.Creator<EmotionImgs>() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public EmotionImgs createFromParcel(Parcel in) {
			return new EmotionImgs(in);
		}

		public EmotionImgs[] newArray(int size) {
			return new EmotionImgs[size];
		}
	};

	public EmotionImgs() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Reads in the order writeToParcel writes: normal, selected, banner, cover. A null string
	 * written there comes back as null.
	 */
	protected EmotionImgs(Parcel in) {
		normal_img = in.readString();
		selected_img = in.readString();
		banner = in.readString();
		cover = in.readString();
	}

	/**
	 * 获取横幅
	 * @return
	 */
	public String getBanner() {
		return banner;
	}

	/**
	 * 获取封面
	 * @return
	 */
	public String getCover() {
		return cover;
	}

	/**
	 * 获取正常图片
	 * @return
	 */
	public String getNormalImg() {
		return normal_img;
	}

	/**
	 * 获取选中图片
	 * @return
	 */
	public String getSelectedImg() {
		return selected_img;
	}

	public void setBanner(String banner) {
		this.banner = banner;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public void setNormalImg(String normalImg) {
		this.normal_img = normalImg;
	}

	public void setSelectedImg(String selectedImg) {
		this.selected_img = selectedImg;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(normal_img);
		dest.writeString(selected_img);
		dest.writeString(banner);
		dest.writeString(cover);
	}
}
