/*
 * Overlays a loading, empty or load-failed panel on the screen's content and shows at most one of
 * them at a time. Every constructor inflates the three panels from a shared layout;
 * onFinishInflate looks them up and starts in the loading state. showState hides all panels and
 * then reveals the one matching the requested constant, and showLoading, showEmpty, showLoadFail
 * and showContent are shortcuts to it. The value read by getState changes only through setState;
 * showState does not update it.
 */
package com.nd.hy.android.elearning.mystudy.widget.stateview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.hy.android.elearning.mystudy.R;

public class EleMyStudyCommonStateView extends FrameLayout {
    public static final String TAG = "CommonStateView";

    /**
     * 没有状态
     */
    public static final int COMMON_STATE_NONE = 0;

    /**
     * 加载中
     */
    public static final int COMMON_STATE_LOADING = 1;

    /**
     * 内容为空
     */
    public static final int COMMON_STATE_EMPTY = 2;

    /**
     * 加载失败
     */
    public static final int COMMON_STATE_LOAD_FAIL = 3;

    /**
     * 隐藏全部
     */
    public static final int COMMON_STATE_HIND = 7;

    /**
     * Holds the value last passed to setState. It starts at 0 (COMMON_STATE_NONE) and is
     * independent of which panel is visible.
     */
    private int mState;

    private LoadingView mLoadingView;

    private EmptyView mEmptyView;

    private LoadFailView mLoadFailView;

    public EleMyStudyCommonStateView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.ele_mystudy_common_state, this, true);
        // The framework calls onFinishInflate only for views inflated from XML, so this code-only
        // constructor calls it itself to look up the panels and show loading. The XML constructors
        // rely on the framework's call after inflation.
        onFinishInflate();
    }

    public EleMyStudyCommonStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ele_mystudy_common_state, this, true);
    }

    public EleMyStudyCommonStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.ele_mystudy_common_state, this, true);
    }

    /**
     * Null checks let showState run even when a panel was not found in the layout.
     */
    private void setViewVisible(final View view, final int v) {
        if (view != null) {
            view.setVisibility(v);
        }
    }

    public int getState() {
        return mState;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mEmptyView = (EmptyView) findViewById(R.id.state_empty);
        mLoadingView = (LoadingView) findViewById(R.id.state_loading);
        mLoadFailView = (LoadFailView) findViewById(R.id.state_load_fail);

        showState(COMMON_STATE_LOADING);
    }

    /**
     * This setter and those below it assume onFinishInflate has already run; before that, the
     * panel fields are null.
     */
    public void setEmptyDefaultImage(int resId) {
        mEmptyView.setDefaultImage(resId);
    }

    public void setEmptyTipString1(String tipStr) {
        mEmptyView.getTvHint().setText(tipStr);
    }

    public void setEmptyTipString2(String tipStr) {
        mEmptyView.getTvHint2().setText(tipStr);
    }

    public void setState(final int mState) {
        this.mState = mState;
    }

    public void setmLoadFailViewOnClick(OnClickListener clickListener) {
        // The listener goes on the whole failure panel, so a tap anywhere on it fires the
        // listener.
        mLoadFailView.setOnClickListener(clickListener);
    }

    public void showContent() {
        // COMMON_STATE_HIND has no case that shows a panel, so all three stay hidden and the
        // content underneath is visible.
        showState(COMMON_STATE_HIND);
    }

    /**
     * 显示空白视图
     */
    public void showEmpty() {
        showState(COMMON_STATE_EMPTY);
    }

    /**
     * 显示加载失败视图
     */
    public void showLoadFail() {
        showState(COMMON_STATE_LOAD_FAIL);
    }
    public void showLoading() {
        showState(COMMON_STATE_LOADING);
    }

    /**
     * 设置视图状态
     * 
     * @param state
     *            所要显示的状态视图
     */
    public void showState(final int state) {
        // 隐藏所有视图
        setViewVisible(mEmptyView, View.GONE);
        setViewVisible(mLoadingView, View.GONE);
        setViewVisible(mLoadFailView, View.GONE);

        // Because everything was hidden above, at most one panel ends up visible. NONE, HIND and
        // any unknown value leave all three hidden.
        switch (state) {
            case COMMON_STATE_EMPTY:
                setViewVisible(mEmptyView, View.VISIBLE);
                break;

            case COMMON_STATE_LOADING:
                setViewVisible(mLoadingView, View.VISIBLE);
                break;

            case COMMON_STATE_NONE:
                break;

            case COMMON_STATE_LOAD_FAIL:
                setViewVisible(mLoadFailView, View.VISIBLE);
                break;

            case COMMON_STATE_HIND:
                break;

            default:
                break;
        }
    }
}
