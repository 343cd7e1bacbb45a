/*
 * Wraps the single level merge rule string for guards. Jackson reads it from the JSON key "rule",
 * and it travels between Android components as a Parcelable.
 */
package com.nd.pbl.pblcomponent.sdk.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * <p>Title:获取等级合并规则    </p>
 */
public class SlavesGuardMergeRuleInfo implements Parcelable {


    /**
     * 等级合并规则
     */
    @JsonProperty("rule")
    private String rule;

    protected SlavesGuardMergeRuleInfo(Parcel in) {
        // Mirrors writeToParcel, which writes only this string; a null rule survives the round
        // trip as null.
        rule = in.readString();
    }

    public SlavesGuardMergeRuleInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Android rebuilds instances through this CREATOR; newArray only sizes an empty array.
     */
    public static final Creator<SlavesGuardMergeRuleInfo> CREATOR = new Creator<SlavesGuardMergeRuleInfo>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public SlavesGuardMergeRuleInfo createFromParcel(Parcel in) {
            return new SlavesGuardMergeRuleInfo(in);
        }

        @Override
        public SlavesGuardMergeRuleInfo[] newArray(int size) {
            return new SlavesGuardMergeRuleInfo[size];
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
        // Zero, because the object holds no file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rule);
    }
}
