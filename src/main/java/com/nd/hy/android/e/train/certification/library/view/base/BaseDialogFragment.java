/*
 * Base for the module's dialog fragments: onCreate records whether the device is a tablet and sets
 * a frameless style with the module's dialog theme, afterCreate runs injection through the app
 * component, and createView inflates the subclass layout into mRootView. getAnimStyle supplies
 * EleEtcNoAnim, and the page delegate carries the module key "e_train_certification". Unlike
 * BaseFragment, it declares no DataLayer field.
 */
package com.nd.hy.android.e.train.certification.library.view.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nd.ele.android.view.base.BaseEleDialogFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.hy.android.e.train.certification.library.view.inject.component.AppComponent;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

public abstract class BaseDialogFragment extends BaseEleDialogFragment {

    protected boolean mTablet;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        //依赖注入
        AppComponent.Instance.get().inject(this);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in the inherited mRootView as well as returned.
        mRootView = inflater.inflate(getLayoutId(), null);
        return mRootView;
    }

    protected <T> T findView(int viewId) {
        // Returns null while the fragment has no view, before it is created or after it is
        // destroyed; the cast is unchecked.
        return getView() == null ? null : (T) getView().findViewById(viewId);
    }

    /**
     * 获取布局
     */
    protected abstract int getLayoutId();

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyFragmentPageDelegate(this, this, "e_train_certification");
    }

    @Override
    protected int getAnimStyle() {
        return R.style.EleEtcNoAnim;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //是否是平板
        mTablet = AndroidUtil.isTabletDevice(getActivity());
        // setStyle has to run before the dialog is built, and onCreate comes before that, so
        // STYLE_NO_FRAME and the theme take effect.
        setStyle(STYLE_NO_FRAME, R.style.EleEtcCommonDialog);
    }

    /**
     * Final, so no subclass can override onResume.
     */
    @Override
    final public void onResume() {
        super.onResume();
    }

    protected void showMessage(final int resId) {
        // The resource is turned into text first, which needs the fragment to be attached.
        showMessage(getString(resId));
    }

    protected void showMessage(final String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

}
