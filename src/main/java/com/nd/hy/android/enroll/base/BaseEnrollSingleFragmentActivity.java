/*
 * Base activity that hosts a single fragment of type F. It supplies the module's page delegate
 * from EnrollLaunchUtil and reapplies the app's accept-language resource config whenever the
 * configuration changes; every other behaviour comes from BaseEleSingleFragmentActivity.
 */
package com.nd.hy.android.enroll.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleSingleFragmentActivity;
import com.nd.hy.android.enroll.utils.EnrollLaunchUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.smartcan.appfactory.utils.ConfigUtils;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * Enroll 单 Fragment 基类
 *
 * @param <F> 承载的 Fragment 类型
 */
public abstract class BaseEnrollSingleFragmentActivity<F extends Fragment> extends BaseEleSingleFragmentActivity<F> implements ISkinDelegate {

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // Passes straight through to the superclass with no extra setup.
        super.onBaseCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Updates the application context's resources with the accept language from
        // ClientResourceUtils, after the superclass has handled the change.
        ConfigUtils.updateResConfig(AppContextUtils.getContext(), ClientResourceUtils.getAppMafAcceptLanguage());
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return EnrollLaunchUtil.getLazyActivityDelegate(this, this);
    }

    @Override
    protected final void onResume() {
        super.onResume();
    }
}
