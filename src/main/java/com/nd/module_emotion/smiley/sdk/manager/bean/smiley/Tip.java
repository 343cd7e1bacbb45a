/*
 * Pairs a language string with content for a smiley, read from the language and content JSON keys
 * and written to a Parcel as two strings.
 */
package com.nd.module_emotion.smiley.sdk.manager.bean.smiley;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 表情标签备注语言
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Tip implements Parcelable {

	@JsonProperty("language")
	private String language;
	/**
	 * Null content is left out of JSON output because of NON_NULL.
	 */
	@JsonProperty("content")
	private String content;

	/**
	 * Used by Smiley through createTypedArrayList to rebuild each element of its tips list.
	 */
	public static final Parcelable.Creator<Tip> CREATOR = new Parcelable.Creator<Tip>() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public Tip createFromParcel(Parcel in) {
			return new Tip(in);
		}

		public Tip[] newArray(int size) {
			return new Tip[size];
		}
	};

	public Tip() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Language is read before content, matching writeToParcel. Reversing one side would swap the
	 * two values without any error.
	 */
	protected Tip(Parcel in) {
		language = in.readString();
		content = in.readString();
	}

	public String getContent() {
		return content;
	}

	public String getLanguage() {
		return language;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(language);
		dest.writeString(content);
	}
}
