/*
 * Supplies the default rows for an activity's member list: the list is fetched as
 * ActResultGetActivityUser, castToRealListData takes its list out, and every member gets an
 * ActNormalActivityUserItemView. It holds no fields, so parcelling writes nothing and the creator
 * just builds a new instance.
 */
package com.nd.sdf.activityui.ui.view.impl;

import android.app.Activity;
import android.os.Parcel;

import com.nd.sdf.activity.module.activity.ActActivityUserModule;
import com.nd.sdf.activity.module.activity.ActResultGetActivityUser;
import com.nd.sdf.activityui.ui.view.ActBaseActivityUserItemView;
import com.nd.sdf.activityui.ui.view.ActNormalActivityUserItemView;
import com.nd.sdf.activityui.ui.view.interf.ICreateActivityUserItemView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * The standard activity rows, fetched as ActResultGetActivityUser.
 */
public class NormalActivityUserItemViewImp implements ICreateActivityUserItemView {

    public NormalActivityUserItemViewImp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Class getRealListDataType() {
        return ActResultGetActivityUser.class;
    }

    @Override
    public List castToRealListData(Object result) {
        // Throws ClassCastException unless result is an ActResultGetActivityUser, the type
        // getRealListDataType names.
        return ((ActResultGetActivityUser) result).getList();
    }

    @Override
    public ActBaseActivityUserItemView initActivityItemView(Activity activity, ActActivityUserModule module) {
        // module is not read; every member gets the same normal row view.
        return new ActNormalActivityUserItemView(activity);
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<NormalActivityUserItemViewImp> CREATOR = new Creator<NormalActivityUserItemViewImp>() {
        @Override
        public NormalActivityUserItemViewImp createFromParcel(Parcel source) {
            // Nothing was written, so nothing is read; a fresh instance equals the one parcelled.
            return new NormalActivityUserItemViewImp();
        }

        @Override
        public NormalActivityUserItemViewImp[] newArray(int size) {
            return new NormalActivityUserItemViewImp[size];
        }
    };
}
