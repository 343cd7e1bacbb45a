/*
 * Models one sign-in record of an activity, mapped to and from snake_case JSON keys and passed
 * between Android components as a Parcel. Unknown JSON keys are ignored and null fields are left
 * out on output, while the two int fields are always written. The Parcel constructor and
 * writeToParcel must keep the same field order. created_at is copied on the way in and on the way
 * out, so callers never share the stored Date.
 */
package com.nd.sdf.activity.module.activity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ActResultSigns implements Parcelable {
    @JsonProperty("activity_id")
    private String activity_id;
    @JsonProperty("activity_sign_id")
    private String activity_sign_id;
    @JsonProperty("created_at")
    private Date created_at;
    @JsonProperty("id")
    private String id;
    @JsonProperty("lat")
    private String lat;// 纬度
    @JsonProperty("lng")
    private String lng;// 经度
    /**
     * sign_type and warning_type are plain ints, so a JSON body without them leaves 0, and
     * serialization always emits them because NON_NULL only drops nulls.
     */
    @JsonProperty("sign_type")
    private int sign_type;
    @JsonProperty("uid")
    private String uid;
    @JsonProperty("warning_type")
    private int warning_type;

    public ActResultSigns() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Rebuilds a record in exactly the order writeToParcel writes it; reading any field out of
     * turn would misread every value after it.
     */
    public ActResultSigns(Parcel source) {
        id = source.readString();
        activity_sign_id = source.readString();
        activity_id = source.readString();
        uid = source.readString();
        sign_type = source.readInt();
        lng = source.readString();
        lat = source.readString();
        // warning_type travels in the parcel right after lat.
        warning_type = source.readInt();
        // A null created_at was written as a null Serializable, so the cast yields null rather
        // than failing.
        created_at = (Date) source.readSerializable();
    }

    @JsonProperty("activity_id")
    public String getActivity_id() {
        return activity_id;
    }

    @JsonProperty("activity_sign_id")
    public String getActivity_sign_id() {
        return activity_sign_id;
    }

    @JsonProperty("created_at")
    public Date getCreated_at() {
        // Returns a fresh Date so a caller that changes it cannot alter this record's timestamp.
        return created_at == null ? null : new Date(created_at.getTime());
    }

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @JsonProperty("lat")
    public String getLat() {
        return lat;
    }

    @JsonProperty("lng")
    public String getLng() {
        return lng;
    }

    @JsonProperty("sign_type")
    public int getSign_type() {
        return sign_type;
    }

    @JsonProperty("uid")
    public String getUid() {
        return uid;
    }

    @JsonProperty("warning_type")
    public int getWarning_type() {
        return warning_type;
    }

    @JsonProperty("activity_id")
    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    @JsonProperty("activity_sign_id")
    public void setActivity_sign_id(String activity_sign_id) {
        this.activity_sign_id = activity_sign_id;
    }

    @JsonProperty("created_at")
    public void setCreated_at(Date created_at) {
        // A null argument is ignored rather than clearing the field, so once set the timestamp
        // cannot be reset to null through this setter; a non-null value is stored as a copy.
        if (created_at != null){
            this.created_at = new Date(created_at.getTime());
        }

    }

    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    @JsonProperty("lat")
    public void setLat(String lat) {
        this.lat = lat;
    }

    @JsonProperty("lng")
    public void setLng(String lng) {
        this.lng = lng;
    }

    @JsonProperty("sign_type")
    public void setSign_type(int sign_type) {
        this.sign_type = sign_type;
    }

    @JsonProperty("uid")
    public void setUid(String uid) {
        this.uid = uid;
    }

    @JsonProperty("warning_type")
    public void setWarning_type(int warning_type) {
        this.warning_type = warning_type;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order must match the Parcel constructor: id, sign id, activity id, uid, sign_type, lng, lat,
     * warning_type, created_at.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(activity_sign_id);
        dest.writeString(activity_id);
        dest.writeString(uid);
        dest.writeInt(sign_type);
        dest.writeString(lng);
        dest.writeString(lat);
        dest.writeInt(warning_type);
        dest.writeSerializable(created_at);
    }

    /**
     * Used by the Android framework to recreate records, singly or as arrays, from a Parcel
     * through the Parcel constructor.
     */
    public static final Creator<ActResultSigns> CREATOR = new Creator<ActResultSigns>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public ActResultSigns[] newArray(int size) {
            return new ActResultSigns[size];
        }

        @Override
        public ActResultSigns createFromParcel(Parcel source) {
            return new ActResultSigns(source);
        }
    };
}
