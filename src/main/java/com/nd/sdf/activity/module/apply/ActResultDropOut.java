/*
 * Represents the result of leaving an activity's application: a status and an application id,
 * filled from JSON and movable between Android components as a Parcel. The getters and setters are
 * private, so other classes cannot read or change the values directly; the values arrive through
 * Jackson, which uses the annotated accessors, or through the Parcel constructor.
 */
package com.nd.sdf.activity.module.apply;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ActResultDropOut implements Parcelable {
    @JsonProperty("status")
    private int status;
    @JsonProperty("apply_id")
    private String apply_id;

    public ActResultDropOut() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reads status first and apply_id second, the same order writeToParcel uses; changing one side
     * alone would misread both values.
     */
    public ActResultDropOut(Parcel source) {
        status = source.readInt();
        apply_id = source.readString();
    }

    @JsonProperty("apply_id")
    private String getApply_id() {
        return apply_id;
    }

    @JsonProperty("id")
    private int getStatus() {
        return status;
    }

    @JsonProperty("apply_id")
    private void setApply_id(String apply_id) {
        this.apply_id = apply_id;
    }

    @JsonProperty("id")
    private void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeString(apply_id);
    }

    /**
     * Lets the Android framework recreate instances and arrays of them from a Parcel through the
     * Parcel constructor.
     */
    public static final Creator<ActResultDropOut> CREATOR = new Creator<ActResultDropOut>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public ActResultDropOut[] newArray(int size) {
            return new ActResultDropOut[size];
        }

        @Override
        public ActResultDropOut createFromParcel(Parcel source) {
            return new ActResultDropOut(source);
        }
    };
}
