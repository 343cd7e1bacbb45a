/*
 * Base class for the module's activities. onBaseCreate sets the layout from getLayoutId, captures
 * the content root, runs a subclass hook and then binds ButterKnife views, and onDestroy unbinds
 * them. On configuration changes the app's accept-language resource config is reapplied, and the
 * page delegate comes from EnrollLaunchUtil.
 */
package com.nd.hy.android.enroll.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.hy.android.enroll.utils.EnrollLaunchUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.smartcan.appfactory.utils.ConfigUtils;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * Enroll Activity 基类
 *
 */
public abstract class BaseEnrollActivity extends BaseEleCompatActivity implements ISkinDelegate {
    /**
     * Holds the android.R.id.content container, looked up after setContentView so it already
     * contains the inflated layout.
     */
    protected View mRootView;

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        createView();
        mRootView = findViewById(android.R.id.content);
        // Runs before injection, so views a subclass adds or adjusts here are the ones ButterKnife
        // binds.
        onPreInject();
        ButterKnife.inject(this);
    }

    protected void createView() {
        // A layout id of 0 means no content view is set by this method.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
    }

    protected void onPreInject() {

    }

    @Override
    protected <T> T findViewCall(int viewId) {
        return (T) findViewById(viewId);
    }

    protected abstract int getLayoutId();

    @Override
    protected void onDestroy() {
        // Clears the injected view references before the superclass tears the activity down.
        ButterKnife.reset(this);
        super.onDestroy();
    }

    @Override
    protected final void onResume() {
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the accept-language setting to the application context's resources after the
        // superclass has handled the change.
        ConfigUtils.updateResConfig(AppContextUtils.getContext(), ClientResourceUtils.getAppMafAcceptLanguage());
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return EnrollLaunchUtil.getLazyActivityDelegate(this, this);
    }

}
