/*
 * Presenter contract of the my-conference screen: join a conference by id, open the create page,
 * and load the user's conferences from an offset, with results returned through
 * MyConferenceActivityPresenter.ICallback.
 */
package com.nd.conference.presenter;

import android.app.Activity;
import android.content.Context;

import com.nd.conference.presenter.impl.MyConferenceActivityPresenter;

public interface IMyConferenceActivityPresenter {

    void goJoinConference(Context ctx, String conferenceId);

    void jump2CreateConferencePage(Activity activity);

    void requestNetData(Context ctx, String userId, int offset, MyConferenceActivityPresenter.ICallback iCallBack);
}
