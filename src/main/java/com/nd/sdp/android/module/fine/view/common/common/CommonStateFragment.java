/*
 * A Fragment that inflates a layout holding an empty view, a loading view and a load-fail view,
 * and shows at most one of them at a time. Once its view exists it looks up the three children,
 * routes their clicks to its own onClick and starts in the loading state. Callers then switch the
 * display with showState. The integer kept by getState and setState is separate from what is
 * shown.
 */
package com.nd.sdp.android.module.fine.view.common.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.android.module.fine.R;
import com.nd.sdp.android.module.fine.view.common.EmptyView;
import com.nd.sdp.android.module.fine.view.common.LoadFailView;
import com.nd.sdp.android.module.fine.view.common.LoadingView;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 通用的状态 容器
 * 内含 加载中view,加载失败view,空白view
 */
public final class CommonStateFragment extends Fragment implements View.OnClickListener {

    /**
     * These codes are the inputs to showState. NONE, and any value other than 1 to 3, leaves all
     * three views hidden.
     */
    public static final int COMMON_STATE_NONE = 0;      // 无状态
    public static final int COMMON_STATE_LOADING = 1;   // 加载中
    public static final int COMMON_STATE_EMPTY = 2;     // 空白
    public static final int COMMON_STATE_LOAD_FAIL = 3; // 加载失败


    private LoadingView mLoadingView;
    private LoadFailView mLoadFailView;
    private EmptyView mEmptyView;

    /**
     * Only setState writes this field; showState never touches it, so getState returns the last
     * value passed to setState.
     */
    private int mState;

    public static final String TAG = "CommonStateFragment";

    public CommonStateFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The arguments are attached before the fragment is added, so getArguments returns them from
     * then on.
     */
    public static CommonStateFragment newInstance(Bundle args) {
        CommonStateFragment commonStateFragment = new CommonStateFragment();
        commonStateFragment.setArguments(args);
        return commonStateFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null root means the layout root is not attached here and does not get
        // layout params from the container. The fragment manager adds the returned view itself.
        View view = inflater.inflate(R.layout.ele_fr_common_state, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The three fields stay null until this runs. That is why setViewVisible checks for null:
        // showState can be called before the view exists without crashing.
        mEmptyView = (EmptyView) view.findViewById(R.id.ele_fr_state_empty);
        mEmptyView.setOnClickListener(this);

        mLoadingView = (LoadingView) view.findViewById(R.id.ele_fr_state_loading);
        mLoadingView.setOnClickListener(this);

        mLoadFailView = (LoadFailView) view.findViewById(R.id.ele_fr_state_load_fail);
        mLoadFailView.setOnClickListener(this);

        // 先显示加载中
        showState(COMMON_STATE_LOADING);
    }

    public int getState() {
        return mState;
    }

    public void setState(int mState) {
        this.mState = mState;
    }

    private void setViewVisible(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }


    /**
     * 显示状态
     */
    public void showState(int state) {

        // All three views are hidden first, so the switch only has to reveal one. For example,
        // showState(COMMON_STATE_EMPTY) after loading hides the loading view and shows only the
        // empty view.
        setViewVisible(mEmptyView, View.GONE);
        setViewVisible(mLoadingView, View.GONE);
        setViewVisible(mLoadFailView, View.GONE);

        switch (state) {
            case COMMON_STATE_LOADING:
                setViewVisible(mLoadingView, View.VISIBLE);
                break;
            case COMMON_STATE_EMPTY:
                setViewVisible(mEmptyView, View.VISIBLE);
                break;
            case COMMON_STATE_LOAD_FAIL:
                setViewVisible(mLoadFailView, View.VISIBLE);
                break;
            case COMMON_STATE_NONE:
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {

    }
}
