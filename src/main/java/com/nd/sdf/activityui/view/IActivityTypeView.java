/*
 * View contract for loading activity types: it gets the type list, or an error message instead.
 */
package com.nd.sdf.activityui.view;

import com.nd.sdp.entiprise.activity.sdk.type.model.ActivityType;
import java.util.ArrayList;

import com.nd.ent.presenter.MVPView;

public interface IActivityTypeView extends MVPView {
    void handleActivityTypeListError(String msg);

    void handleActivityTypeList(ArrayList<ActivityType> typeList);
}
