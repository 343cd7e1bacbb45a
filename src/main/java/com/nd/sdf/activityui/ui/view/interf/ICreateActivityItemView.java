package com.nd.sdf.activityui.ui.view.interf;

import android.app.Activity;
import android.os.Parcelable;

import com.nd.sdf.activityui.ui.view.ActBaseActivityItemView;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;

import java.util.List;

/**
 * Makes the rows of an activity list: which answer type the list is fetched as, how to take the
 * activities out of it, and the row view of one activity.
 */
public interface ICreateActivityItemView extends Parcelable {
    Class getRealListDataType();

    List castToRealListData(Object result);

    ActBaseActivityItemView initActivityItemView(Activity activity, ActivityModule module);
}
