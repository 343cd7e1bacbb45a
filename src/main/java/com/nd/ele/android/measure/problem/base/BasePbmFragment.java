/*
 * Base fragment for the problem screens that works like the dialog base. createView records
 * whether the host activity is a tablet and inflates the layout that the subclass supplies.
 * findView looks up children of that view, and the showMessage overloads show toasts from text or
 * string resources. Pages get a LazyFragmentPageDelegate with the e-exam key.
 */
package com.nd.ele.android.measure.problem.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.problem.util.ui.ToastUtil;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BasePbmFragment extends BaseEleFragment {
    protected boolean mIsPad;

    public BasePbmFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mIsPad = AndroidUtil.isTabletDevice(getActivity());
        // Inflating with a null parent ignores the layout params on the root element.
        return inflater.inflate(getLayoutId(), null);
    }

    protected abstract int getLayoutId();

    protected <T> T findView(int id) {
        // Returns null while the view does not exist, so callers must check before use.
        return getView() == null ? null : (T) getView().findViewById(id);
    }

    @NonNull
    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyFragmentPageDelegate(this, this, "com.nd.hy.e-exam");
    }

    protected void showMessage(String msg){
        ToastUtil.toast(getContext(), msg);
    }

    protected void showMessage(int msg){
        // Resolves the resource id to text, then uses the String overload.
        showMessage(getString(msg));
    }
}
