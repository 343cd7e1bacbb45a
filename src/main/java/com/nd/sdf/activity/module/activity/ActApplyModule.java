/*
 * Represents an application to join an activity, mapped to and from JSON by Jackson and passed
 * through Android Parcels. Status is held as a nullable Integer but exposed as an int, with null
 * read as 0. The two time fields are plain strings, stored without parsing. The Parcel constructor
 * and writeToParcel exchange id, apply_id, activity_id, uid, status and the two times in one fixed
 * order, and the with* methods set a field and return this for chaining.
 */
package com.nd.sdf.activity.module.activity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 
 * 活动申请类。
 * 
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"id",  "apply_id", "activity_id",
        "uid",  "status", "applied_at",
        "approved_at"})
public class ActApplyModule extends ActBaseModelModule
{

    /** 用户id */
	@JsonProperty("id")
	private String id;
	/** id */
	@JsonProperty("apply_id")
	private String apply_id;
	/** 活动id */
	@JsonProperty("activity_id")
	private String activity_id;
	/** 用户id */
	@JsonProperty("uid")
	private String uid;
	/** 审核状态 */
	@JsonProperty("status")
	private Integer status;
	/** 用户申请时间 */
	@JsonProperty("applied_at")
	private String applied_at;
	/** 用户申请通过时间 */
	@JsonProperty("approved_at")
	private String approved_at;

	public ActApplyModule()
	{
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	// Reads the seven values in the order writeToParcel writes them. Status comes back as an int,
	// so this path never yields a null status.
	public ActApplyModule(Parcel in)
	{
			id = in.readString();
			apply_id = in.readString();
			activity_id = in.readString();
			uid = in.readString();
			// A null status is written as 0 by writeToParcel, so it is read back as 0.
			status = in.readInt();
			applied_at = in.readString();
			approved_at = in.readString();
	
	}

	// Rebuilds an ActApplyModule from a Parcel through the constructor above. It hides the CREATOR
	// declared in ActBaseModelModule, so this class is produced instead of the base class.
	public static final Creator<ActApplyModule> CREATOR = new Creator<ActApplyModule>()
    {
        {
            if (Boolean.FALSE)
            {
                System.out.println(Hack.class);
            }
        }

        @Override
        public ActApplyModule createFromParcel(Parcel in) {
            return new ActApplyModule(in);
        }

        @Override
        public ActApplyModule[] newArray(int size) {
            return new ActApplyModule[size];
        }
    };

	@JsonProperty("activity_id")
	public String getActivityId()
	{
		return activity_id;
	}

	// Returns the time text exactly as it was received or set; no date parsing happens in this
	// class.
	@JsonProperty("applied_at")
	public String getApplied_at()
	{
		return applied_at;
	}

	@JsonProperty("approved_at")
	public String getApproved_at()
	{
		return approved_at;
	}

	@JsonProperty("id")
	public String getId()
	{
		return id;
	}

	@JsonProperty("status")
	public int getStatus()
	{
		// While status is null, for example on a new instance, 0 is returned.
		return status == null ? 0 : status;
	}
	
	@JsonProperty("uid")
	public String getUid() {

		return uid;
	}

	@Override
	public int describeContents()
	{

		return 0;
	}

	@JsonProperty("activity_id")
	public void setActivityId(String activity_id)
	{

		this.activity_id = activity_id;
	}

	@JsonProperty("applied_at")
	public void setApplied_at(String applied_at)
	{

		this.applied_at = applied_at;
	}

	@JsonProperty("approved_at")
	public void setApproved_at(String approved_at)
	{

		this.approved_at = approved_at;
	}

	@JsonProperty("id")
	public void setId(String id)
	{

		this.id = id;
	}

	// Boxes the int into the Integer field, so getStatus then returns this value rather than the
	// default of 0 for null.
	@JsonProperty("status")
	public void setStatus(int status)
	{

		this.status = status;
	}
	
	@JsonProperty("uid")
	public void setUid(String uid) {

		this.uid = uid;
	}
	
	public ActApplyModule withActivityId(String activityId)
	{

		this.activity_id = activityId;
		return this;
	}

	public ActApplyModule withAppliedAt(String appliedAt)
	{

		this.applied_at = appliedAt;
		return this;
	}

	public ActApplyModule withApprovedAt(String approvedAt)
	{

		this.approved_at = approvedAt;
		return this;
	}

	public ActApplyModule withId(String id)
	{

		this.id = id;
		return this;
	}

	public ActApplyModule withStatus(int status)
	{

		this.status = status;
		return this;
	}
	
	public ActApplyModule withUid(String uid)
	{

		this.uid = uid;
		return this;
	}

	// Writes the seven values in the order the Parcel constructor reads them.
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(id);
		dest.writeString(apply_id);
		dest.writeString(activity_id);
		dest.writeString(uid);
		// writeInt takes a primitive, so getStatus() supplies 0 for a null status instead of
		// unboxing null.
		dest.writeInt(getStatus());
		dest.writeString(applied_at);
		dest.writeString(approved_at);
	
	}

}
