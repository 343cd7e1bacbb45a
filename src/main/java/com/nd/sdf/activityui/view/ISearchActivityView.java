/*
 * Callbacks a search presenter calls on its view: the newest results or their error, then further
 * pages or their error.
 */
package com.nd.sdf.activityui.view;

import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import java.util.List;

import com.nd.ent.presenter.MVPView;

public interface ISearchActivityView extends MVPView {
    /**
     * isNetWorkError tells a network failure apart from other failures.
     */
    void handleNewestError(String msg, boolean isNetWorkError);

    void handleNewestData(List<ActivityModule> data);

    void handleMoreError(String msg);

    void handleMoreData(List<ActivityModule> data);
}
