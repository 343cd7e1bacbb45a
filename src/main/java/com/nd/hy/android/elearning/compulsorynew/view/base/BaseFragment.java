/*
 * Base for the module's fragments. It injects the DataLayer before the parent's onCreate and
 * inflates the layout named by getLayoutId without attaching it. It offers view lookup and a
 * centred short toast, and adds schedulers to every observable passed through bindLifecycle, after
 * the parent's own lifecycle binding.
 */
package com.nd.hy.android.elearning.compulsorynew.view.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.johnpersano.supertoasts.SuperToast;

import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.hy.android.elearning.compulsorynew.data.DataLayer;
import com.nd.hy.android.elearning.compulsorynew.inject.component.LibsComponent;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class BaseFragment extends BaseEleFragment {

    @Inject
    DataLayer mDataLayer;

    public BaseFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection comes first so that getDataLayer works in anything the parent's onCreate leads
        // to.
        LibsComponent.Instance.get().inject(this);
        super.onCreate(savedInstanceState);
    }

    public DataLayer getDataLayer() {
        return mDataLayer;
    }

    /** Requests bound to the page run on io and answer on the main thread, where the pages set their views. */
    @Override
    protected <T> Observable<T> bindLifecycle(Observable<T> observable) {
        // If the passed observable already carries its own subscribeOn, that earlier one picks the
        // thread, because in RxJava the subscribeOn nearest the source wins.
        return super.bindLifecycle(observable).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    protected abstract int getLayoutId();

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T getViewWithoutButterKnife(int id) {
        // Returns null before the root view exists. The unchecked cast means a wrong T fails only
        // at the caller, with a ClassCastException.
        return mRootView == null ? null : (T) mRootView.findViewById(id);
    }

    protected void showMessage(CharSequence msg) {
        // Does nothing for null or empty text, or when the fragment is detached, since the toast
        // needs the activity as its context.
        if (!TextUtils.isEmpty(msg) && getActivity() != null) {
            SuperToast superToast = SuperToast.create(getActivity(), msg, SuperToast.Duration.SHORT);
            superToast.setGravity(Gravity.CENTER, 0, 0);
            superToast.show();
        }
    }
}
