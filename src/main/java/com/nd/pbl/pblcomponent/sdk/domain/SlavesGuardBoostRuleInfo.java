/*
 * Wraps the single rule string for guard boosting. Jackson reads it from the JSON key "rule", and
 * it is sent across Android components as a Parcelable.
 */
package com.nd.pbl.pblcomponent.sdk.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * <p>Title:Guard推升能力（等级及时间规则）  </p>
 */
public class SlavesGuardBoostRuleInfo implements Parcelable {


    /**
     * 等级及时间规则
     */
    @JsonProperty("rule")
    private String rule;

    protected SlavesGuardBoostRuleInfo(Parcel in) {
        // Reads the one string written by writeToParcel; a rule written as null comes back as
        // null.
        rule = in.readString();
    }

    public SlavesGuardBoostRuleInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Android uses this CREATOR to rebuild the object; createFromParcel delegates to the Parcel
     * constructor.
     */
    public static final Creator<SlavesGuardBoostRuleInfo> CREATOR = new Creator<SlavesGuardBoostRuleInfo>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public SlavesGuardBoostRuleInfo createFromParcel(Parcel in) {
            return new SlavesGuardBoostRuleInfo(in);
        }

        @Override
        public SlavesGuardBoostRuleInfo[] newArray(int size) {
            return new SlavesGuardBoostRuleInfo[size];
        }
    };

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so this returns zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rule);
    }
}
