/*
 * Base dialog fragment for the problem screens. onCreate applies a frameless style with the common
 * dialog theme. createView records whether the host is a tablet, inflates the subclass layout and
 * keeps it in the inherited mRootView. findView searches that view, and the showMessage overloads
 * show toasts from plain text or a string resource. A no-animation style and a
 * LazyFragmentPageDelegate with the e-exam key are shared by all subclasses.
 */
package com.nd.ele.android.measure.problem.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.view.base.BaseEleDialogFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.problem.util.ui.ToastUtil;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BasePbmDialogFragment extends BaseEleDialogFragment {
    protected boolean mIsPad;

    public BasePbmDialogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mIsPad = AndroidUtil.isTabletDevice(getActivity());
        // With a null parent, the layout params on the layout's root element are not applied from
        // any container.
        mRootView = inflater.inflate(getLayoutId(), null);
        return mRootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set after super.onCreate, so it takes effect before the dialog is built.
        setStyle(STYLE_NO_FRAME,R.style.HyeeCommonDialog);
    }

    protected abstract int getLayoutId();


    protected <T> T findView(int id) {
        // Returns null, instead of throwing, when the view has not been created yet or has already
        // been destroyed.
        return getView() == null ? null : (T) getView().findViewById(id);
    }

    @NonNull
    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyFragmentPageDelegate(this, this, "com.nd.hy.e-exam");
    }

    @Override
    protected int getAnimStyle() {
        return R.style.HyeeNoAnim;
    }

    protected void showMessage(String msg){
        ToastUtil.toast(getContext(), msg);
    }

    protected void showMessage(int msg){
        // Resolves the string resource id, then delegates to the String overload.
        showMessage(getString(msg));
    }
}
