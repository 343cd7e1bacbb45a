/*
 * Base for the module's dialog fragments: it applies its own dialog and animation styles, inflates
 * the subclass layout into mRootView, and runs bound Rx streams on the IO scheduler with results
 * on the main thread. As in the activity base, the DataLayer is injected lazily on the first
 * getDataLayer call, and dismissal is passed to an optional OnDialogDismissListener after the
 * superclass handles it.
 */
package com.nd.hy.android.sdp.qa.view.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.nd.ele.android.view.base.BaseEleDialogFragment;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.service.DataLayer;
import com.nd.hy.android.sdp.qa.service.common.SchedulerFactory;
import com.nd.hy.android.sdp.qa.service.inject.component.AppComponent;
import com.nd.hy.android.sdp.qa.view.callback.OnDialogDismissListener;
import com.nd.hy.android.sdp.qa.view.utils.ToastUtil;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 基类DialogFragment
 */
public abstract class BaseDialogFragment extends BaseEleDialogFragment {

    /**
     * Ensures the AppComponent injection in getDataLayer runs only on the first call for this
     * instance.
     */
    private boolean                isFirstInject = true;
    /**
     * 是否为平板
     */
    protected boolean              mTablet;
    /**
     * DataLayer
     */
    @Inject
    protected DataLayer            mDataLayer;
    /**
     * 根视图
     */
    protected View                 mRootView;

    protected OnDialogDismissListener onDialogDismissListener;

    /**
     * 获取当前DataLayer
     * @return DataLayer
     */
    public DataLayer getDataLayer() {
        if (isFirstInject) {
            AppComponent.Instance.get().inject(this);
            isFirstInject = false;
        }
        return mDataLayer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setStyle has to take effect before the dialog is created, so it comes ahead of
        // super.onCreate.
        setStyle(STYLE_NORMAL, R.style.Ele_qa_transparent_full_screen);
        super.onCreate(savedInstanceState);

        Ln.d("startFragment:onCreate:[%s]", this.getClass().getSimpleName());
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the layout root itself is returned and kept in mRootView for
        // getViewWithoutButterKnife.
        mRootView = inflater.inflate(getLayoutId(), null);
        return mRootView;
    }

    protected abstract int getLayoutId();

    @Override
    public void onDestroyView() {
        // Clears the ButterKnife-bound views before the superclass tears down the view, so no
        // field keeps a destroyed view.
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDialogDismissListener != null) {
            onDialogDismissListener.onDismiss(dialog);
        }
    }

    @Override
    protected int getAnimStyle() {
        return R.style.DialogAnimFromBottom;
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyActivityPageDelegate(this, this, "eqa");
    }

    @Override
    protected <T> Observable<T> bindLifecycle(Observable<T> observable) {
        return super.bindLifecycle(observable).subscribeOn(SchedulerFactory.getIoScheduler()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Searches mRootView, so it works only after createView has run; E is inferred from the caller
     * and the cast is unchecked.
     */
    protected final <E extends View> E getViewWithoutButterKnife(int id) {
        try {
            return (E) mRootView.findViewById(id);
        } catch (ClassCastException ex) {
            Log.e("GET_VIEW", "Could not cast View to concrete class.", ex);
            throw ex;
        }
    }

    protected void showMessage(CharSequence message) {
        // Null or empty messages are skipped; the toast uses getActivity(), so the fragment must
        // be attached.
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.toast(getActivity(), message.toString());
        }
    }

    public void setOnDialogDismissListener(OnDialogDismissListener onDialogDismissListener) {
        this.onDialogDismissListener = onDialogDismissListener;
    }
}
