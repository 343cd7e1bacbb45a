/*
 * Switches one content area between loading, empty and load-failed displays by showing at most one
 * of three child views. Every constructor inflates the shared layout into this frame;
 * onFinishInflate then finds the three children and shows loading. showState hides all three and
 * reveals the one matching the code, and the showX methods are shortcuts for it. The remaining
 * setters pass images, hint text and a click listener straight to the children, while the integer
 * kept by setState and getState is stored apart and never changes what is visible.
 */
package com.nd.hy.ele.android.search.view.widget.stateview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.hy.ele.android.search.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 通用状态
 */
public class EleSearchCommonStateView extends FrameLayout {

    public static final String TAG = "CommonStateView";
    public static final int COMMON_STATE_NONE = 0;
    public static final int COMMON_STATE_LOADING = 1;
    public static final int COMMON_STATE_EMPTY = 2;
    public static final int COMMON_STATE_LOAD_FAIL = 3;
    public static final int COMMON_STATE_HIND = 7;
    private EmptyView mEmptyView;
    private LoadingView mLoadingView;
    private LoadFailView mLoadFailView;
    /**
     * Only setState writes this; showState and the showX methods leave it unchanged, so it starts
     * at 0 whatever is displayed.
     */
    private int mState;

    public EleSearchCommonStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The state children are found in onFinishInflate, which Android calls only when this view
        // is itself inflated from XML; the code-only constructor calls it directly.
        LayoutInflater.from(context).inflate(R.layout.ele_search_common_state, this, true);
    }

    public EleSearchCommonStateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.ele_search_common_state, this, true);
    }

    public EleSearchCommonStateView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.ele_search_common_state, this, true);
        onFinishInflate();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Skips null views, which findViewById yields when the layout lacks an id and which the fields
     * hold before onFinishInflate runs, so showState never throws on them.
     */
    private void setViewVisible(View view, int visible) {
        if (view != null) {
            view.setVisibility(visible);
        }
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mEmptyView = (EmptyView) findViewById(R.id.state_empty);
        mLoadingView = (LoadingView) findViewById(R.id.state_loading);
        mLoadFailView = (LoadFailView) findViewById(R.id.state_load_fail);

        // A freshly inflated view therefore starts with the loading child visible.
        showState(EleSearchCommonStateView.COMMON_STATE_LOADING);
    }

    /**
     * 设置Empty状态默认图
     * @param drawableResID 图片ID
     */
    public void setEmptyDefaultImage(int drawableResID) {
        // Throws NullPointerException if onFinishInflate has not run.
        mEmptyView.setDefaultImage(drawableResID);
    }

    /**
     * 设置Empty状态提示文字1
     * @param string 文字对象
     */
    public void setEmptyTipString1(String string) {
        mEmptyView.getTvHint().setText(string);
    }

    /**
     * 设置Empty状态提示文字2
     * @param string 文字对象
     */
    public void setEmptyTipString2(String string) {
        mEmptyView.getTvHint2().setText(string);
    }

    /**
     * 设置加载失败点击事件
     * @param listener
     */
    public void setmLoadFailViewOnClick(OnClickListener listener) {
        // The listener goes on the whole load-fail child, so a tap anywhere on it fires, and each
        // call replaces the previous listener.
        mLoadFailView.setOnClickListener(listener);
    }

    /**
     * 显示正常内容状态
     */
    public void showContent(){
        showState(EleSearchCommonStateView.COMMON_STATE_HIND);
    }

    /**
     * 显示空状态
     */
    public void showEmpty(){
        showState(EleSearchCommonStateView.COMMON_STATE_EMPTY);
    }

    /**
     * 显示加载失败状态
     */
    public void showLoadFail(){
        showState(EleSearchCommonStateView.COMMON_STATE_LOAD_FAIL);
    }

    /**
     * 显示加载状态
     */
    public void showLoading(){
        showState(EleSearchCommonStateView.COMMON_STATE_LOADING);
    }

    /**
     * 设置通用状态多布局容器可见性状态
     * @param state
     */
    public void showState(int state) {
        // Hiding all three first keeps at most one visible; for example
        // showState(COMMON_STATE_EMPTY) while loading is shown hides loading, then shows empty.
        setViewVisible(mEmptyView, View.GONE);
        setViewVisible(mLoadingView, View.GONE);
        setViewVisible(mLoadFailView, View.GONE);

        switch (state) {
            case EleSearchCommonStateView.COMMON_STATE_EMPTY:
                setViewVisible(mEmptyView, View.VISIBLE);
                break;
            case EleSearchCommonStateView.COMMON_STATE_LOADING:
                setViewVisible(mLoadingView, View.VISIBLE);
                break;
            case EleSearchCommonStateView.COMMON_STATE_LOAD_FAIL:
                setViewVisible(mLoadFailView, View.VISIBLE);
                break;
            // COMMON_STATE_NONE, COMMON_STATE_HIND (used by showContent) and any unknown code land
            // here, leaving all three children hidden.
            default:
                break;
        }
    }

}
