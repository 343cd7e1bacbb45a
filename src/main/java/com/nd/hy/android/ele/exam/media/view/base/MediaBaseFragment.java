/*
 * Base fragment that inflates the subclass's layout in createView and offers a generic view lookup
 * on the inflated view.
 */
package com.nd.hy.android.ele.exam.media.view.base;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 媒体页面 Fragment 基类：布局由子类给出
 */
public abstract class MediaBaseFragment extends BaseEleFragment {

    public MediaBaseFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the container only supplies layout params and the fragment
        // framework attaches the view.
        return inflater.inflate(getLayoutId(), container, false);
    }

    protected abstract int getLayoutId();

    @SuppressWarnings("unchecked")
    protected <T> T findView(@IdRes int id) {
        // Returns null before the view exists; the cast is unchecked, so a wrong target type fails
        // at the caller's assignment.
        return getView() == null ? null : (T) getView().findViewById(id);
    }
}
