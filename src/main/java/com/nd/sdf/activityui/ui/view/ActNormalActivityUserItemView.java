/*
 * Displays one participant of an activity as a list row: display name, sign-in and sign-out
 * markers, attendance duration, and an avatar that opens the participant's page when tapped. A
 * caller binds the row with setData. Calling setUser first lets the name come from the User
 * record, and updateUserData can refresh the name later. The view registers on the default
 * EventBus when built. Until destroy unregisters it, the row renames itself whenever a User is
 * posted whose uid matches the bound participant.
 */
package com.nd.sdf.activityui.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.sdf.activity.module.activity.ActActivityUserModule;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.common.util.ActCalendarUtil;
import com.nd.sdf.activityui.common.util.AppFacotryHelper;
import com.nd.sdf.activityui.ui.utils.ActImageLoaderUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import de.greenrobot.event.EventBus;

/**
 * 活动用户条目View
 * <p>
 */
public class ActNormalActivityUserItemView extends ActBaseActivityUserItemView {

    private Context mContext;

    private ImageView iv_avator;

    private ImageView iv_sex;

    private TextView tv_name;

    private TextView tv_sign_in;

    private TextView tv_sign_out;

    private TextView tv_duration;

    /**
     * Null until setData runs. The avatar click and User events both check it, so they do nothing
     * before the first bind.
     */
    private ActActivityUserModule mActActivityUserModule = null;

    /**
     * setData reads this for the display name, so call setUser before setData to show the name
     * rather than the raw uid.
     */
    private User mUser;

    public ActNormalActivityUserItemView(Context context) {
        super(context);
        initView(context);
        initEvent();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initEvent() {

        iv_avator.setOnClickListener(new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                if (mActActivityUserModule != null) {
                    AppFacotryHelper.goPage4OnClickAvata(mContext, mActActivityUserModule.getUid());
                }
            }
        });
    }

    private void initView(Context context) {
        mContext = context;

        LayoutInflater.from(context).inflate(R.layout.act_activity_user_item_view, this, true);
        iv_avator = (ImageView) findViewById(R.id.iv_avator);
        iv_sex = (ImageView) findViewById(R.id.iv_sex);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_sign_in = (TextView) findViewById(R.id.tv_sign_in);
        tv_sign_out = (TextView) findViewById(R.id.tv_sign_out);
        tv_duration = (TextView) findViewById(R.id.tv_duration);
        // Registration lasts until destroy. A row that is never destroyed stays reachable from the
        // bus and keeps receiving User events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void destroy() {
        // Unregistering before clearing the fields stops events from reaching a view whose widgets
        // are gone.
        EventBus.getDefault().unregister(this);
        mContext = null;
        iv_avator = null;
        iv_sex = null;
        tv_name = null;
        tv_sign_in = null;
        tv_sign_out = null;
        tv_duration = null;
        mActActivityUserModule = null;
    }

    /**
     * user信息更新
     */
    public void onEventMainThread(User user) {
        if(tv_name != null && mActActivityUserModule != null && user != null) {
            // The module holds the uid as a string while User holds it as a number, so the number
            // is turned into text before comparing: 10042 becomes "10042".
            if(mActActivityUserModule.getUid().equals(String.valueOf(user.getUid()))) {
                tv_name.setText(UserHelper.getUserDisplayName(user));
            }
        }
    }

    @Override
    public void setData(ActActivityUserModule activityUsers) {

        mActActivityUserModule = activityUsers;
        String name = UserHelper.getUserDisplayName(mUser);

        // Falls back to the raw uid when no display name is available.
        if (TextUtils.isEmpty(name)) {
            name = mActActivityUserModule.getUid();
        }
        tv_name.setText(name);

        if (mActActivityUserModule.getSign_in_at() == null) {
            tv_sign_in.setVisibility(View.GONE);
        } else {
            tv_sign_in.setVisibility(View.VISIBLE);
        }
        if (mActActivityUserModule.getSign_out_at() == null) {
            tv_sign_out.setVisibility(View.GONE);
        } else {
            tv_sign_out.setVisibility(View.VISIBLE);
        }
        // The duration needs both timestamps. INVISIBLE rather than GONE keeps its layout space
        // reserved.
        if (mActActivityUserModule.getSign_in_at() == null || mActActivityUserModule.getSign_out_at() == null) {
            tv_duration.setVisibility(View.INVISIBLE);
        } else {
            String time = ActCalendarUtil.calcActivityTime(mContext, mActActivityUserModule.getSign_in_at(), mActActivityUserModule
                    .getSign_out_at());
            tv_duration.setText(time);
            tv_duration.setVisibility(View.VISIBLE);
        }
        // The uid serves as both the avatar key and the view tag. Long.parseLong throws
        // NumberFormatException if the uid is not numeric, so setData expects a digit-only uid.
        String url = mActActivityUserModule.getUid();
        iv_avator.setTag(url);
        ActImageLoaderUtils.getInstance().getImageLoaderUtilInstance(mContext, null).diplayAvatar
                (mContext, iv_avator, Long.parseLong(url));
    }

    @Override
    public void setUser(User user) {
        mUser = user;
    }

    @Override
    public void updateUserData(User user) {

        if (user != null) {
            mUser = user;
            String name = UserHelper.getUserDisplayName(mUser);
            if (TextUtils.isEmpty(name)) {
                // Reads the bound module, so updateUserData must follow setData whenever the name
                // can come back empty.
                name = mActActivityUserModule.getUid();
            }
            tv_name.setText(name);
        }
    }
}
