package com.nd.sdp.android.ranking.userInterface;

/**
 * Clicks on the "my rank" header.
 */
public interface IRankHeadClickCallBack {
    void onClickHead();

    void onClickReward();
}
