/*
 * Subclasses supply only a layout id: the base inflates it as the root view, fills the data layer
 * from the app's injection component in afterCreate, and takes its page delegate from
 * OpenCoursesInitHelper.
 */
package com.nd.sdp.android.opencourses.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.sdp.android.opencourses.OpenCoursesInitHelper;
import com.nd.sdp.android.opencourses.inject.component.AppComponent;
import com.nd.sdp.android.opencourses.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

/**
 * Base of the open course fragments: the layout of getLayoutId, the data layer injected in
 * afterCreate, and the lazy start of the open course module.
 */
public abstract class BaseOpenCourseFragment extends BaseEleFragment {

    /**
     * Stays null until AppComponent injects it in afterCreate, so neither the constructor nor
     * anything that runs earlier can use it.
     */
    @Inject
    protected DataLayer mDataLayer;

    public BaseOpenCourseFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public DataLayer getDataLayer() {
        return mDataLayer;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment framework adds the
        // returned view itself.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // A subclass that overrides afterCreate must call super, or mDataLayer is never filled.
        AppComponent.Instance.get().inject(this);
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return OpenCoursesInitHelper.getLazyFragmentPageDelegate(this, this);
    }

    protected abstract int getLayoutId();
}
