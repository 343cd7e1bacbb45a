/*
 * Base class for the module's fragments. createView inflates getLayoutId and binds ButterKnife
 * views against that view, onDestroyView resets the bindings before the superclass teardown, and
 * the page delegate comes from EnrollLaunchUtil.
 */
package com.nd.hy.android.enroll.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.hy.android.enroll.utils.EnrollLaunchUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

/**
 * Enroll Fragment 基类
 *
 */
public abstract class BaseEnrollFragment extends BaseEleFragment {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(getLayoutId(), null, false);
        ButterKnife.inject(this, view);
        return view;
    }

    protected <T> T findViewCall(int viewId) {
        // Returns null instead of throwing when mRootView has not been set.
        return mRootView != null ? (T)mRootView.findViewById(viewId) : null;
    }

    protected abstract int getLayoutId();

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return EnrollLaunchUtil.getLazyFragmentPageDelegate(this, this);
    }

    @Override
    public void onDestroyView() {
        // Unbinding first clears the references into the view hierarchy that is being destroyed.
        ButterKnife.reset(this);
        super.onDestroyView();
    }
}
