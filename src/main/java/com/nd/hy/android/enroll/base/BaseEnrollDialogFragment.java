/*
 * Base dialog fragment for the module. onCreate applies the CommonsDialog style, createView
 * inflates getLayoutId into the inherited mRootView, and the page delegate comes from
 * EnrollLaunchUtil, so subclasses supply only the layout id.
 */
package com.nd.hy.android.enroll.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.view.base.BaseEleDialogFragment;
import com.nd.hy.android.enroll.R;
import com.nd.hy.android.enroll.utils.EnrollLaunchUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

/**
 * Enroll基础DialogFragment
 *
 */
public abstract class BaseEnrollDialogFragment extends BaseEleDialogFragment {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the stored root is the layout's own top view and is not
        // attached to a container.
        mRootView = inflater.inflate(getLayoutId(), null);
        return mRootView;
    }


    protected abstract int getLayoutId();

    @Override
    protected int getAnimStyle() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setStyle has to run before super.onCreate, because a DialogFragment reads its style when
        // the dialog is created; style 0 is the normal dialog style.
        setStyle(0, R.style.CommonsDialog);
        super.onCreate(savedInstanceState);
    }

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
        super.onDestroyView();
    }

    /**
     * Tag built from the simple class name.
     */
    public static final String TAG = BaseEnrollDialogFragment.class.getSimpleName();
}
