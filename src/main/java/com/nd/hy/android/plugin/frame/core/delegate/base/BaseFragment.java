/*
 * Maps Fragment's lifecycle callbacks onto simpler abstract hooks. Subclasses build their view
 * from the inflater alone, get onViewCreated() once the view exists, and then get
 * onPluginCreated() after the activity's onCreate. Container and saved state are not passed on.
 */
package com.nd.hy.android.plugin.frame.core.delegate.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {
    public abstract View onCreateView(LayoutInflater inflater);

    public abstract void onPluginCreated();

    public abstract void onViewCreated();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onPluginCreated();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewCreated();
    }
}
