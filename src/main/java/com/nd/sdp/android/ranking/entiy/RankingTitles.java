/*
 * Top-level JSON object for the ranking title list: the tables_title string plus the data array of
 * RankingTitleTab objects, each exposed under two getter names.
 */
package com.nd.sdp.android.ranking.entiy;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class RankingTitles {

    @JsonProperty ("tables_title")
    private String mstrRankingTitle;

    @JsonProperty ("data")
    private RankingTitleTab[] mArrayTitleTab;

    public RankingTitles() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getMstrRankingTitle() {
        return mstrRankingTitle;
    }

    public String getRankTitle() {
        return mstrRankingTitle;
    }

    /**
     * Returns the same array reference as getmArrayTitleTab, so changes to its elements show
     * through both; it stays null when data was absent.
     */
    public RankingTitleTab[] getTabs() {
        return mArrayTitleTab;
    }

    public RankingTitleTab[] getmArrayTitleTab() {
        return mArrayTitleTab;
    }

    public void setMstrRankingTitle(String mstrRankingTitle) {
        this.mstrRankingTitle = mstrRankingTitle;
    }

    public void setmArrayTitleTab(RankingTitleTab[] mArrayTitleTab) {
        this.mArrayTitleTab = mArrayTitleTab;
    }
}
