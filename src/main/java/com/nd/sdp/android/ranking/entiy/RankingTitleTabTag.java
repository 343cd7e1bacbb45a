/*
 * Describes one tag inside a ranking tab; Jackson fills it from JSON, and it is passed between
 * Android components as a Parcelable. writeToParcel and the private Parcel constructor must handle
 * the fields in the same order: tag name, tag code, help config, style type, show-my-rank flag,
 * current flag. The current flag carries no @JsonProperty name and is set through setIsCurrent or
 * setMbCurrent, which write the same field.
 */
package com.nd.sdp.android.ranking.entiy;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class RankingTitleTabTag implements Parcelable{

    @JsonProperty ("tag_code")
    private String mstrTagCode;

    @JsonProperty ("tag_name")
    private String mstrTagName;

    private boolean mbCurrent;

    @JsonProperty ("show_myrank")
    private boolean mbShowMyRank;

    @JsonProperty ("help_config")
    private RankingHelpConfig mHelpConfig;

    @JsonProperty ("style_type")
    private int miStyleType;

    public RankingTitleTabTag() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reads in exactly the order writeToParcel writes; swapping two reads of the same type, such
     * as the two strings, would silently exchange name and code.
     */
    private  RankingTitleTabTag(Parcel in) {
        mstrTagName = in.readString();
        mstrTagCode = in.readString();
        mHelpConfig = in.readParcelable(RankingHelpConfig.class.getClassLoader());
        miStyleType = in.readInt();
        // Booleans travel as ints, 1 for true and 0 for false, and any non-zero value reads back
        // as true.
        mbShowMyRank = in.readInt() != 0;
        mbCurrent = in.readInt() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public RankingHelpConfig getHelpConfig() {
        return mHelpConfig;
    }

    public boolean getIsCurrent() {
        return mbCurrent;
    }

    public int getMiStyleType() {
        return miStyleType;
    }

    public String getMstrTagCode() {
        return mstrTagCode;
    }

    public String getMstrTagName() {
        return mstrTagName;
    }

    public int getStyleType() {
        return miStyleType;
    }

    public String getTagCode() {
        return mstrTagCode;
    }

    public String getTagName() {
        return mstrTagName;
    }

    public RankingHelpConfig getmHelpConfig() {
        return mHelpConfig;
    }

    public boolean isMbCurrent() {
        return mbCurrent;
    }

    public boolean isMbShowMyRank() {
        return mbShowMyRank;
    }

    public void setIsCurrent(boolean current) {
        this.mbCurrent = current;
    }

    public void setMbCurrent(boolean mbCurrent) {
        this.mbCurrent = mbCurrent;
    }

    public void setMbShowMyRank(boolean mbShowMyRank) {
        this.mbShowMyRank = mbShowMyRank;
    }

    public void setMiStyleType(int miStyleType) {
        this.miStyleType = miStyleType;
    }

    public void setMstrTagCode(String mstrTagCode) {
        this.mstrTagCode = mstrTagCode;
    }

    public void setMstrTagName(String mstrTagName) {
        this.mstrTagName = mstrTagName;
    }

    public void setmHelpConfig(RankingHelpConfig mHelpConfig) {
        this.mHelpConfig = mHelpConfig;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mstrTagName);
        parcel.writeString(mstrTagCode);
        // The nested help config is written with the same flags i and restored in the constructor
        // with the class loader of RankingHelpConfig.
        parcel.writeParcelable(mHelpConfig, i);
        parcel.writeInt(miStyleType);
        parcel.writeInt(mbShowMyRank ? 1 : 0);
        parcel.writeInt(mbCurrent ? 1 : 0);
    }

    /**
     * Rebuilds tags from a parcel through the private constructor and makes typed arrays of the
     * requested size.
     */
    public static final Creator<RankingTitleTabTag> CREATOR = new Creator<RankingTitleTabTag>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public RankingTitleTabTag createFromParcel(Parcel parcel) {
            return new RankingTitleTabTag(parcel);
        }

        @Override
        public RankingTitleTabTag[] newArray(int i) {
            return new RankingTitleTabTag[i];
        }
    };
}
