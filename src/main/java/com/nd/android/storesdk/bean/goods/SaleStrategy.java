/*
 * Describes a sale strategy: begin and end times, begin and end gaps, a pattern code, and value
 * and available_value strings. Jackson binds all of these from JSON. The accessors store and
 * return fields without checks, so nothing here keeps timeBegin at or below timeEnd.
 */
package com.nd.android.storesdk.bean.goods;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class SaleStrategy implements Serializable {

    /**
     * Fixed serialization identity; keep it unchanged while the fields stay compatible.
     */
    private static final long serialVersionUID = -215452964666584689L;

    @JsonProperty("time_begin")
    private long timeBegin;

    @JsonProperty("time_end")
    private long timeEnd;

    /**
     * The JSON key time_begin_gap maps to a field named timeStartGap, so its accessors are
     * getTimeStartGap and setTimeStartGap rather than Begin-named ones.
     */
    @JsonProperty("time_begin_gap")
    private long timeStartGap;

    @JsonProperty("time_end_gap")
    private long timeEndGap;

    /**
     * Raw pattern code; this class defines none of its values.
     */
    @JsonProperty("pattern")
    private int pattern;

    /**
     * value and available_value are kept as strings, with no parsing or comparison between them
     * here.
     */
    @JsonProperty("value")
    private String value;

    @JsonProperty("available_value")
    private String availableValue;

    /**
     * Leaves all times, gaps and the pattern at zero and both strings null; the guarded block
     * never runs.
     */
    public SaleStrategy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getAvailableValue() {
        return availableValue;
    }

    public int getPattern() {
        return pattern;
    }

    public long getTimeBegin() {
        return timeBegin;
    }

    public long getTimeEnd() {
        return timeEnd;
    }

    public long getTimeEndGap() {
        return timeEndGap;
    }

    public long getTimeStartGap() {
        return timeStartGap;
    }

    public String getValue() {
        return value;
    }

    public void setAvailableValue(String availableValue) {
        this.availableValue = availableValue;
    }

    public void setPattern(int pattern) {
        this.pattern = pattern;
    }

    public void setTimeBegin(long timeBegin) {
        this.timeBegin = timeBegin;
    }

    public void setTimeEnd(long timeEnd) {
        this.timeEnd = timeEnd;
    }

    public void setTimeEndGap(long timeEndGap) {
        this.timeEndGap = timeEndGap;
    }

    public void setTimeStartGap(long timeStartGap) {
        this.timeStartGap = timeStartGap;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
