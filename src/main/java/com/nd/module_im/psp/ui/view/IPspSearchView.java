package com.nd.module_im.psp.ui.view;

import android.content.Context;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.bean.ResultGetPspInfoList;
import nd.sdp.android.im.contact.psp.bean.ResultGetRecommendPspList;

/**
 * What the official account search presenter shows; a null result means the request failed.
 */
public interface IPspSearchView {

    Context getContext();

    void showSearchResult(String keyword, ResultGetPspInfoList result, boolean refresh);

    void showRecommendList(ResultGetRecommendPspList result, boolean refresh);

    /**
     * An account shown was followed or unfollowed.
     */
    void updateFollowStatus(OfficialAccountDetail detail);
}
