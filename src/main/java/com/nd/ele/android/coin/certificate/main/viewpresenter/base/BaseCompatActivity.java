/*
 * Base activity that, in onBaseCreate, starts a rotation observer set up with the device's tablet
 * flag and then sets the layout from getLayoutId(). onDestroy stops the observer. Pages get a lazy
 * activity delegate from the platform helper. onResume is final, so subclasses cannot override it.
 */
package com.nd.ele.android.coin.certificate.main.viewpresenter.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.coin.certificate.main.helper.CoinCertificatePlatformHelper;
import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.problem.util.device.RotationHelper;
import com.nd.hy.android.problem.util.ui.ToastUtil;

/**
 * FragmentActivity基类
 */
public abstract class BaseCompatActivity extends BaseEleCompatActivity implements ISkinDelegate {

    private RotationHelper mRotationHelper;

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // The new Handler binds to the looper of the thread running onBaseCreate.
        mRotationHelper = new RotationHelper(true, AndroidUtil.isTabletDevice(this), this, new Handler());
        mRotationHelper.startObserver();
        setContentView(getLayoutId());
    }

    @LayoutRes
    protected abstract int getLayoutId();

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return CoinCertificatePlatformHelper.getLazyActivityDelegate(this, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards the case where onBaseCreate never assigned the helper before destruction.
        if (mRotationHelper != null) {
            mRotationHelper.stopObserver();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * The caller picks T, so a wrong type fails with ClassCastException where the result is
     * assigned.
     */
    protected <T> T findView(@IdRes int id) {
        return (T) findViewById(id);
    }

    protected void showMessage(String msg) {
        // Shows the toast through the application-wide context from AppContextUtil rather than
        // through this activity.
        ToastUtil.toast(AppContextUtil.getContext(), msg);
    }

}
