/*
 * Base dialog fragment that inflates the subclass layout into the inherited mRootView. In onCreate
 * it sets a frameless style with the module's dialog theme, and getAnimStyle turns off animation.
 * It also supplies a lazy fragment page delegate, a view lookup and toast helpers. onResume is
 * final.
 */
package com.nd.ele.android.coin.certificate.main.viewpresenter.base;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.coin.certificate.main.R;
import com.nd.ele.android.coin.certificate.main.helper.CoinCertificatePlatformHelper;
import com.nd.ele.android.view.base.BaseEleDialogFragment;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.problem.util.ui.ToastUtil;

/**
 * DialogFragment 基类
 *
 */
public abstract class BaseDialogFragment extends BaseEleDialogFragment {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Saves the root in the inherited mRootView field and also returns it, so both refer to
        // the same view.
        mRootView = inflater.inflate(getLayoutId(), null);
        return mRootView;
    }

    protected abstract int getLayoutId();

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return CoinCertificatePlatformHelper.getLazyFragmentPageDelegate(this, this);
    }

    protected <T> T findView(@IdRes int id) {
        // Returns null before the view is created or after it is destroyed, so callers must check
        // the result.
        return getView() == null ? null : (T) getView().findViewById(id);
    }

    protected void showMessage(@StringRes int resId) {
        // getString needs the fragment to be attached; when it is not, this throws
        // IllegalStateException.
        showMessage(getString(resId));
    }


    protected void showMessage(String msg) {
        ToastUtil.toast(AppContextUtil.getContext(), msg);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is built, which is why it is called here in
        // onCreate.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.EleCoinCommonDialog);
    }

    @Override
    protected int getAnimStyle() {
        return R.style.EleCoinNoAnim;
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
