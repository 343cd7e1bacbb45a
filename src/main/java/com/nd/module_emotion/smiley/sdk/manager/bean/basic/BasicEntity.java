/*
 * Carries the creation and modification times as two long fields, mapped from the create_time and
 * modify_time JSON keys and passed through a Parcel as two longs.
 */
package com.nd.module_emotion.smiley.sdk.manager.bean.basic;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BasicEntity implements Parcelable {

	/**
	 * Starts at 0 and stays 0 when the JSON lacks the key. NON_NULL does not drop primitives, so 0
	 * is still written out.
	 */
	@JsonProperty("create_time")
	protected long createTime = 0;
	@JsonProperty("modify_time")
	protected long modifyTime = 0;

	public static final Parcelable.Creator<BasicEntity> CREATOR = new Parcelable.Creator<BasicEntity>() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public BasicEntity createFromParcel(Parcel in) {
			return new BasicEntity(in);
		}

		public BasicEntity[] newArray(int size) {
			return new BasicEntity[size];
		}
	};

	public BasicEntity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Reads createTime and then modifyTime, the order writeToParcel writes them. A subclass that
	 * adds fields would have to read them after these two.
	 */
	protected BasicEntity(Parcel in) {
		createTime = in.readLong();
		modifyTime = in.readLong();
	}

	/**
	 * 获取创建时间
	 * @return
	 */
	public long getCreateTime() {
		return createTime;
	}

	/**
	 * 获取修改时间
	 * @return
	 */
	public long getModifyTime() {
		return modifyTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setModifyTime(long modifyTime) {
		this.modifyTime = modifyTime;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(createTime);
		dest.writeLong(modifyTime);
	}
}
