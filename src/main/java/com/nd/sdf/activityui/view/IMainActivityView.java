/*
 * View contract for the main activity list: the newest page and further pages each have an error
 * callback, the newest one flagging network errors; server time has one taking a Throwable;
 * deletion reports only a message, and cached activities come without one.
 */
package com.nd.sdf.activityui.view;

import com.nd.sdp.entiprise.activity.sdk.TimeModel.model.TimeModel;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModuleList;
import java.util.List;

import com.nd.ent.presenter.MVPView;

public interface IMainActivityView extends MVPView {
    void handleNewestError(String errorMessage, boolean isNetworkError);

    void handleNewestData(ActivityModuleList newestData);

    void handleMoreError(String errorMsg);

    void handleMoreData(List<ActivityModule> tempData);

    void handleDeleteActivity(String errorMsg);

    void handleCacheData(List<ActivityModule> cacheData);

    void handleServerTimeError(Throwable throwable);

    void handleServerTime(TimeModel serverTimeModel);
}
