/*
 * Base fragment for the module. It inflates the subclass layout and binds ButterKnife fields to
 * it. Lifecycle-bound streams subscribe on the I/O scheduler and deliver on the main thread. In
 * onCreate it hands RestoreUtil.loadState a bundle: either the saved instance state or, on a fresh
 * start, the host activity's intent extras merged with the fragment arguments. DataLayer injection
 * waits until getDataLayer is first called. It also offers toast, Snackbar and view-lookup helpers
 * and a confirm dialog that opens the login page.
 */
package com.nd.hy.android.ele.evaluation.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.hy.android.commons.data.RestoreUtil;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.ele.evaluation.R;
import com.nd.hy.android.ele.evaluation.service.DataLayer;
import com.nd.hy.android.ele.evaluation.service.common.SchedulerFactory;
import com.nd.hy.android.ele.evaluation.service.inject.component.AppComponent;
import com.nd.hy.android.ele.evaluation.utils.ToastUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.ele.common.widget.CommonConfirmDialogFragment;
import com.nd.smartcan.appfactory.AppFactory;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * fragment基类
 */
public abstract class BaseFragment extends BaseEleFragment {

    @Inject
    protected DataLayer mDataLayer;
    protected View mRootView;

    /*页面是否第一次注入dagger*/
    private boolean isFirstInject = true;

    @Override
    protected <T> Observable<T> bindLifecycle(Observable<T> observable) {
        return super.bindLifecycle(observable)
                .subscribeOn(SchedulerFactory.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), null);
        // Binding against mRootView means annotated views are usable once createView returns;
        // onDestroyView clears them again.
        ButterKnife.inject(this, mRootView);
        return mRootView;
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyActivityPageDelegate(this, this, "eevaluation");
    }

    protected ActionBar getActionBar() {
        FragmentActivity activity = getActivity();
        // Returns null when the fragment is detached or the host is not an AppCompatActivity, so
        // callers must handle a missing action bar.
        if (activity == null || (!(activity instanceof AppCompatActivity))) {
            return null;
        }

        AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
        return appCompatActivity.getSupportActionBar();
    }
    /**
     * 懒加载
     */
    public DataLayer getDataLayer() {
        // Injection runs once per fragment instance; later calls return the same field.
        if (isFirstInject) {
            AppComponent.Instance.get().inject(this);
            isFirstInject = false;
        }
        return mDataLayer;
    }

    protected abstract int getLayoutId();


    @Override
    public void onDestroyView() {
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Ln.d("Fragment resume:[%s]", getClass().getSimpleName());
    }

    protected void showMessage(CharSequence msg) {
        FragmentActivity activity = getActivity();
        // Empty text is dropped, and so is any message sent while the fragment is detached, since
        // there is then no activity to toast on.
        if (activity != null && !TextUtils.isEmpty(msg)) {
            ToastUtil.toast(activity, msg.toString());
        }
    }

    public Snackbar makeSnarkbar(CharSequence text, int duration) {
        return Snackbar.make(mRootView, text, duration);
    }

    /**
     * 没有ButterKnife注解的替代品，不容易发生类型转换异常
     *
     * @param id  View的id
     * @param <E> View的子类泛型
     * @return
     */
    @SuppressWarnings("unchecked")
    protected final <E extends View> E getViewWithoutButterKnife(int id) {
        try {
            // Gives null for an unknown id. It needs createView to have set mRootView.
            return (E) mRootView.findViewById(id);
        } catch (ClassCastException ex) {
            Log.e("GET_VIEW", "Could not cast View to concrete class.", ex);
            throw ex;
        }
    }

    public void showSnackbar(CharSequence text) {
        Snackbar.make(mRootView, text, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Ln.d("Fragment attach:[%s] onAttach by [activity:%s]", this.getClass().getSimpleName(),getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Ln.d("Fragment create:[%s]", getClass().getSimpleName());
        // This runs after super.onCreate and before createView, so restored fields are already set
        // when the layout is built and bound.
        RestoreUtil.loadState(getBundle(savedInstanceState), this);
    }

    private Bundle getBundle(Bundle savedInstanceState) {
        Bundle bundle;
        // On a fresh start, arguments are copied after intent extras, so the argument wins on a
        // shared key. For example, extras {id=1} plus arguments {id=2} give id=2.
        if (savedInstanceState == null) {
            bundle = new Bundle();
            // Reads getActivity() directly, so the fragment must be attached when onCreate runs.
            Bundle intentExtras = getActivity().getIntent().getExtras();
            if (intentExtras != null) {
                bundle.putAll(intentExtras);
            }
            if (getArguments() != null) {
                bundle.putAll(getArguments());
            }
        } else {
            // After recreation, only the saved state is passed on; extras and arguments are not
            // merged in again.
            bundle = savedInstanceState;
        }
        return bundle;
    }

    protected void showLoginDialog() {
        // Built on the fragment manager that holds this fragment, so the dialog is shown through
        // the same manager.
        CommonConfirmDialogFragment.Builder builder = new CommonConfirmDialogFragment.Builder(getFragmentManager());
        CommonConfirmDialogFragment dialogFragment = builder
                .setTitle(R.string.ele_evaluation_login_please)
                .setMessage(R.string.ele_evaluation_login_use_please)
                .setNegativeButton(R.string.ele_evaluation_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .setPositiveButton(R.string.ele_evaluation_login, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the login component through AppFactory, with guest mode turned off
                        // by the query in the address.
                        AppFactory.instance().goPage(getActivity(), "cmp://com.nd.sdp.uc_component/login?open_guest_mode=false");
                    }
                })
                .build();
        dialogFragment.show();
    }
}
