/*
 * Shows the avatars of an activity's participants as ActActivityPartakeItemView rows, filling each
 * with the participant and the matching User from the inherited mUserMap. getView keeps the latest
 * view for each uid in mHolderMap. When updateUserNickName brings in user data, it pushes it
 * straight into those cached views instead of redrawing the list. setActivityId must come before
 * views are created, because each new item view receives the id when it is built.
 */
package com.nd.sdf.activityui.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdf.activity.module.activity.ActActivityUserModule;
import com.nd.sdf.activityui.ui.view.ActActivityPartakeItemView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户活动-参与人员头像Adapter
 */
public class ActActivityPartakeAdapter extends ActUserBaseAdapter {
    private Activity mContext;
    private List<ActActivityUserModule> mPartakeList; // 活动参与人员对象集合
    private String mActivityId;
    /**
     * Holds one view per uid; a reused view is moved to its new uid, so each view sits under one
     * key.
     */
    private HashMap<String, ActActivityPartakeItemView> mHolderMap = new HashMap<String, ActActivityPartakeItemView>();
    /**
     * Counts back-to-back getView calls for position 0; any other position resets it, as does
     * addData.
     */
    private int mCount = 0;

    public ActActivityPartakeAdapter(Activity mContext) {
        this.mContext = mContext;
        if (null == mPartakeList) {
            mPartakeList = new ArrayList<ActActivityUserModule>();
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    public void setActivityId(String mActivityId) {
        this.mActivityId = mActivityId;
    }

    public void addData(boolean isNew, List<ActActivityUserModule> data) {
        mCount = 0;
        if (null != data) {
            if (null == mPartakeList) {
                mPartakeList = new ArrayList<ActActivityUserModule>();
            }
            if (isNew) {
                mPartakeList.clear();
            }
            mPartakeList.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return null != mPartakeList ? mPartakeList.size() : 0;
    }
    
    /**
     * 获取参与人员对象集合
     */
    public List<ActActivityUserModule> getData() {
        return mPartakeList;
    }    
    
    @Override
    public Object getItem(int position) {
        return position >= 0 && position < getCount() ? (null != mPartakeList? mPartakeList.get(position) : null)
                : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ActActivityPartakeItemView activityPartakeItemView = (ActActivityPartakeItemView)view;
        ActActivityUserModule partakeBean = (ActActivityUserModule)getItem(position);
        if (position == 0) {
            mCount++;
        } else {
            mCount = 0;
        }
        // From the second consecutive position-0 call on, the view cached for that uid is returned
        // without rebinding, or the passed view if none is cached.
        if (mCount > 1) {
            view = mHolderMap.containsKey(partakeBean.getUid()) ? mHolderMap.get(partakeBean.getUid()) : view;
        } else {
            if (null == activityPartakeItemView) {
                // With no view to recycle, a view already cached for this uid is reused before a
                // new one is built with the current activity id.
                if(mHolderMap.containsKey(partakeBean.getUid())) {
                    activityPartakeItemView = mHolderMap.get(partakeBean.getUid());
                } else {
                    activityPartakeItemView = new ActActivityPartakeItemView(mContext, mActivityId);
                }
            }
            // A uid that does not parse as a long leaves uid at 0, so the user lookup uses key 0.
            long uid = 0L;
            try {
                uid = Long.parseLong(partakeBean.getUid());
            }catch (Exception e) {
            }
            activityPartakeItemView.setData(partakeBean, mUserMap.get(uid));
            // Removing the view from whatever uid it was filed under first keeps a recycled view
            // from staying reachable through its previous participant's uid.
            mHolderMap.values().remove(activityPartakeItemView);
            mHolderMap.put(partakeBean.getUid(), activityPartakeItemView);
            view = (View) activityPartakeItemView;
        }
        return view;
    }
    
    /**
     * Destroys each cached view, then nulls the list and the map, so getCount returns 0
     * afterwards.
     */
    public void onDestroy() {
        if (null != mPartakeList) {
            mPartakeList.clear();
        }
        mPartakeList = null;
        if (null != mHolderMap) {
            for (ActActivityPartakeItemView view : mHolderMap.values()) {
                if (view != null) {
                    view.onDestroy();
                }
            }
            mHolderMap.clear();
        }
        mHolderMap = null;        
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public void updateUserNickName(Map<Long, User> userInfoMap) {
        if (userInfoMap==null||userInfoMap.size() == 0) {
            return;
        }
        // New users are merged into mUserMap, then only participants that have a cached view are
        // updated directly; a uid that fails to parse is logged and skipped.
        mUserMap.putAll(userInfoMap);
        List<ActActivityUserModule> modules = getData();

            if (mHolderMap != null && mHolderMap.size() > 0) {
                for (ActActivityUserModule module : modules) {
                    if (mHolderMap.containsKey(module.getUid())) {

                        try {
                            long uid = Long.parseLong(module.getUid());
                            User user = mUserMap.get(uid);
                            ActActivityPartakeItemView itemView = mHolderMap.get(module.getUid());
                            itemView.setUserInfo(user);
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }



    }
}
