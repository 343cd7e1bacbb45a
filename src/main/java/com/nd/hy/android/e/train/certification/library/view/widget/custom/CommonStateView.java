/*
 * FrameLayout overlay that shows one of four status panels (loading, empty, load failure, no
 * network) over a container, or hides the container entirely when content is ready. It inflates
 * its own layout, finds the panels in onFinishInflate and shows the loading panel straight away.
 * showState first makes the container visible and hides every panel, then reveals at most one, so
 * no call leaves two panels showing. showState never writes mState, so getState returns only what
 * a caller last passed to setState.
 */
package com.nd.hy.android.e.train.certification.library.view.widget.custom;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.hy.android.e.train.certification.brary.R;

/**
 * Description: COMMON_LAYOUT_STATE
 */

public class CommonStateView extends FrameLayout{

    public static final String TAG       = "CommonStateView";

    /**
     * 初始状态
     */
    public static final int COMMON_STATE_NONE               = 0;

    /**
     * 加载中
     */
    public static final int COMMON_STATE_LOADING            = 0x00001;

    /**
     * 空数据
     * <br>对外使用，可以设置
     */
    public static final int COMMON_STATE_EMPTY               = 0x00002;

    /**
     * 数据加载失败
     * <br>对外使用，可以设置
     */
    public static final int COMMON_STATE_LOAD_FAIL           = 0x00003;

    /**
     * 没有网络
     * <br>对外使用，可以设置
     */
    public static final int COMMON_STATE_NETWORK_CONNECT_FAILED = 0x00008;

    /**
     * 数据加载完成时的状态
     * <br>对外使用，可以设置
     */
    public static final int COMMON_STATE_HIND                = 0x00007;

    private FrameLayout           mFrCommonStateView;
    private EmptyView             mEmptyView;
    private NetWorConnectFailedView mNetWorConnectFailedView;
    private LoadingView            mLoadingView;
    private LoadFailView           mLoadFailView;
    /**
     * Only setState changes this value; it stays COMMON_STATE_NONE whatever panel is on screen.
     */
    private int                   mState = COMMON_STATE_NONE;

    public CommonStateView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.ele_etc_common_state, this, true);
        // The framework calls onFinishInflate only for views inflated from XML, so this code-only
        // constructor calls it itself to find the panels and show the loading panel.
        onFinishInflate();
    }

    public CommonStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // When the view is created from XML, the inflater calls onFinishInflate after
        // construction, and that call finds the child views.
        LayoutInflater.from(context).inflate(R.layout.ele_etc_common_state, this, true);
    }

    public CommonStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.ele_etc_common_state, this, true);
    }

    /**
     * 设置View是否可见
     */
    private void setViewVisible(View view, int show) {
        // Null views are skipped, so showState does not throw when a panel id is absent from the
        // inflated layout.
        if (view != null) {
            view.setVisibility(show);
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
        mNetWorConnectFailedView = (NetWorConnectFailedView) findViewById(R.id.state_network_connect_fail);
        mFrCommonStateView = (FrameLayout) findViewById(R.id.ele_etc_fl_common_state_view);
        //设置初始状态为加载中
        showState(COMMON_STATE_LOADING);
    }

    /**
     * 设置空View的默认显示图片
     *
     * @param drawableId
     */
    public void setEmptyDefaultImage(@DrawableRes int drawableId) {
        // This setter and the other panel setters below use the view fields directly, so they must
        // be called only after onFinishInflate has run.
        mEmptyView.setDefaultImage(drawableId);
    }

    /**
     * 设置空View的提示文字
     *
     * @param tip
     */
    public void setEmptyTipString1(String tip) {
        mEmptyView.getTvHint().setText(tip);
    }


    /**
     * 设置空View的提示文字
     *
     * @param tip
     */
    public void setEmptyTipString2(String tip) {
        mEmptyView.getTvHint2().setText(tip);
    }

    /**
     * 设置数据加载异常时的提示内容格式
     */
    public void setLodingFailClickString() {
        mLoadFailView.setTvHint(R.string.ele_etc_listview_loadfail);
    }


    public void setState(int state) {
        mState = state;
    }

    /**
     * 设置加载失败的view监听
     */
    public void setmLoadFailViewOnClick(OnClickListener listener) {
        // The listener is attached to the whole failure panel, so a tap anywhere on it fires.
        mLoadFailView.setOnClickListener(listener);
    }
    /**
     * 显示数据加载完成的状态
     */
    public void showContent() {
        showState(COMMON_STATE_HIND);
    }

    /**
     * 显示空状态
     */
    public void showEmpty() {
        showState(COMMON_STATE_EMPTY);
    }

    /**
     * 显示加载数据失败状态
     */
    public void showLoadFail() {
        showState(COMMON_STATE_LOAD_FAIL);
    }

    /**
     * 显示加载中状态
     */
    public void showLoading() {
        showState(COMMON_STATE_LOADING);
    }

    /**
     * 无网络视图
     */
    public void showNetWorkConnectFailed() {
        showState(COMMON_STATE_NETWORK_CONNECT_FAILED);
    }

    /**
     * 显示状态
     * @param state the state that you want show
     */
    public void showState(int state) {
        // 无论哪种状态都需要显示commonTipView
        setViewVisible(mFrCommonStateView, View.VISIBLE);
        // 默认隐藏
        setViewVisible(mEmptyView, View.GONE);
        setViewVisible(mLoadingView, View.GONE);
        setViewVisible(mLoadFailView, View.GONE);
        setViewVisible(mNetWorConnectFailedView, View.GONE);
        // 状态显示
        switch (state) {
            case COMMON_STATE_EMPTY:// 显示空界面
                setViewVisible(mEmptyView, View.VISIBLE);
                break;
            case COMMON_STATE_LOAD_FAIL:// 显示加载失败界面
                setViewVisible(mLoadFailView, View.VISIBLE);
                break;
            case COMMON_STATE_LOADING:// 显示界面加载
                setViewVisible(mLoadingView, View.VISIBLE);
                break;
            // Hiding the container also hides every panel inside it, and those panels were already
            // set GONE above.
            case COMMON_STATE_HIND:// 隐藏commonTipView
                setViewVisible(mFrCommonStateView, View.GONE);
                break;
            case COMMON_STATE_NETWORK_CONNECT_FAILED:// 网络连接失败
                setViewVisible(mNetWorConnectFailedView, View.VISIBLE);
                break;
            // COMMON_STATE_NONE and any unknown value end up here, leaving the container visible
            // with all four panels hidden. For example, showState(0) shows the frame with no
            // panel.
            default:
                break;
        }
    }
}
