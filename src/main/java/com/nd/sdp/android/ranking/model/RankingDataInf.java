/*
 * Both methods return nothing and deliver RankingListData through a StarCallBack; their parameters
 * match the ranking URL placeholders of tab code, tag, show type, start position and scroll type.
 */
package com.nd.sdp.android.ranking.model;

import com.nd.sdp.android.ranking.entiy.RankingListData;
import com.nd.sdp.star.starmodule.dao.StarCallBack;

/**
 * Source of ranking list data.
 */
public interface RankingDataInf {
    void getMyRankingData(int iShowType, String tabCode, String tag, String strCmpParam, StarCallBack<RankingListData> callBack);

    void getRankingListData(String tabCode, String tag, int iShowType, int startAt, int scroll_type, String strCmpParam, StarCallBack<RankingListData> callBack);
}
