/*
 * Carries the current user's login detail items. The list is held by reference and copied into the
 * Bundle under LOGIN_DETAIL_LIST when fillData runs.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification;

import android.os.Bundle;

import com.nd.sdp.core.aidl.LoginDetailItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class QuerySelfLoginDetailNotify extends BaseNotification {
    public static final int NOTIFY_ID = 20021;

    private final List<LoginDetailItem> mItems;

    public QuerySelfLoginDetailNotify(List<LoginDetailItem> items) {
        super(NOTIFY_ID);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mItems = items;
    }

    @Override
    protected void fillData(Bundle data) {
        // The copy gives putParcelableArrayList the ArrayList it requires; a null list throws
        // NullPointerException.
        data.putParcelableArrayList("LOGIN_DETAIL_LIST", new ArrayList<LoginDetailItem>(mItems));
    }
}
