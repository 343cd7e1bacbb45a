/*
 * Callbacks through which the official account detail presenter drives its screen: the account's
 * details, whether and how it is followed, the outcome of a follow or an unfollow, two failure
 * cases and the end of a wait.
 */
package com.nd.module_im.psp.ui.view;

import android.content.Context;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountFollowInfo;

/**
 * What the official account detail presenter shows.
 */
public interface OfficialAccountView {

    Context getContext();

    void showDetail(OfficialAccountDetail detail);

    void setFollowed(boolean followed);

    void showFollowInfo(OfficialAccountFollowInfo info);

    void updateFollowStatus(OfficialAccountDetail detail);

    void onFollowed(OfficialAccountDetail detail);

    void onUnfollowed(OfficialAccountDetail detail);

    void onAccountNotFound();

    void onDetailMissing();

    void dismissProgress();
}
