/*
 * A frame that shows one of three child panels (loading, empty or load failed) or none of them, as
 * chosen through showState. The layout course_common_state supplies the three children, and
 * onFinishInflate looks them up and starts in the loading state. Callers customise the empty and
 * failure panels through the setters and switch panels with the show methods.
 */
package com.nd.hy.android.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.hy.android.course.R;

public class CommonStateView extends FrameLayout {

    public static final String TAG = "CommonStateView";

    /** 未加载 */
    public static final int COMMON_STATE_NONE = 0;
    /** 正在加载数据 */
    public static final int COMMON_STATE_LOADING = 1;
    /** 数据为空 */
    public static final int COMMON_STATE_EMPTY = 2;
    /** 数据加载失败 */
    public static final int COMMON_STATE_LOAD_FAIL = 3;
    /** 隐藏状态 */
    public static final int COMMON_STATE_HIND = 7;

    /**
     * Found in onFinishInflate, and null until that method has run.
     */
    private LoadingView mLoadingView;
    private EmptyView mEmptyView;
    private LoadFailView mLoadFailView;
    /** 当前状态 */
    private int mState;

    /**
     * Calls onFinishInflate itself, because a view built in code is not inflated from XML. Without
     * this call it would never look up its panels or enter the loading state.
     */
    public CommonStateView(final Context context) {
        super(context);
        this.initialize(context);
        this.onFinishInflate();
    }

    /**
     * When the view is inflated from XML, the framework calls onFinishInflate once the children
     * exist, so the lookup is not done here.
     */
    public CommonStateView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.initialize(context);
    }

    public CommonStateView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initialize(context);
    }

    /**
     * Skips null views, so showState works even before the panels have been found.
     */
    private void setViewVisible(View v, int visibility) {
        if (v != null) {
            v.setVisibility(visibility);
        }
    }

    /**
     * Returns the value last passed to setState. showState and the show methods never change it,
     * so it stays at COMMON_STATE_NONE until setState is called.
     */
    public int getState() {
        return this.mState;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These lookups rely on the ids declared in course_common_state, which initialize has
        // already inflated into this frame.
        this.mEmptyView = (EmptyView) this.findViewById(R.id.state_empty);
        this.mLoadingView = (LoadingView) this.findViewById(R.id.state_loading);
        this.mLoadFailView = (LoadFailView) this.findViewById(R.id.state_load_fail);

        this.showLoading();
    }

    private void initialize(final Context context) {
        // Attaches the layout as children of this frame, so findViewById can locate the panels
        // afterwards.
        LayoutInflater.from(context).inflate(R.layout.course_common_state, this, true);

    }

    /**
     * 设置EmptyView的默认图片
     * 
     * @param emptyImgResId
     */
    public void setEmptyDefaultImage(final int emptyImgResId) {
        this.mEmptyView.setDefaultImage(emptyImgResId);
    }

    /**
     * 设置EmptyView的第一行提示
     * 
     * @param text
     */
    public void setEmptyTipString1(final String text) {
        this.mEmptyView.getTvHint().setText(text);
    }

    /**
     * 设置EmptyView的第二行提示
     * 
     * @param text
     */
    public void setEmptyTipString2(final String text) {
        this.mEmptyView.getTvHint2().setText(text);
    }

    public void setLodingFailClickString() {
        this.mLoadFailView.setTvHint(R.string.course_listview_loadfail);
    }

    public void setState(final int state) {
        this.mState = state;
    }

    /**
     * 设置加载失败View的点击事件
     */
    public void setmLoadFailViewOnClick(final View.OnClickListener clickListener) {
        this.mLoadFailView.setOnClickListener(clickListener);
    }

    /**
     * 显示主内容
     */
    public void showContent() {
        this.showState(COMMON_STATE_HIND);
    }

    /**
     * 显示Empty
     */
    public void showEmpty() {
        this.showState(COMMON_STATE_EMPTY);
    }

    /**
     * 显示加载失败
     */
    public void showLoadFail() {
        this.showState(COMMON_STATE_LOAD_FAIL);
    }

    /**
     * 显示加载
     */
    public void showLoading() {
        this.showState(COMMON_STATE_LOADING);
    }

    /**
     * Hides all three panels first, then shows the one that matches the state. COMMON_STATE_HIND
     * and any other value, including COMMON_STATE_NONE, leave all three hidden.
     */
    public void showState(final int state) {
        this.setViewVisible(this.mEmptyView, GONE);
        this.setViewVisible(this.mLoadingView, GONE);
        this.setViewVisible(this.mLoadFailView, GONE);
        switch (state) {
            case COMMON_STATE_LOADING:
                this.setViewVisible(this.mLoadingView, VISIBLE);
                break;
            case COMMON_STATE_EMPTY:
                this.setViewVisible(this.mEmptyView, VISIBLE);
                break;
            case COMMON_STATE_LOAD_FAIL:
                this.setViewVisible(this.mLoadFailView, VISIBLE);
                break;
            default:
                break;
        }
    }
}
