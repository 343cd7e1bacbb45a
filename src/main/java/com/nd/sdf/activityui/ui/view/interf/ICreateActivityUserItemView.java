package com.nd.sdf.activityui.ui.view.interf;

import android.app.Activity;
import android.os.Parcelable;

import com.nd.sdf.activity.module.activity.ActActivityUserModule;
import com.nd.sdf.activityui.ui.view.ActBaseActivityUserItemView;

import java.util.List;

/**
 * Makes the rows of an activity's member list: the answer type, its members and the row view.
 */
public interface ICreateActivityUserItemView extends Parcelable {
    Class getRealListDataType();

    List castToRealListData(Object result);

    ActBaseActivityUserItemView initActivityItemView(Activity activity, ActActivityUserModule module);
}
