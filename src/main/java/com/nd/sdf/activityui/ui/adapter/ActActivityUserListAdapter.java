/*
 * Binds a paged list of activity users, held by the paging base class, to item views built by an
 * ICreateActivityUserItemView factory that defaults to NormalActivityUserItemViewImp. getView
 * attaches the matching User from the inherited mUserMap and files the view under the user's uid
 * in mHolderMap. updateUserNickName later uses that map to refresh only the cached views when user
 * data arrives. destroy releases each cached view and clears the list.
 */
package com.nd.sdf.activityui.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdf.activity.module.activity.ActActivityUserModule;
import com.nd.sdf.activityui.base.widget.pagination.ActComPageCtrlAdapter;
import com.nd.sdf.activityui.base.widget.pagination.IActPageInfo;
import com.nd.sdf.activityui.ui.view.ActBaseActivityUserItemView;
import com.nd.sdf.activityui.ui.view.impl.NormalActivityUserItemViewImp;
import com.nd.sdf.activityui.ui.view.interf.ICreateActivityUserItemView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.language.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 活动用户列表Adapter
 */
public class ActActivityUserListAdapter extends ActComPageCtrlAdapter<ActActivityUserModule> {
    /**
     * Holds the latest view per uid; a reused view is first removed from its old uid, so each view
     * appears under one key.
     */
    private HashMap<String, ActBaseActivityUserItemView> mHolderMap = new HashMap<String, ActBaseActivityUserItemView>();
    private ICreateActivityUserItemView mICreateActivityItemView;
    private Activity mActivity;
    private Map<String,User> mStringUserMap=new HashMap<String,User>();
    public ActActivityUserListAdapter(Context context, IActPageInfo iActPageInfo) {
        super(context, iActPageInfo);
        this.mICreateActivityItemView = new NormalActivityUserItemViewImp();
        // The view factory receives mActivity, which stays null when the context passed in is not
        // an Activity.
        if (context instanceof Activity) {
            this.mActivity = (Activity) context;
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ActActivityUserListAdapter(Activity mActivity, IActPageInfo iActPageInfo, ICreateActivityUserItemView mICreateActivityItemView) {
        super(mActivity, iActPageInfo);
        this.mActivity = mActivity;
        this.mICreateActivityItemView = mICreateActivityItemView;
        // A null factory falls back to the default item view.
        if(this.mICreateActivityItemView == null) {
            this.mICreateActivityItemView = new NormalActivityUserItemViewImp();
        }
    }

    public void destroy() {
        for (ActBaseActivityUserItemView view : mHolderMap.values()) {
            if (view != null) {
                view.destroy();
            }
        }
        mHolderMap.clear();
        // Clearing the base list makes getCount return 0. The map, activity and factory are then
        // null, so getView and updateUserNickName must not run again.
        getList().clear();
        mHolderMap = null;
        mActivity = null;
        mICreateActivityItemView = null;
    }

    @Override
    public int getCount() {
        return null != getList() ? getList().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return position >= 0 && position < getCount() ? (null != getList() ? getList().get(position) : null)
                : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    protected boolean isDuplicate(ActActivityUserModule t1, ActActivityUserModule t2) {
        return false;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ActActivityUserModule partakeBean = (ActActivityUserModule)getItem(position);
        ActBaseActivityUserItemView activityPartakeItemView = (ActBaseActivityUserItemView)view;
        if(null == activityPartakeItemView) {
            // Item views come from the factory, which both constructors set.
            activityPartakeItemView = mICreateActivityItemView.initActivityItemView(mActivity, partakeBean);
        }

        // A null item or a missing mUserMap clears the view's user. An unparsable uid skips
        // setUser, so a recycled view keeps the user it showed before.
        if(partakeBean==null){
            activityPartakeItemView.setUser(null);
        }else{
            if(mUserMap==null){
                activityPartakeItemView.setUser(null);
            }else{
                try {
                    long uid = Long.parseLong(partakeBean.getUid());
                    activityPartakeItemView.setUser(mUserMap.get(uid));
                }catch (Exception e) {
                }
            }
        }


        activityPartakeItemView.setData(partakeBean);
        // Null items are not filed in mHolderMap.
        if (partakeBean != null) {
            mHolderMap.values().remove(activityPartakeItemView);
            mHolderMap.put(partakeBean.getUid(), activityPartakeItemView);
        }
        return (View)activityPartakeItemView;
    }

    /**
     * Merges the given users, keyed by uid string, into mStringUserMap and redraws the list.
     */
    public void setUserMap(Map<String, User> userMap){
        mStringUserMap.putAll(userMap);

        notifyDataSetChanged();
    }
    @Override
    public void updateUserNickName(Map<Long, User> userInfoMap) {
        if (userInfoMap==null||userInfoMap.size() == 0) {
            return;
        }
        mUserMap.putAll(userInfoMap);
        List<ActActivityUserModule> modules = getList();

            if (mHolderMap != null && mHolderMap.size() > 0) {
                for (ActActivityUserModule module : modules) {

                    // The uid string serves both as the mHolderMap key and, parsed with -1 as the
                    // default, as the key into mUserMap.
                    String uid = module.getUid()+"";
                    if (mHolderMap.containsKey(uid)) {

                        ActBaseActivityUserItemView itemView = mHolderMap.get(uid);
                        User user = mUserMap.get(StringUtils.parseStringToLong(uid, -1L));
                        if(user != null){
                            // The view receives the mUserMap entry stored under the found user's
                            // own uid.
                            itemView.updateUserData(mUserMap.get(user.getUid()));
                        }

                    }
                }
            }


    }

}
