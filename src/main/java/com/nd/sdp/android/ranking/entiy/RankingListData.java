/*
 * One page of a ranking list as sent by the server: the title, the paging flag, the total, the
 * scoring type and icon, the current user's info, the rows and the end text. Jackson fills every
 * field from its snake-case key, and missing keys leave Java defaults (false, 0, null). Paired
 * readers return the same field, for example isMyrank and getShowMyRank, or getTotal and
 * getMiTotal, so each pair always agrees.
 */
package com.nd.sdp.android.ranking.entiy;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 排行榜list数据
 */
@SuppressWarnings("boxing")
public class RankingListData {
    /** 表格的标题 */
    @JsonProperty("table_title")
    private String tableTitle;

    /**
     * 当前页码是否为最后一页
     */
    @JsonProperty("is_last_page")
    private boolean isLastPage;

    /** 是否需要显示我的排名，默认false */
    @JsonProperty("is_myrank")
    private boolean isMyrank;

    /** 排行List的数量 */
    @JsonProperty("total")
    private int miTotal;

    /** 排行计分类型 */
    @JsonProperty("score_type")
    private int scoreType;

    /** 排行计分icon */
    @JsonProperty("score_icon")
    private String scoreIcon;

    /** 用户信息 */
    @JsonProperty("user_info")
    private RankingUserInfo userInfo;

    /** 数据 */
    @JsonProperty("data")
    private RankingItemData[] data;

    /**
     * 榜单来源标识
     */
    @JsonProperty("source_flag")
    private String mstrSourceFlag;

    /**
     * Read by both getEndText and getmStrEndText.
     */
    @JsonProperty("end_text")
    private String mStrEndText;

    /**
     * Style of the whole list; RankingItemData has a separate miStyleType field of its own.
     */
    @JsonProperty("style_type")
    private int miStyleType;

    public String getTableTitle() {
        return tableTitle;
    }

    /**
     * Taken straight from is_last_page; nothing here compares it with the total or the row count.
     */
    public boolean isLastPage() {
        return isLastPage;
    }

    public boolean isMyrank() {
        return isMyrank;
    }

    public int getTotal() {
        return miTotal;
    }

    public int getScoreType() {
        return scoreType;
    }

    public String getScoreIcon() {
        return scoreIcon;
    }

    /**
     * Null when user_info is absent from the JSON.
     */
    public RankingUserInfo getUserInfo() {
        return userInfo;
    }

    //是否显示我的排名
    public boolean getShowMyRank() {
        return isMyrank;
    }

    /**
     * Returns the rows array itself: null if data is missing, and a zero-length array when the
     * page has no rows.
     */
    public RankingItemData[] getData() {
        return data;
    }

    public String getEndText(){
        return mStrEndText;
    }

    public RankingListData() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getStyleType() {
        return miStyleType;
    }

    public void setTableTitle(String tableTitle) {
        this.tableTitle = tableTitle;
    }

    public void setLastPage(boolean isLastPage) {
        this.isLastPage = isLastPage;
    }

    public void setMyrank(boolean isMyrank) {
        this.isMyrank = isMyrank;
    }

    public void setMiTotal(int miTotal) {
        this.miTotal = miTotal;
    }

    public void setScoreType(int scoreType) {
        this.scoreType = scoreType;
    }

    public void setScoreIcon(String scoreIcon) {
        this.scoreIcon = scoreIcon;
    }

    public void setUserInfo(RankingUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setData(RankingItemData[] data) {
        this.data = data;
    }

    public String getMstrSourceFlag() {
        return mstrSourceFlag;
    }

    public void setMstrSourceFlag(String mstrSourceFlag) {
        this.mstrSourceFlag = mstrSourceFlag;
    }

    public void setMiStyleType(int miStyleType) {
        this.miStyleType = miStyleType;
    }

    public int getMiStyleType() {
        return miStyleType;
    }

    @JsonIgnore
    public int getMiTotal() {
        return miTotal;
    }

    public String getmStrEndText() {
        return mStrEndText;
    }

    public void setmStrEndText(String mStrEndText) {
        this.mStrEndText = mStrEndText;
    }
}
