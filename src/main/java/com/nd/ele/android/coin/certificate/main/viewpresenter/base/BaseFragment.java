/*
 * Base fragment that inflates the layout given by getLayoutId(), uses the lazy fragment page
 * delegate from the platform helper and has helpers for finding views and showing toasts. onResume
 * is final, so subclasses cannot override it.
 */
package com.nd.ele.android.coin.certificate.main.viewpresenter.base;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.coin.certificate.main.helper.CoinCertificatePlatformHelper;
import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.problem.util.ui.ToastUtil;

/**
 * Fragment 基类
 */
public abstract class BaseFragment extends BaseEleFragment {

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return CoinCertificatePlatformHelper.getLazyFragmentPageDelegate(this, this);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(getLayoutId(), null);
    }

    protected abstract int getLayoutId();

    protected <T> T findView(@IdRes int id) {
        // Returns null when no view exists yet or it has been destroyed, and otherwise casts to
        // the type the caller asks for.
        return getView() == null ? null : (T) getView().findViewById(id);
    }


    protected void showMessage(@StringRes int resId) {
        // Resolves the string through getString, which throws IllegalStateException while the
        // fragment is detached.
        showMessage(getString(resId));
    }


    protected void showMessage(String msg) {
        ToastUtil.toast(AppContextUtil.getContext(), msg);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
