/*
 * Models one tab of a ranking title list as Jackson reads it from JSON: a table code, a title, an
 * array of RankingTitleTabTag entries and a red_point flag. RankingTitles holds an array of these
 * under its data key. Several fields have two getter or setter names that read or write the same
 * field, so a change through either name is seen by the other.
 */
package com.nd.sdp.android.ranking.entiy;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class RankingTitleTab {

    @JsonProperty ("table_code")
    private String mStrTabCode;

    @JsonProperty("title")
    private String mStrTabTitle;

    @JsonProperty("tags")
    private RankingTitleTabTag[] mArrayTabTag;

    @JsonProperty("red_point")
    private boolean mbRedDot;

    public RankingTitleTab() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean getShowRedDot() {
        return mbRedDot;
    }

    public String getTabCode() {
        return mStrTabCode;
    }

    /**
     * Returns the field itself rather than a copy, the same reference getmArrayTabTag gives, so
     * edits to its elements are shared.
     */
    public RankingTitleTabTag[] getTabTagArray() {
        return mArrayTabTag;
    }

    public String getTabTitle() {
        return mStrTabTitle;
    }

    public RankingTitleTabTag[] getmArrayTabTag() {
        return mArrayTabTag;
    }

    public String getmStrTabCode() {
        return mStrTabCode;
    }

    public String getmStrTabTitle() {
        return mStrTabTitle;
    }

    public boolean isMbRedDot() {
        return mbRedDot;
    }

    public void setMbRedDot(boolean mbRedDot) {
        this.mbRedDot = mbRedDot;
    }

    public void setShowRedDot(boolean showRedDot) {
        this.mbRedDot = showRedDot;
    }

    public void setmArrayTabTag(RankingTitleTabTag[] mArrayTabTag) {
        this.mArrayTabTag = mArrayTabTag;
    }

    public void setmStrTabCode(String mStrTabCode) {
        this.mStrTabCode = mStrTabCode;
    }

    public void setmStrTabTitle(String mStrTabTitle) {
        this.mStrTabTitle = mStrTabTitle;
    }
}
