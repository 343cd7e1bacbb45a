/*
 * Stacks three placeholder views (empty, loading and load-fail) from one inflated layout inside
 * this FrameLayout and shows at most one at a time. onFinishInflate finds the three children and
 * starts in the loading state. The code-only constructor calls it itself, while the XML
 * constructors rely on the framework calling it after inflation. showState hides all three, then
 * shows the one for the given state, so any other value leaves them all hidden and the content
 * behind shows. The stored state is kept apart and changes only through setState.
 */
package com.nd.hy.android.enroll.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.hy.android.enroll.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Desc：5中状态的界面展现
 * <p>
 * des note: 3种状态一起切换和显示，EnrollEmptyView的特定界面只能在调用该View的onFinishInflate方法之后才有效。
 * 3种状态切换的时机主要如下：
 * . 初始默认为COMMON_STATE_LOADING，
 * . 当请求异常无网络是设置为COMMON_STATE_LOAD_FAIL,
 * . 当数据为空时设置为COMMON_STATE_EMPTY，
 * . 当有内容显示时设置为COMMON_STATE_HIND。
 * <p>
 */
public class EnrollStateView extends FrameLayout {
    public static final String TAG = EnrollStateView.class.getSimpleName();


    /**
     * 默认状态
     */
    public static final int COMMON_STATE_NONE      = 0;
    /**
     * 正在加载
     */
    public static final int COMMON_STATE_LOADING   = 1;
    /**
     * 数据为空
     */
    public static final int COMMON_STATE_EMPTY     = 2;
    /**
     * 加载失败
     */
    public static final int COMMON_STATE_LOAD_FAIL = 3;
    /**
     * 隐藏
     */
    public static final int COMMON_STATE_HIND      = 7;


    private EnrollEmptyView   mEmptyView;
    private EnrollLoadingView mLoadingView;
    private EnrollLoadFailView mLoadFailView;
    /**
     * Starts at 0, COMMON_STATE_NONE, even though the view first shows loading, because showState
     * never writes it.
     */
    private int                mState;


    public EnrollStateView(Context context) {
        super(context);
        // Inflating here does not call this view's onFinishInflate, so it is called directly to
        // look up the state children when the view is built in code rather than from XML.
        LayoutInflater.from(context).inflate(R.layout.e_enroll_common_state, this, true);
        onFinishInflate();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public EnrollStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.e_enroll_common_state, this, true);
    }

    public EnrollStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.e_enroll_common_state, this, true);
    }

    private void setViewVisible(View view, int visibility) {
        // Skips a child the layout lacks instead of throwing.
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public int getState() {
        return mState;
    }


    /**
     * Until this runs the three fields are null, and the setters below that use them unchecked
     * would throw.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mEmptyView = (EnrollEmptyView) findViewById(R.id.e_enroll_state_empty);
        mLoadingView = (EnrollLoadingView) findViewById(R.id.e_enroll_state_loading);
        mLoadFailView = (EnrollLoadFailView) findViewById(R.id.e_enroll_state_load_fail);
        // Showing loading here makes it the initial state for every constructor.
        showState(COMMON_STATE_LOADING);
    }


    /**
     * 设置空的图像
     *
     * @param resId
     */
    public void setEmptyDefaultImage(int resId) {
        mEmptyView.setDefaultImage(resId);
    }

    public void setEmptyTipString1(String str) {
        mEmptyView.getTvHint().setText(str);
    }

    public void setEmptyTipString2(String str) {
        mEmptyView.getTvHint2().setText(str);
    }

    public void setLodingFailClickString() {
        // Replaces the failure hint with this module's load-fail string resource.
        mLoadFailView.setTvHint(R.string.e_enroll_listview_loadfail);
    }


    public void setState(int state) {
        mState = state;
    }

    public void setmLoadFailViewOnClick(OnClickListener onClickListener) {
        // The listener is set on the whole load-fail view, so a tap anywhere on it runs the
        // caller's action.
        mLoadFailView.setOnClickListener(onClickListener);
    }
    /**
     * 显示具体内容
     */
    public void showContent() {
        showState(COMMON_STATE_HIND);
    }

    public void showEmpty() {
        showState(COMMON_STATE_EMPTY);
    }

    public void showLoadFail() {
        showState(COMMON_STATE_LOAD_FAIL);
    }

    public void showLoading() {
        showState(COMMON_STATE_LOADING);
    }

    /**
     * Desc：根据状态来显示界面
     *
     * @param state
     */
    public void showState(int state) {
        // Hiding all three first keeps at most one visible. For example,
        // showState(COMMON_STATE_EMPTY) after loading leaves loading GONE and empty VISIBLE.
        setViewVisible(mEmptyView, GONE);
        setViewVisible(mLoadingView, GONE);
        setViewVisible(mLoadFailView, GONE);
        // Values with no case, such as COMMON_STATE_NONE and COMMON_STATE_HIND, fall through with
        // everything already hidden.
        switch (state) {
            case COMMON_STATE_EMPTY: {
                setViewVisible(mEmptyView, VISIBLE);
            }
            break;
            case COMMON_STATE_LOADING: {
                setViewVisible(mLoadingView, VISIBLE);
            }
            break;
            case COMMON_STATE_LOAD_FAIL: {
                setViewVisible(mLoadFailView, VISIBLE);
            }
            break;
        }

    }
}
