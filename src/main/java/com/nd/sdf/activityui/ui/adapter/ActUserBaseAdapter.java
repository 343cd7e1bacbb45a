package com.nd.sdf.activityui.ui.adapter;

import android.widget.BaseAdapter;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import java.util.Map;

/**
 * An adapter whose rows show users: it takes their names once they are fetched.
 */
public abstract class ActUserBaseAdapter extends BaseAdapter {

    public ActUserBaseAdapter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void updateUserNickName(Map<Long, User> map) {
    }
}
