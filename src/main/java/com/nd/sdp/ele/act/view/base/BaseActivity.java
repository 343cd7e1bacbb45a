/*
 * Base for screens that inflate a layout chosen by the subclass during the framework's create step
 * and keep a handle to the content root. It also offers a short toast helper for string resources
 * and reapplies the app's accepted language to resources whenever the device configuration
 * changes.
 */
package com.nd.sdp.ele.act.view.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.nd.hy.android.hermes.frame.view.AbsRxHermesActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.utils.ConfigUtils;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.frame.util.AppContextUtils;

public abstract class BaseActivity extends AbsRxHermesActivity {
    protected View mRootView;

    public BaseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        setContentView(getLayoutId());
        // Must follow setContentView so that mRootView is the container that holds the layout just
        // inflated.
        mRootView = findViewById(android.R.id.content);
    }

    protected abstract int getLayoutId();

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected final void onResume() {
        super.onResume();
    }

    protected void showMessage(int resId) {
        // Shows no toast when the resource resolves to an empty string; an unknown id makes
        // getString throw.
        if (!TextUtils.isEmpty(getString(resId))) {
            Toast.makeText(this, getString(resId), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The language from ClientResourceUtils is applied to the application context, not only to
        // this activity.
        super.onConfigurationChanged(newConfig);
        //重新设置语言
        ConfigUtils.updateResConfig(AppContextUtils.getContext(), ClientResourceUtils.getAppMafAcceptLanguage());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
