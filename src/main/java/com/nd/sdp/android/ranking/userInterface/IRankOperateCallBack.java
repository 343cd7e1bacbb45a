package com.nd.sdp.android.ranking.userInterface;

import com.nd.sdp.android.ranking.entiy.RankingListData;

/**
 * What a ranking list view reports back to its fragment.
 */
public interface IRankOperateCallBack {
    void hasRankData(boolean hasData);

    void hideHeaderIfNeed();

    void showHeader(RankingListData rankingListData, boolean isMine);
}
