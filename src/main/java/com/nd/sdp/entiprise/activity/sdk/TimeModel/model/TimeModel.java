/*
 * Holds the server time returned by the time service. Jackson fills the two fields from
 * server_time and ms_format through their annotations only, because getter and setter detection is
 * turned off, and any unknown JSON keys are ignored. The Parcelable code writes the same fields in
 * a fixed order so that the model can be passed between Android components.
 */
package com.nd.sdp.entiprise.activity.sdk.TimeModel.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class TimeModel implements Parcelable
{
    @JsonProperty("server_time")
    private Date mServerTime;
    @JsonProperty("ms_format")
    private long mMsFormat;

    public TimeModel() {

    }

    /*
 * Parcelable protocol
 */
    protected TimeModel(Parcel in) {
        // Reads must follow the same order as writeToParcel writes: the date as epoch milliseconds
        // first, then mMsFormat. The value -1 marks a null date.
        long dateLong = in.readLong();
        mServerTime = (dateLong == -1 ? null : new Date(dateLong));
        mMsFormat = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel cannot hold a null long, so a missing date is written as -1 and the constructor
        // turns it back into null.
        dest.writeLong(mServerTime != null ? mServerTime.getTime() : -1);
        dest.writeLong(mMsFormat);
    }

    public static final Parcelable.Creator<TimeModel> CREATOR = new Parcelable.Creator<TimeModel>() {
        @Override
        public TimeModel createFromParcel(Parcel source) {
            return new TimeModel(source);
        }

        @Override
        public TimeModel[] newArray(int size) {
            return new TimeModel[size];
        }
    };

    public long getMsFormat() {
        return mMsFormat;
    }

    public Date getServerTime() {
        return mServerTime;
    }

    public void setMsFormat(long msFormat) {
        mMsFormat = msFormat;
    }

    public void setServerTime(Date serverTime) {
        mServerTime = serverTime;
    }


}
