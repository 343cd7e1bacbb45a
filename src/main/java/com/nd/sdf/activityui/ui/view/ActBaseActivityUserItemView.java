/*
 * Abstract base for one row in the participant list. Subclasses receive the participant module
 * through setData, user details through setUser, and later refreshes through updateUserData, and
 * release resources in destroy. Every constructor passes its arguments straight to RelativeLayout.
 */
package com.nd.sdf.activityui.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.nd.sdf.activity.module.activity.ActActivityUserModule;
import com.nd.smartcan.accountclient.core.User;

/**
 * <pre>
 * 类说明：活动用户列表item基类
 * </pre>
 */
public abstract class ActBaseActivityUserItemView extends RelativeLayout {

    public ActBaseActivityUserItemView(Context context) {
        super(context);
    }

    public ActBaseActivityUserItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActBaseActivityUserItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The four-argument RelativeLayout constructor exists only from API 21. TargetApi only
     * silences lint, so callers must check the platform version before using it.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ActBaseActivityUserItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * <pre>
     * 用于设置item数据
     * @param activityUserModule
     * </pre>
     */
    public abstract void setData(ActActivityUserModule activityUserModule);

    /**
     * <pre>
     * 用于设置用户信息
     * </pre>
     */
    public abstract void setUser(User user);

    /**
     * <pre>
     * 用于更新用户用户信息
     * @param user
     * </pre>
     */
    public abstract void updateUserData(User user);

    /**
     * <pre>
     * 释放资源
     * </pre>
     */
    public abstract void destroy();
}
