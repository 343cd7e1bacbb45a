/*
 * Holds one user's ranking entry, filled by Jackson from snake_case JSON keys and exposed as a
 * DBFlow provider model. Query, insert, update and delete all target one content URI built from
 * CompulsoryBase's authority and NAME. getRankListTitle turns rankChangeType and rankType into a
 * localized heading using app string resources.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import android.net.Uri;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.elearning.compulsorynew.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.raizlabs.android.dbflow.structure.provider.BaseProviderModel;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;

import java.io.Serializable;

@SuppressWarnings("JavaDoc")
public class RankChangeinfo extends BaseProviderModel<RankChangeinfo> implements Serializable{
    @JsonProperty("user_id")
    private long userId;

    @JsonProperty("user_name")
    private String userName;

    @JsonProperty("user_logo_url")
    private String userLogoUrl;


    @JsonProperty("rank_num")
    private int rankNum;

    @JsonProperty("up_or_down")
    private int upOrDown;

    @JsonProperty("rank_type")
    private int rankType;

    @JsonProperty("user_total")
    private int userTotal;

    @JsonProperty("study_time")
    private float studyTime;

    /**
     * rankChangeType has no JSON key annotation; in getRankListTitle, 1 selects the week wording
     * and any other value selects month.
     */
    int rankChangeType;

    long did;

    public static final String NAME = "RankChangeinfo";

    /**
     * Computed once when the class is initialized, from the authority returned by
     * CompulsoryBase.getAuthority and the NAME path segment.
     */
    public static final Uri CONTENT_URI = ContentUtils.buildUri("content://", CompulsoryBase.getAuthority(), NAME);

    public RankChangeinfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getUserLogoUrl() {
        return userLogoUrl;
    }

    public void setUserLogoUrl(String userLogoUrl) {
        this.userLogoUrl = userLogoUrl;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserTotal() {
        return userTotal;
    }

    public void setUserTotal(int userTotal) {
        this.userTotal = userTotal;
    }

    public int getRankNum() {
        return rankNum;
    }

    public void setRankNum(int rankNum) {
        this.rankNum = rankNum;
    }

    public int getRankType() {
        return rankType;
    }

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    public int getUpOrDown() {
        return upOrDown;
    }

    public void setUpOrDown(int upOrDown) {
        this.upOrDown = upOrDown;
    }

    public float getStudyTime() {
        return studyTime;
    }

    public void setStudyTime(float studyTime) {
        this.studyTime = studyTime;
    }

    public int getRankChangeType() {
        return rankChangeType;
    }

    public void setRankChangeType(int rankChangeType) {
        this.rankChangeType = rankChangeType;
    }

    @Override
    public Uri getQueryUri() {
        return CONTENT_URI;
    }

    @Override
    public Uri getInsertUri() {
        return CONTENT_URI;
    }

    @Override
    public Uri getUpdateUri() {
        return CONTENT_URI;
    }

    @Override
    public Uri getDeleteUri() {
        return CONTENT_URI;
    }

    /**
     * Fills the format string with two arguments: a period (week when rankChangeType is 1,
     * otherwise month) and a scope (company for rankType 1, department for 2, job level for any
     * other value, including 0). For example, rankChangeType 1 with rankType 2 yields the week and
     * department strings. It needs AppContextUtils.getContext to return a context.
     */
    public String getRankListTitle() {
        return String.format(AppContextUtils.getContext().getString(R.string.ele_fnew_rank_list_title_formater),
                (rankChangeType == 1 ? AppContextUtils.getContext().getString(R.string.ele_fnew_rank_type_week)
                        : AppContextUtils.getContext().getString(R.string.ele_fnew_rank_type_month))
                , rankType == 1 ? AppContextUtils.getContext().getString(R.string.ele_fnew_all_company)
                        : rankType == 2 ? AppContextUtils.getContext().getString(R.string.ele_fnew_all_department)
                        : AppContextUtils.getContext().getString(R.string.ele_fnew_job_level));



    }
}
