package com.nd.conference.presenter;

import android.content.Context;

import com.nd.conference.dialog.ABSFloatAnimationLayout;

/** Sends and plays the social actions (flower, applause, ...) of a conference. */
public interface IConfSocialCmdPresenter {

    void sendSocialCmd(Context context, int action);

    void onReceive(Context context, ABSFloatAnimationLayout surfaceView, String fromuserid, int fromtype, long seqno, int action);
}
