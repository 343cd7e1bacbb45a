/*
 * Holds one user's membership in an activity, mapped to and from JSON by Jackson and passed
 * between Android components as a Parcelable. Null fields are left out of JSON output, and the
 * rest are written in the listed order. The four Date fields are copied on every get and set, so
 * changing a returned or passed-in Date does not change this object. Parceling writes id,
 * apply_id, activity_id, uid, status and the four dates, and the Parcel constructor reads them
 * back in that same order.
 */
package com.nd.sdf.activity.module.activity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

/**
 * 
 * 活动用户实体类。
 * 
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "id", "activity_id", "uid", "role", "apply_id",
		"status", "applied_at", "approved_at", "sign_in_at", "sign_out_at" })
public class ActActivityUserModule implements Parcelable
{

	/** 用户id */
	@JsonProperty("id")
	private String id;
	/** 用户所在活动id */
	@JsonProperty("activity_id")
	private String activity_id;
	/** 用户id */
	@JsonProperty("uid")
	private String uid;
	/** 用户权限 */
    @JsonProperty("role")
    private int role;
    /** 用户票id */
	@JsonProperty("apply_id")
	private String apply_id;
	/** 申请状态 */
	@JsonProperty("status")
	private Integer status;
	/** 用户申请时间 */
	@JsonProperty("applied_at")
	private Date applied_at;
	/** 用户审核通过时间 */
	@JsonProperty("approved_at")
	private Date approved_at;
	/** 用户签到的时间 */
	@JsonProperty("sign_in_at")
    private Date sign_in_at;
	// Holds the time the user signed out; its getter and setter copy the Date the same way as
	// sign_in_at.
	@JsonProperty("sign_out_at")
    private Date sign_out_at;

	public ActActivityUserModule()
	{
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	// Reads the fields in exactly the order writeToParcel writes them. A change to one side must
	// be mirrored on the other, or every later field is read from the wrong position.
	public ActActivityUserModule(Parcel in)
	{
		id = in.readString();
		apply_id = in.readString();
		activity_id = in.readString();
		uid = in.readString();
		// status is written with writeValue, so a null status comes back as null.
		status = (Integer) in.readValue(ActActivityUserModule.class.getClassLoader());
		// Each date was written with writeSerializable, so a null date is read back as null.
		applied_at = (Date) in.readSerializable();
		approved_at = (Date) in.readSerializable();
		sign_in_at = (Date) in.readSerializable();
		sign_out_at = (Date) in.readSerializable();
	}

	// Android uses this Creator to rebuild instances from a Parcel and to size arrays of them.
	public static final Creator<ActActivityUserModule> CREATOR = new Creator<ActActivityUserModule>()
	{
		{
			if (Boolean.FALSE)
			{
				System.out.println(Hack.class);
			}
		}

		@Override
		public ActActivityUserModule createFromParcel(Parcel in)
		{

			return new ActActivityUserModule(in);
		}

		@Override
		public ActActivityUserModule[] newArray(int size)
		{

			return new ActActivityUserModule[size];
		}
	};
	
	@JsonProperty("activity_id")
	public String getActivityId()
	{

		return activity_id;
	}

	@JsonProperty("applied_at")
	public Date getApplied_at()
	{

		// Returns a copy, so changing the returned Date leaves the stored time untouched.
		return applied_at == null ? null : new Date(applied_at.getTime());
	}

	@JsonProperty("approved_at")
	public Date getApproved_at()
	{

		return approved_at == null ? null : new Date(approved_at.getTime());
	}

	@JsonProperty("id")
	public String getId()
	{

		return id;
	}

	@JsonProperty("role")
	public int getRole()
	{

        return role;
    }
	
    @JsonProperty("sign_in_at")
	public Date getSign_in_at()
    {

        return sign_in_at == null ? null : new Date(sign_in_at.getTime());
    }
	
    @JsonProperty("sign_out_at")
    public Date getSign_out_at()
    {

        return sign_out_at == null ? null : new Date(sign_out_at.getTime());
    }
	
	@JsonProperty("status")
	public int getStatus()
	{

		return status;
	}
	
	@JsonProperty("uid")
	public String getUid()
	{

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
	public void setApplied_at(Date applied_at)
	{

		// A null argument leaves the current value in place, so this setter cannot clear a date; a
		// non-null argument is copied.
		if(applied_at!=null) this.applied_at = new Date(applied_at.getTime());
	}

	@JsonProperty("approved_at")
	public void setApproved_at(Date approved_at)
	{

		if(approved_at!=null) this.approved_at = new Date(approved_at.getTime());
	}

	@JsonProperty("id")
	public void setId(String id)
	{

		this.id = id;
	}
	
	@JsonProperty("role")
	public void setRole(int role)
	{

        this.role = role;
    }
	
    @JsonProperty("sign_in_at")
	public void setSign_in_at(Date sign_in_at)
    {

        if(sign_in_at!=null) this.sign_in_at = new Date(sign_in_at.getTime());
    }
    
    @JsonProperty("sign_out_at")
    public void setSign_out_at(Date sign_out_at)
    {

        if(sign_out_at!=null) this.sign_out_at = new Date(sign_out_at.getTime());
    }

	@JsonProperty("status")
	public void setStatus(int status)
	{

		this.status = status;
	}
	
	@JsonProperty("uid")
	public void setUid(String uid)
	{

		this.uid = uid;
	}

	// The with* methods set a field and return this for chaining, e.g. new
	// ActActivityUserModule().withId("1").withStatus(2). withAppliedAt and withApprovedAt copy
	// their argument and ignore null, like the setters.
	public ActActivityUserModule withActivityId(String activityId)
	{

		this.activity_id = activityId;
		return this;
	}

	public ActActivityUserModule withAppliedAt(Date appliedAt)
	{

		if(appliedAt!=null) this.applied_at = new Date(appliedAt.getTime());
		return this;
	}

	public ActActivityUserModule withApprovedAt(Date approvedAt)
	{

		if(approvedAt!=null) this.approved_at = new Date(approvedAt.getTime());
		return this;
	}

	public ActActivityUserModule withId(String id)
	{

		this.id = id;
		return this;
	}

	// The int is boxed into the Integer field, so after this call status is no longer null.
	public ActActivityUserModule withStatus(int status)
	{

		this.status = status;
		return this;
	}
	
	public ActActivityUserModule withUid(String uid)
	{

		this.uid = uid;
		return this;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(id);
		dest.writeString(apply_id);
		dest.writeString(activity_id);
		dest.writeString(uid);
		// writeValue records a type marker along with the value, which lets a null status come
		// back as null.
		dest.writeValue(status);
		dest.writeSerializable(applied_at);
		dest.writeSerializable(approved_at);
        dest.writeSerializable(sign_in_at);
        dest.writeSerializable(sign_out_at);
	}
}
