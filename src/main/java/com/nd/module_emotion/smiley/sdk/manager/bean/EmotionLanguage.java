/*
 * Describes one language version of an emotion package by its language, name, intro and label
 * strings, read from JSON by Jackson and passed through Android Parcels.
 */
package com.nd.module_emotion.smiley.sdk.manager.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Unknown JSON keys are skipped when reading, and null fields are left out when writing JSON.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EmotionLanguage implements Parcelable {

	@JsonProperty("language")
	private String language;
	@JsonProperty("name")
	private String name;
	@JsonProperty("intro")
	private String intro;
	@JsonProperty("label")
	private String label;

	public static final Parcelable.Creator<EmotionLanguage> CREATOR = new Parcelable.Creator<EmotionLanguage>() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public EmotionLanguage createFromParcel(Parcel in) {
			return new EmotionLanguage(in);
		}

		public EmotionLanguage[] newArray(int size) {
			return new EmotionLanguage[size];
		}
	};

	public EmotionLanguage() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * The field order here must match writeToParcel: language, name, intro, label. Swapping either
	 * side shifts every later string into the wrong field.
	 */
	protected EmotionLanguage(Parcel in) {
		language = in.readString();
		name = in.readString();
		intro = in.readString();
		label = in.readString();
	}

	public String getIntro() {
		return intro;
	}

	public String getLabel() {
		return label;
	}

	public String getLanguage() {
		return language;
	}

	public String getName() {
		return name;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public int describeContents() {
		// Zero means the written data holds no file descriptors.
		return 0;
	}

	/**
	 * The Parcel carries no field names, so this order is the whole contract with the Parcel
	 * constructor.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(language);
		dest.writeString(name);
		dest.writeString(intro);
		dest.writeString(label);
	}
}
