package com.nd.android.store.view.activity.view;

import android.app.Activity;
import android.os.Handler;

import com.nd.android.store.view.base.presenter.MVPView;
import com.nd.android.storesdk.bean.address.DistrictInfo;
import com.nd.android.storesdk.bean.address.DistrictList;

/**
 * The area picker: province, city and county, one level at a time.
 */
public interface SelectedAddressView extends MVPView {

    void addAreas(DistrictInfo area, DistrictList areaList, boolean isLast);

    void showLoadFailMsg(Exception e);

    void showProgress(boolean show);

    Handler getHandler();

    Activity getActivity();
}
