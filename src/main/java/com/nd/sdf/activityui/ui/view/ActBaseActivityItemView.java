/*
 * Abstract base for one item in the activity list. Subclasses bind an ActivityModule, optionally
 * hiding the creator, through setData and release resources in destroy. The base only holds the
 * item-click listener for subclasses to invoke.
 */
package com.nd.sdf.activityui.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;

/**
 * <pre>
 * 类说明：活动列表item基类
 * </pre>
 */
public abstract class ActBaseActivityItemView extends RelativeLayout {

    /**
     * Protected so subclasses can report clicks; null until setOnItemClickListener is called.
     */
    protected ActActivityListView.OnActivityItemClickListener mListener;

    public ActBaseActivityItemView(Context context) {
        this(context, null);
    }

    public ActBaseActivityItemView(Context context, AttributeSet attrs) {
        // The one- and two-argument constructors chain down to the three-argument one, with
        // defStyle 0.
        this(context, attrs,0);
    }

    public ActBaseActivityItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * <pre>
     * 设置item数据
     * @param activityDetail
     * </pre>
     */
    public abstract void setData(ActivityModule activityDetail, boolean isHideCreateUser);

    /**
     * <pre>
     * 释放资源
     * </pre>
     */
    public abstract void destroy();

    /**
     * <pre>
     * 设置活动回调接口
     * @param l
     * </pre>
     */
    public void setOnItemClickListener(ActActivityListView.OnActivityItemClickListener l) {
        mListener = l;
    }

}
