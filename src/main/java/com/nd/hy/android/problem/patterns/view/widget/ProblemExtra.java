/*
 * Base for a piece of content shown inside a host FrameLayout, driven by the caller through launch
 * and then the lifecycle hooks. launch must run first, since setContentView, the find methods and
 * the string helpers use the stored activity, and show needs the frame. Subclasses inflate their
 * layout in onCreate through setContentView, which replaces whatever the frame held. Event posting
 * and viewer registration go straight to the NotifyListener given to launch.
 */
package com.nd.hy.android.problem.patterns.view.widget;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.theatre.DramaViewer;
import com.nd.hy.android.problem.core.theatre.NotifyListener;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * 附加资源基类
 */
public class ProblemExtra {
    private NotifyListener mNotifyListener;
    private FragmentActivity mActivity;
    private ProblemContext mProblemContext;
    private FrameLayout mFrameLayout;
    private View mRootView;

    /**
     * Unchecked cast to whatever type the caller assigns; returns null before launch and searches
     * the whole activity, so it finds only views already attached, such as after show.
     */
    protected <T> T findView(int id) {
        return (T) (getActivity() == null ? null : getActivity().findViewById(id));
    }

    /**
     * Unlike findView, this throws NullPointerException when no activity has been set.
     */
    public View findViewById(@IdRes int resId) {
        return getActivity().findViewById(resId);
    }

    /**
     * 获取Activity
     * 
     * @return Activity
     */
    public FragmentActivity getActivity() {
        return mActivity;
    }

    /**
     * 通知监听器
     * 
     * @return 通知监听器
     */
    public NotifyListener getNotifyListener() {
        return mNotifyListener;
    }

    /**
     * 获取上下文
     * 
     * @return 上下文
     */
    public ProblemContext getProblemContext() {
        return mProblemContext;
    }

    public String getString(@StringRes int resId) {
        return getActivity().getString(resId);
    }

    @NonNull
    public final String getString(@StringRes int resId, Object... formatArgs) {
        return getActivity().getString(resId, formatArgs);
    }

    /**
     * Only stores references; nothing is inflated or shown until onCreate calls setContentView.
     */
    public final void launch(FragmentActivity activity, FrameLayout mExtraFrame, NotifyListener notifyListener, ProblemContext problemContext) {
        mActivity = activity;
        mNotifyListener = notifyListener;
        mProblemContext = problemContext;
        mFrameLayout = mExtraFrame;
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {

    }

    public void onDestroy() {

    }

    public void onPause() {

    }

    public void onResume() {

    }

    public void onSaveInstanceState(@NonNull Bundle outState) {

    }

    public void onStop() {

    }

    /**
     * 将一个事件推送到队列中
     * 
     * @param event
     *            事件
     */
    public void postEvent(IEvent event) {
        // Each postEvent and registerDramaViewer call needs the non-null listener passed to
        // launch.
        getNotifyListener().postEvent(event);
    }

    /**
     * 将一个特定对象源的事件推送至队列中
     * 
     * @param eventName
     *            事件名
     */
    public void postEvent(String eventName) {
        getNotifyListener().postEvent(eventName);
    }

    /**
     * 将一个特定对象源的事件推送至队列中
     * 
     * @param eventName
     *            事件名
     */
    public void postEvent(String eventName, int eventId) {
        getNotifyListener().postEvent(eventName, eventId);
    }

    /**
     * 注册事件接收器到队列中
     * 
     * @param viewer
     *            事件接收器
     */
    public void registerDramaViewer(DramaViewer viewer) {
        getNotifyListener().registerViewer(viewer);
    }

    protected void setContentView(@LayoutRes int layoutId) {
        // Inflated without a parent, so the root element's layout_ attributes are not applied and
        // the frame's own default params apply when it is added.
        mRootView = LayoutInflater.from(mActivity).inflate(layoutId, null);
        show();
    }

    /**
     * 提供给子类显示自己的View
     */
    public final void show() {
        // Does nothing until both a layout and a frame exist; otherwise it clears the frame, so
        // only one extra shows at a time, and makes the frame visible.
        if (mRootView != null && mFrameLayout != null) {
            mFrameLayout.removeAllViews();
            mFrameLayout.addView(mRootView);
            this.mFrameLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示Toast提示
     *
     * @param msg toast msg
     */
    protected void showMessage(String msg) {
        // Requires launch first, since the activity is the toast's context.
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
