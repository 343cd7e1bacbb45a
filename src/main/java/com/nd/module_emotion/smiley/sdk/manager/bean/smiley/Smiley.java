/*
 * Describes one smiley within a package: its id, file name, thumbnail, shortcut text, and a list
 * of Tip entries pairing a language with content. Jackson fills it from JSON, and it travels
 * through Parcels nested inside EmotionPackage's smiley list, writing four strings and then the
 * Tip list.
 */
package com.nd.module_emotion.smiley.sdk.manager.bean.smiley;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 表情信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Smiley implements Parcelable{

	@JsonProperty("id")
	private String id;
	@JsonProperty("filename")
	private String filename;
	@JsonProperty("thumbnail")
	private String thumbnail;
	@JsonProperty("shortcuts")
	private String shortcuts;
	/**
	 * Null when the JSON has no tips key, and the Parcel round trip keeps that null instead of
	 * turning it into an empty list.
	 */
	@JsonProperty("tips")
	private List<Tip> tips;

	public static final Parcelable.Creator<Smiley> CREATOR = new Parcelable.Creator<Smiley>() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public Smiley createFromParcel(Parcel in) {
			return new Smiley(in);
		}

		public Smiley[] newArray(int size) {
			return new Smiley[size];
		}
	};

	public Smiley() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Reads id, filename, thumbnail, shortcuts and then the Tip list, mirroring writeToParcel,
	 * while Tip.CREATOR rebuilds each element.
	 */
	protected Smiley(Parcel in) {
		id = in.readString();
		filename = in.readString();
		thumbnail = in.readString();
		shortcuts = in.readString();
		tips = in.createTypedArrayList(Tip.CREATOR);
	}

	public String getId() {
		return id;
	}

	public String getFilename() {
		return filename;
	}

	public String getShortcuts() {
		return shortcuts;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	/**
	 * Hands back the stored list, not a copy.
	 */
	public List<Tip> getTips() {
		return tips;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setShortcuts(String shortcuts) {
		this.shortcuts = shortcuts;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public void setTips(List<Tip> tips) {
		this.tips = tips;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(filename);
		dest.writeString(thumbnail);
		dest.writeString(shortcuts);
		// Tip's own writeToParcel writes each element's language and content.
		dest.writeTypedList(tips);
	}
}
