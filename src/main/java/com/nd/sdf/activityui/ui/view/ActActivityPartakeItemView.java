/*
 * Shows one participant's avatar and name in a horizontal row. The constructor inflates the layout
 * and registers the view with EventBus, so onDestroy must be called to unregister it. setData
 * picks one of two modes. A uid containing "fakeuid" is a placeholder: the views are hidden and a
 * tap opens the full user list. Otherwise the row shows a real user, and the avatar reloads only
 * when the module differs from the last one. onEventMainThread refreshes the name when a User
 * event matches the current uid.
 */
package com.nd.sdf.activityui.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.sdf.activity.module.activity.ActActivityUserModule;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.common.util.ActUserUtil;
import com.nd.sdf.activityui.common.util.AppFacotryHelper;
import com.nd.sdf.activityui.ui.activity.ActActivityUserListActivity;
import com.nd.sdf.activityui.ui.utils.ActImageLoaderUtils;
import com.nd.smartcan.accountclient.core.User;

import de.greenrobot.event.EventBus;

/**
 * 活动参与用户item.
 */
public class ActActivityPartakeItemView extends LinearLayout {

    private Activity mContext;
    private TextView name;
    private ImageView image;
    private String mActivityId;

    public ActActivityPartakeItemView(Activity context,
                                      String mActivityId) {
        super(context);

        this.mContext = context;
        this.mActivityId = mActivityId;

        initView(context);
        initEvent();
    }

    /**
     * Stays null until setData runs, so avatar taps before that do nothing.
     */
    private ActActivityUserModule mUserModule;

    private void initEvent() {
        // The bus holds this view until onDestroy unregisters it.
        EventBus.getDefault().register(this);
        image.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mUserModule != null) {
                    AppFacotryHelper.goPage4OnClickAvata(mContext, mUserModule.getUid());
                }
            }
        });
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.act_item_activity_partake, this, true);
        image = (ImageView) findViewById(R.id.act_iv_item_activity_partake_img);
        name = (TextView) findViewById(R.id.act_tv_item_activity_partake_name);
    }

    private void setUserInfo(User user, String uid) {
        ActUserUtil.updateUser(name, user, uid);
    }

    public void onDestroy() {
        mContext = null;
        mUserModule = null;
        image = null;
        name = null;
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(User user) {

        if (null != user) {
            // Appends "" to turn the event user's uid into a string so it can be compared with the
            // module's string uid.
            if ((user.getUid() + "").equals(mUserModule.getUid())) {
                name.setText(UserHelper.getUserDisplayName(user));
            }
        }
    }

    public void setData(ActActivityUserModule activityUserModule, User user) {
        // Computed before mUserModule is overwritten. On the first call mUserModule is null, and
        // under the equals contract equals(null) is false, so the row counts as changed and the
        // avatar loads.
        boolean isUserChanged = !activityUserModule.equals(mUserModule);
        mUserModule = activityUserModule;
        String uid = activityUserModule.getUid();
        // Placeholder rows come from ActActivityPartakeView, which pads short lists with uids
        // "fakeuid0", "fakeuid1", and so on.
        if (!TextUtils.isEmpty(uid) && uid.contains("fakeuid")) {
            name.setVisibility(INVISIBLE);
            image.setVisibility(INVISIBLE);
            this.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, ActActivityUserListActivity.class);
                    intent.putExtra("ACTIVITY_ID", mActivityId);
                    mContext.startActivity(intent);
                }
            });
        } else {
            // Clears a placeholder click listener left by an earlier setData on this same view, so
            // a real user row does not open the list.
            this.setOnClickListener(null);
            name.setVisibility(VISIBLE);
            image.setVisibility(VISIBLE);
            setUserInfo(user, activityUserModule.getUid());
            if (isUserChanged) {
                // The uid is parsed as a long, so a non-numeric uid throws NumberFormatException
                // here.
                ActImageLoaderUtils.getInstance().getImageLoaderUtilInstance(mContext,null).diplayAvatar(mContext,image,Long.parseLong(activityUserModule.getUid()));
            }
        }
    }


    /**
     * Uses the user's own uid as text, e.g. uid 1001 becomes "1001"; a null user leaves the name
     * unchanged.
     */
    public void setUserInfo(User user) {

        if (user != null) {
            setUserInfo(user, user.getUid() + "");
        }
    }

}
