/*
 * Abstract bridge through which the course expander reaches its host screen: a subclass supplies
 * finishing, the action bar, context, fragment manager, current tab and study state, and can use
 * the activity handed to the constructor to do so.
 */
package com.nd.hy.android.platform.course.core.expand;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;

import com.nd.hy.android.platform.course.core.views.common.StudyTabItem;

/**
 * 代理类，当插件宿主变化时，前端必须编写具体实现以保持兼容
 */

public abstract class CourseStudyDelegate {
    /**
     * Package-visible so that subclasses in this package, such as the anonymous one built in
     * CourseStudyExpander.start, can call back into the activity.
     */
    FragmentActivity mFragmentActivity;

    public CourseStudyDelegate(FragmentActivity fragmentActivity) {
        mFragmentActivity = fragmentActivity;
    }

    /**
     * 关闭页面
     */
    public abstract void finish();

    /**
     * 获取当前的ActionBar
     */
    public abstract ActionBar getActionBar();

    /**
     * 上下文
     */
    public abstract Context getContext();

    /**
     * 获取FragmentManager
     */
    public abstract FragmentManager getFragmentManager();

    /**
     * 获取当前Tab
     */
    public abstract StudyTabItem getStudyTabItem();

    /**
     * 是否为学习状态
     */
    public abstract boolean isStudyState();
}
