package com.nd.sdp.android.ranking.userInterface;

/**
 * Host of ranking lists that picks the show type.
 */
public interface IRankShowType {
    int getShowType();
}
