/*
 * Base fragment that seals the framework's create-view, view-created and activity-created
 * callbacks and routes each one to a simpler hook. Subclasses build the view from an inflater,
 * then bind it, then finish setup, and the calls come in that order.
 */
package com.nd.hy.android.reader.core.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 框架Fragment基类
 */
public abstract class BaseFragment extends Fragment {
    public BaseFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 在 Fragment内部创建视图
     *
     * @return 视图
     */
    protected abstract View onCreateView(LayoutInflater layoutInflater);

    /**
     * Drops the container and the saved state. The hook gets only the inflater, and the view it
     * returns becomes the fragment's view.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return onCreateView(inflater);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the superclass call, so getView() and findViewById already see the new view
        // inside onBindView.
        onBindView();
    }

    /**
     * 绑定Fragment的视图
     */
    protected void onBindView() {

    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onCreated();
    }

    protected void onCreated() {

    }

    /**
     * 进行视图查找
     *
     * @param id 视图ID
     * @return 所查找到的视图
     */
    protected View findViewById(int id) {
        // Returns null when the fragment has no view, such as before onCreateView has returned or
        // after the view is destroyed.
        return getView() != null ? getView().findViewById(id) : null;
    }
}
