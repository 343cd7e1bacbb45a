/*
 * Models one emotion package as delivered in JSON: identity and display strings, the package path,
 * file extensions for smileys and thumbnails, a nested EmotionImgs, and lists of Smiley and
 * EmotionLanguage entries. Jackson maps each field by the key in its annotation, so the JSON key
 * "visable" must be spelled as it stands here. When passed through a Parcel, the eleven strings go
 * first, then the image object, then the two typed lists. The Parcel constructor reads them back
 * in exactly that order.
 */
package com.nd.module_emotion.smiley.sdk.manager.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_emotion.smiley.sdk.manager.bean.smiley.Smiley;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 表情包信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EmotionPackage implements Parcelable {

	@JsonProperty("pkg_id")
	private String pkgId;
	@JsonProperty("pkg_name")
	private String pkgName;
	@JsonProperty("path")
	private String path;
	@JsonProperty("type")
	private String type;
	@JsonProperty("smiley_ext")
	private String smileyExt;
	@JsonProperty("thumb_ext")
	private String thumbExt;
	/**
	 * Kept as a string, not a boolean, and this class never parses its value.
	 */
	@JsonProperty("visable")
	private String visable;
	/**
	 * No numeric conversion happens here, so version and order stay as the received text.
	 */
	@JsonProperty("version")
	private String version;
	@JsonProperty("order")
	private String order;
	@JsonProperty("intro")
	private String intro;
	@JsonProperty("label")
	private String label;
	/**
	 * May be null when the JSON has no imgs object, and writeParcelable and readParcelable both
	 * carry a null through.
	 */
	@JsonProperty("imgs")
	private EmotionImgs imgs;
	@JsonProperty("smileys")
	private List<Smiley> smileys;
	@JsonProperty("languages")
	private List<EmotionLanguage> languages;
	public static final Parcelable.Creator<EmotionPackage> CREATOR = new Parcelable.Creator<EmotionPackage>() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public EmotionPackage createFromParcel(Parcel in) {
			return new EmotionPackage(in);
		}

		public EmotionPackage[] newArray(int size) {
			return new EmotionPackage[size];
		}
	};

	public EmotionPackage() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	protected EmotionPackage(Parcel in) {
		pkgId = in.readString();
		pkgName = in.readString();
		path = in.readString();
		type = in.readString();
		smileyExt = in.readString();
		thumbExt = in.readString();
		visable = in.readString();
		version = in.readString();
		order = in.readString();
		intro = in.readString();
		label = in.readString();
		// readParcelable reads the class name that writeParcelable recorded, and it needs a class
		// loader that can see EmotionImgs to rebuild it.
		imgs = in.readParcelable(EmotionImgs.class.getClassLoader());
		// createTypedArrayList returns null when writeTypedList was given a null list, so a
		// package without smileys or languages stays null rather than becoming an empty list.
		smileys = in.createTypedArrayList(Smiley.CREATOR);
		languages = in.createTypedArrayList(EmotionLanguage.CREATOR);
	}

	/**
	 * 获取图标
	 * @return
	 */
	public EmotionImgs getImgs() {
		return imgs;
	}

	/**
	 * 获取介绍
	 * @return
	 */
	public String getIntro() {
		return intro;
	}

	/**
	 * 获取标签
	 * @return
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * 支持的语言列表
	 * @return
	 */
	public List<EmotionLanguage> getLanguages() {
		return languages;
	}

	/**
	 * 获取表情的顺序
	 * @return
	 */
	public String getOrder() {
		return order;
	}

	/**
	 * 获取包路径
	 * @return
	 */
	public String getPath() {
		return path;
	}

	/**
	 * 获取 Package ID
	 * @return
	 */
	public String getPkgId() {
		return pkgId;
	}

	/**
	 * 获取 Package 名字
	 * @return
	 */
	public String getPkgName() {
		return pkgName;
	}

	/**
	 * 获取表情扩展名
	 * @return
	 */
	public String getSmileyExt() {
		return smileyExt;
	}

	/**
	 * 获取表情列表
	 * @return
	 */
	public List<Smiley> getSmileys() {
		// Returns the stored list itself, so changes made through it change this package.
		return smileys;
	}

	/**
	 * 获取缩略图扩展名
	 * @return
	 */
	public String getThumbExt() {
		return thumbExt;
	}

	/**
	 * 获取表情类型
	 * @return
	 */
	public String getType() {
		return type;
	}

	/**
	 * 获取版本号
	 * @return
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * 是否可见
	 * @return
	 */
	public String getVisable() {
		return visable;
	}

	public void setImgs(EmotionImgs imgs) {
		this.imgs = imgs;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setLanguages(List<EmotionLanguage> languages) {
		this.languages = languages;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setPkgId(String pkgId) {
		this.pkgId = pkgId;
	}

	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}

	public void setSmileyExt(String smileyExt) {
		this.smileyExt = smileyExt;
	}

	public void setSmileys(List<Smiley> smileys) {
		this.smileys = smileys;
	}

	public void setThumbExt(String thumbExt) {
		this.thumbExt = thumbExt;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setVisable(String visable) {
		this.visable = visable;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(pkgId);
		dest.writeString(pkgName);
		dest.writeString(path);
		dest.writeString(type);
		dest.writeString(smileyExt);
		dest.writeString(thumbExt);
		dest.writeString(visable);
		dest.writeString(version);
		dest.writeString(order);
		dest.writeString(intro);
		dest.writeString(label);
		// Flag 0 writes imgs with no special write flags, and its own writeToParcel runs after its
		// class name is recorded.
		dest.writeParcelable(imgs, 0);
		// Each list is written as its length followed by each element's writeToParcel output.
		dest.writeTypedList(smileys);
		dest.writeTypedList(languages);
	}
}
