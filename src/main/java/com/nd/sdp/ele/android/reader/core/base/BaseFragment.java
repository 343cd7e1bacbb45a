/*
 * Splits the fragment lifecycle into simpler hooks for subclasses. The final framework callbacks
 * forward to them in lifecycle order: onCreateView(inflater) builds the root view, onViewCreated
 * then calls onBindView, and onActivityCreated then calls onCreated.
 */
package com.nd.sdp.ele.android.reader.core.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Fragment 基类
 */
public abstract class BaseFragment extends Fragment {

    public BaseFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null both before the root view exists and after it is gone, so callers must check
     * the result.
     */
    protected View findViewById(int id) {
        if (getView() != null) {
            return getView().findViewById(id);
        }
        return null;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onCreated();
    }

    /**
     * view 和 data 的绑定都在此方法中实现
     */
    protected void onBindView() {

    }

    protected abstract View onCreateView(LayoutInflater inflater);

    /**
     * The container and saved state are not passed on, so the subclass only inflates its root view
     * and returns it.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = onCreateView(inflater);
        return rootView;
    }

    protected void onCreated() {

    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onBindView();
    }

}
