/*
 * Generic base activity that hosts a single fragment of type F through its parent class. It adds a
 * rotation observer that starts after the parent's onBaseCreate and stops in onDestroy. Pages get
 * a lazy activity delegate from the platform helper, and there is a toast helper. onResume is
 * final, so subclasses cannot override it.
 */
package com.nd.ele.android.coin.certificate.main.viewpresenter.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.coin.certificate.main.helper.CoinCertificatePlatformHelper;
import com.nd.ele.android.view.base.BaseEleSingleFragmentActivity;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.problem.util.device.RotationHelper;
import com.nd.hy.android.problem.util.ui.ToastUtil;

/**
 * FragmentActivity基类 (设置容器显示fragment)
 */
public abstract class BaseSingleFragmentActivity<F extends Fragment> extends BaseEleSingleFragmentActivity<F> implements ISkinDelegate {

    private RotationHelper mRotationHelper;

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // Unlike BaseCompatActivity, this class sets no content view itself and calls the parent's
        // onBaseCreate before it starts the observer.
        super.onBaseCreate(savedInstanceState);
        mRotationHelper = new RotationHelper(true, AndroidUtil.isTabletDevice(this), this, new Handler());
        mRotationHelper.startObserver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips stopping when onBaseCreate never created the helper.
        if (mRotationHelper != null) {
            mRotationHelper.stopObserver();
        }
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return CoinCertificatePlatformHelper.getLazyActivityDelegate(this, this);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    protected void showMessage(String msg) {
        // Toasts through the application-wide context rather than through this activity.
        ToastUtil.toast(AppContextUtil.getContext(), msg);
    }

}
