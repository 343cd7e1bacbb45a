/*
 * Renders one activity row: poster, title, place, time, status, distance, a recommend icon and an
 * optional delete button. The constructor inflates the row layout into this view and wires two
 * click handlers, and both read the module that setData stores, so setData must run before either
 * click can work. A delete click reports the activity id to mListener, and a click on the place
 * opens a map when the module has coordinates.
 */
package com.nd.sdf.activityui.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.sdf.activity.service.lbs.ActLBSException;
import com.nd.sdf.activity.service.lbs.LBSService;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.ui.utils.ActImageLoaderUtils;
import com.nd.sdf.activityui.ui.utils.ActivityUiUtil;
import com.nd.sdf.activityui.ui.utils.ScreenUtil;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.Date;

/**
 * 活动Item子类
 */
@SuppressLint("ViewConstructor")
public class ActNormalActivityItemView extends ActBaseActivityItemView {

    /**
     * Set by setData and read later by the click handlers, so a click acts on the last bound item.
     */
    private ActivityModule mINormalActModule = null;
    private final Activity mActivity;
    private TextView mTvTitle;
    private TextView mTvStatus;
    private TextView mTvTime;
    private ImageView mIvPoster;
    private TextView mTvArea;
    private TextView mTvDelete;
    private TextView mTvDistance;

    public ActNormalActivityItemView(@NonNull Activity context) {
        super(context);
        mActivity = context;
        initView();
    }

    /**
     * 初始化布局.
     */
    private void initView() {
        LayoutInflater.from(mActivity).inflate(R.layout.act_item_activity, this, true);
        mTvTitle = (TextView) findViewById(R.id.tvActivityTitle);
        mIvPoster = (ImageView) findViewById(R.id.ivActivityPic);
        mTvArea = (TextView) findViewById(R.id.tvActivityArea);
        mTvTime = (TextView) findViewById(R.id.tvActivityTime);
        mTvStatus = (TextView) findViewById(R.id.tvActivityStatus);
        mTvDelete = (TextView) findViewById(R.id.txt_delete);
        mTvDistance = (TextView) findViewById(R.id.tvActivityDistance);
        mTvDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both a listener and bound data are needed; otherwise the click is ignored.
                if (null != mListener && null != mINormalActModule) {
                    mListener.onDelete(mINormalActModule.getActivityId());
                }
            }
        });
        mTvArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String lat = mINormalActModule.getGeo_lat();
                String lon = mINormalActModule.getGeo_lng();
                // Example: lat "39.9" and lon "116.4" are parsed to doubles and sent to the map
                // together with the place name; if either is empty the click does nothing.
                if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon)) {
                    try {
                        LBSService.instance().goToMap(Double.valueOf(lat), Double.valueOf(lon),
                                mINormalActModule.getGeo_name(), getContext());
                    } catch (ActLBSException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void destroy() {
        // Only the view references are dropped; the bound module and the Activity are kept.
        mTvTitle = null;
        mTvStatus = null;
        mTvTime = null;
        mIvPoster = null;
        mTvArea = null;
        mTvDistance = null;
        mTvDelete = null;
    }

    /**
     * 获取参加活动人数限制的信息.
     *
     * @return String 显示人数信息
     */
    public String getJoin_limit_Show() {
        // Example: a limit of 50 shows "50", while 0 or a negative limit shows the unlimited
        // string.
        return mINormalActModule.getJoin_limit() > 0 ? String.valueOf(mINormalActModule.getJoin_limit()) :
                mActivity.getString(R.string.act_str_act_join_num_unlimited);
    }

    @Override
    public void setData(ActivityModule data, boolean showDelete) {
        mINormalActModule = data;
        // The poster spans the full screen width at a 2.5:1 ratio. Example: a width of 1080 gives
        // a height of 432.
        int width = ScreenUtil.getScreenWidth(mActivity);
        ViewGroup.LayoutParams params = mIvPoster.getLayoutParams();
        params.height = (int) (width / 2.5);
        params.width = width;
        mIvPoster.setLayoutParams(params);
        DisplayImageOptions displayImageOptions = ActImageLoaderUtils.getInstance().getDefaultImageOptions(R.drawable
                .act_activity_list_icon_picture_default, true);
        ActImageLoaderUtils.loadImageByDentryId(mActivity, mIvPoster, mINormalActModule.getPoster(),
                displayImageOptions);

        mTvTitle.setText(mINormalActModule.getName());

        // 活动地点地址
        ActivityUiUtil.setViewText(mTvArea, mINormalActModule.getGeo_name());

        // 活动时间
        try {
            Date beginDate = mINormalActModule.getBegin_date();
            Date endDate = mINormalActModule.getEnd_date();
            ActivityUiUtil.handleTime(mActivity, mTvTime, beginDate, endDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 活动状态
        ActivityUiUtil.handleAtyStatus(mActivity, mTvStatus, mINormalActModule.getStatus());
        // 显示距离
        mTvDistance.setText(ActivityUiUtil.handleActDistance(mINormalActModule.getDistance()));
        // Only an icon value of 1 shows the recommend drawable; any other value clears it, so a
        // rebound row does not keep the previous item's icon.
        if (mINormalActModule.getIcon() == 1) {
            mTvTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.act_activity_list_icon_recommend, 0, 0, 0);
        } else {
            mTvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        if (showDelete) {
            mTvDelete.setVisibility(VISIBLE);
        } else {
            mTvDelete.setVisibility(GONE);
        }
    }

}
