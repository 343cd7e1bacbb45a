/*
 * Base for the module's plain fragments: afterCreate fills mDataLayer through the app component,
 * createView inflates the layout from getLayoutId, and findView looks views up in that root. The
 * page delegate carries the module key "e_train_certification", and showMessage shows short toasts
 * from a string or a resource id.
 */
package com.nd.hy.android.e.train.certification.library.view.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.e.train.certification.library.view.inject.component.AppComponent;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.e.train.certification.data.service.DataLayer;

import javax.inject.Inject;

public abstract class BaseFragment extends BaseEleFragment {
    @Inject
    DataLayer mDataLayer;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        //依赖注入
        AppComponent.Instance.get().inject(this);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it; the base class takes the returned view as
        // the fragment's root.
        return inflater.inflate(getLayoutId(), null);
    }

    protected <T> T findView(int viewId) {
        // Null when the fragment has no view yet or any more; the cast is unchecked.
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
    final public void onResume() {
        // Final, so subclasses cannot change onResume.
        super.onResume();
    }

    protected void showMessage(final int resId) {
        showMessage(getString(resId));
    }

    protected void showMessage(final String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    public DataLayer getDataLayer() {
        // Null until afterCreate has run the injection.
        return mDataLayer;
    }
}
