/*
 * Supplies the default rows for an activity list: the list is fetched as ActResultGetActs,
 * castToRealListData takes its list out, and every activity gets an ActNormalActivityItemView. It
 * holds no fields, so parcelling writes nothing and the creator just builds a new instance.
 */
package com.nd.sdf.activityui.ui.view.impl;

import android.app.Activity;
import android.os.Parcel;

import com.nd.sdf.activity.module.activity.ActResultGetActs;
import com.nd.sdf.activityui.ui.view.ActBaseActivityItemView;
import com.nd.sdf.activityui.ui.view.ActNormalActivityItemView;
import com.nd.sdf.activityui.ui.view.interf.ICreateActivityItemView;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * The standard activity rows, fetched as ActResultGetActs.
 */
public class NormalActivityItemViewImp implements ICreateActivityItemView {

    public NormalActivityItemViewImp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Class getRealListDataType() {
        return ActResultGetActs.class;
    }

    @Override
    public List castToRealListData(Object result) {
        // Throws ClassCastException unless result is an ActResultGetActs, the type
        // getRealListDataType names.
        return ((ActResultGetActs) result).getList();
    }

    @Override
    public ActBaseActivityItemView initActivityItemView(Activity activity, ActivityModule module) {
        // module is not read; every activity gets the same normal row view.
        return new ActNormalActivityItemView(activity);
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<NormalActivityItemViewImp> CREATOR = new Creator<NormalActivityItemViewImp>() {
        @Override
        public NormalActivityItemViewImp createFromParcel(Parcel source) {
            // Nothing was written, so nothing is read; a fresh instance equals the one parcelled.
            return new NormalActivityItemViewImp();
        }

        @Override
        public NormalActivityItemViewImp[] newArray(int size) {
            return new NormalActivityItemViewImp[size];
        }
    };
}
