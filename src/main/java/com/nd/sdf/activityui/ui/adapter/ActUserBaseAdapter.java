package com.nd.sdf.activityui.ui.adapter;

import android.widget.BaseAdapter;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import java.util.HashMap;
import java.util.Map;

/**
 * An adapter whose rows show users: it keeps the users fetched so far by uid and takes more
 * once they are fetched.
 */
public abstract class ActUserBaseAdapter extends BaseAdapter {

    protected Map<Long, User> mUserMap = new HashMap<Long, User>();

    public ActUserBaseAdapter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Merges the users into the map and redraws the rows.
     */
    public void updateUserNickName(Map<Long, User> map) {
        if (map == null || map.isEmpty()) {
            return;
        }
        mUserMap.putAll(map);
        notifyDataSetChanged();
    }
}
