/*
 * Shared base for course fragments: it inflates the layout a subclass names in getLayoutId, binds
 * ButterKnife injections to that view, unbinds them when the view is destroyed, and supplies a
 * lazy page delegate. onResume is final, so subclasses here override onReadyResume instead.
 */
package com.nd.hy.android.course.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.hy.android.course.utils.CourseLaunchUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

public abstract class BaseCourseFragment extends BaseEleFragment {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent, so the container's layout params are not applied
        // to the root view.
        View view = inflater.inflate(getLayoutId(), null, false);
        ButterKnife.inject(this, view);
        return view;
    }

    /**
     * The cast is unchecked and takes whatever type the caller assigns to. A wrong type fails only
     * at that assignment, and the method returns null while mRootView is unset.
     */
    protected <T> T findViewCall(int viewId) {
        return mRootView != null ? (T) mRootView.findViewById(viewId) : null;
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return CourseLaunchUtil.getLazyFragmentPageDelegate(this, this);
    }

    protected abstract int getLayoutId();

    @Override
    public void onDestroyView() {
        // Injected views are released before the base class tears down the view.
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
