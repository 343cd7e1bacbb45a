/*
 * Base dialog fragment for the module. It applies the Ele_evaluation_transparent_full_screen style
 * and the DialogAnimFromBottom animation style, and inflates the subclass layout. Lifecycle-bound
 * streams subscribe on the I/O scheduler and deliver on the main thread. DataLayer injection is
 * deferred to the first getDataLayer call. Dismissal goes to an optional OnDialogDismissListener
 * after the superclass has handled it. Views can also be looked up by id through a typed helper
 * that logs cast failures.
 */
package com.nd.hy.android.ele.evaluation.view.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.ele.evaluation.R;
import com.nd.hy.android.ele.evaluation.service.DataLayer;
import com.nd.hy.android.ele.evaluation.service.common.SchedulerFactory;
import com.nd.hy.android.ele.evaluation.service.inject.component.AppComponent;
import com.nd.hy.android.ele.evaluation.utils.ToastUtil;
import com.nd.hy.android.ele.evaluation.view.callback.OnDialogDismissListener;
import com.nd.hy.android.hermes.frame.view.AbsRxHermesDialogFragment;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public abstract class BaseDialogFragment extends AbsRxHermesDialogFragment {

    @Inject
    protected DataLayer mDataLayer;
    protected View mRootView;
    protected OnDialogDismissListener onDialogDismissListener;
    /**本页面是否第一次注入dagger*/
    private boolean isFirstInject=true;
    /**是否平板大小*/
    protected boolean mTablet;
    @Override
    protected <T> Observable<T> bindLifecycle(Observable<T> observable) {
        return super.bindLifecycle(observable)
                .subscribeOn(SchedulerFactory.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null parent means the layout root's own layout_ attributes are not applied. mRootView
        // is kept for getViewWithoutButterKnife.
        mRootView = inflater.inflate(getLayoutId(), null);
        return mRootView;
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyActivityPageDelegate(this, this, "eevaluation");
    }

    /**懒加载*/
    public DataLayer getDataLayer(){
        // Injection runs once per fragment instance; the field then keeps the first injected
        // DataLayer.
        if(isFirstInject){
            AppComponent.Instance.get().inject(this);
            isFirstInject=false;
        }
        return mDataLayer;
    }

    protected abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setStyle has to come before super.onCreate, because DialogFragment reads the style and
        // theme when it later builds its dialog.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Ele_evaluation_transparent_full_screen);
        super.onCreate(savedInstanceState);
        Ln.d("startFragment:onCreate:[%s]", getClass().getSimpleName());
    }

    @Override
    protected int getAnimStyle() {
        return R.style.DialogAnimFromBottom;
    }

    @Override
    public void onDestroyView() {
        // Clears any ButterKnife-bound fields before the view is torn down, so they do not keep
        // destroyed views.
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    protected void showMessage(CharSequence msg) {
        ToastUtil.toast(getActivity(), msg.toString());
    }

    /**
     * 没有ButterKnife注解的替代品，不容易发生类型转换异常
     *
     * @param id
     * @param <E>
     * @return
     */
    protected final <E extends View> E getViewWithoutButterKnife(int id) {
        try {
            // Returns null when no view has this id. It needs createView to have assigned
            // mRootView first.
            return (E) mRootView.findViewById(id);
        } catch (ClassCastException ex) {
            Log.e("GET_VIEW", "Could not cast View to concrete class.", ex);
            throw ex;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener runs only if one was set, and only after DialogFragment's own dismiss
        // handling.
        if (onDialogDismissListener != null) {
            onDialogDismissListener.onDismiss(dialog);
        }
    }

    public void setOnDialogDismissListener(OnDialogDismissListener onDialogDismissListener) {
        this.onDialogDismissListener = onDialogDismissListener;
    }
}
