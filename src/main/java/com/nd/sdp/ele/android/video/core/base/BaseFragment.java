/*
 * Makes the Fragment lifecycle hooks final and routes each one to a simpler template method. View
 * creation goes to onCreateView(inflater), the created view to onBindView, and activity creation
 * to onCreated. The framework calls them in that order, so onBindView can find views and onCreated
 * can rely on them being bound.
 */
package com.nd.sdp.ele.android.video.core.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 基础Fragment
 */
public abstract class BaseFragment extends Fragment {

    public BaseFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected View findViewById(int id) {
        // Returns null before the view exists or after it is destroyed, not only when the id is
        // missing.
        return getView() != null ? getView().findViewById(id) : null;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onCreated();
    }

    protected void onBindView() {

    }

    protected abstract View onCreateView(LayoutInflater inflater);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container and saved state are dropped, so subclasses inflate without a parent
        // layout.
        return onCreateView(inflater);
    }

    protected void onCreated() {

    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onBindView();
    }

}
