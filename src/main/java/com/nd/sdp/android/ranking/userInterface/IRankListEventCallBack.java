package com.nd.sdp.android.ranking.userInterface;

import com.nd.sdp.android.ranking.entiy.RankRetrieveRewardResult;

/**
 * Events of a ranking list page passed to its activity.
 */
public interface IRankListEventCallBack {
    void onRetrieveReward(RankRetrieveRewardResult rankRetrieveRewardResult);
}
