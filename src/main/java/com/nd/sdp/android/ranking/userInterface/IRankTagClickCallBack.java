package com.nd.sdp.android.ranking.userInterface;

import com.nd.sdp.android.ranking.entiy.RankingTitleTabTag;

/**
 * Click on a tag of a ranking tab.
 */
public interface IRankTagClickCallBack {
    void onClickTag(RankingTitleTabTag rankingTitleTabTag);
}
