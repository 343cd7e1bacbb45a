/*
 * Base class for the module's fragments, tying dependency injection, view creation and state
 * restore into one lifecycle. The constructor asks AppComponent to inject the instance. createView
 * inflates the subclass layout from getLayoutId and binds ButterKnife views to it, and
 * onDestroyView unbinds them. Observables passed through bindLifecycle are subscribed on the IO
 * scheduler and delivered on the main thread. onCreate hands RestoreUtil either the saved state or
 * a merge of the host activity's intent extras and the fragment arguments, and the toast,
 * snackbar, action bar and login helpers need an attached fragment.
 */
package com.nd.hy.android.sdp.qa.view.base;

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
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.commons.data.RestoreUtil;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.service.DataLayer;
import com.nd.hy.android.sdp.qa.service.common.SchedulerFactory;
import com.nd.hy.android.sdp.qa.service.inject.component.AppComponent;
import com.nd.hy.android.sdp.qa.view.utils.ToastUtil;
import com.nd.hy.ele.common.widget.CommonConfirmDialogFragment;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public abstract class BaseFragment extends BaseEleFragment {

    /**
     * BaseFragment_MembersInjector assigns this field directly from the same package, so it cannot
     * become private.
     */
    @Inject
    protected DataLayer mDataLayer;

    protected View mRootView;

    /**
     * Stays true until the first getDataLayer call, which limits each instance to one extra
     * injection.
     */
    private boolean isFirstInject = true;

    public BaseFragment() {
        // Injecting in the constructor sets mDataLayer before any lifecycle callback can read it.
        AppComponent.Instance.get().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected <T> Observable<T> bindLifecycle(Observable<T> observable) {
        // The lifecycle binding from the superclass is applied first, and the subscriber then runs
        // on the main thread, so it may touch views.
        return super.bindLifecycle(observable)
                .subscribeOn(SchedulerFactory.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is kept for getViewWithoutButterKnife and the snackbar helpers, so both work
        // only after this method has run.
        mRootView = inflater.inflate(getLayoutId(), null);
        ButterKnife.inject(this, mRootView);
        return mRootView;
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyFragmentPageDelegate(this, this, "eqa");
    }

    /**
     * 返回Fragment内容视图的layout的ID.
     *
     * @return 布局ID.
     */
    protected abstract int getLayoutId();

    /**
     * The first call runs injection again, so the field holds whatever the provider gives at that
     * moment. Later calls return the field unchanged.
     */
    public DataLayer getDataLayer() {
        // 首次调用时再注入一次
        if (isFirstInject) {
            AppComponent.Instance.get().inject(this);
            isFirstInject = false;
        }
        return mDataLayer;
    }

    /** 从根视图中查找控件,
     * 且将返回的控件对象强制转换为声明类型E.
     * @param id
     *            widget的id.
     * @param <E>
     *            泛型，将返回的控件对象强制转换为声明类型E
     * @return 返回得到的控件对象.
     */
    protected final <E extends View> E getViewWithoutButterKnife(int id) {
        // mRootView is null until createView runs, so calling this earlier fails on the lookup.
        try {
            return (E) mRootView.findViewById(id);
        } catch (ClassCastException ex) {
            Log.e("GET_VIEW", "Could not cast View to concrete class.", ex);
            throw ex;
        }
    }

    /**
     * Returns null when the fragment is detached or the host is not an AppCompatActivity.
     */
    protected ActionBar getActionBar(){
        FragmentActivity activity = getActivity();
        return (activity != null && activity instanceof AppCompatActivity)
                ? ((AppCompatActivity) activity).getSupportActionBar()
                : null;
    }

    public Snackbar makeSnarkbar(final CharSequence message, final int duration) {
        return Snackbar.make(mRootView, message, duration);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Ln.d("Fragment attach:[%s] onAttach by [activity:%s]", getClass().getSimpleName(), getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Ln.d("Fragment create:[%s]", getClass().getSimpleName());
        // Fields are restored from getBundle, so on a fresh create they can come from the activity
        // intent as well as from the arguments.
        RestoreUtil.loadState(getBundle(savedInstanceState), this);
    }

    @Override
    public void onDestroyView() {
        // Bindings are cleared before the superclass tears the view down, and the next createView
        // binds them again to the new root.
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    /**
     * Saved state is returned as is. Only on a fresh create are intent extras and then arguments
     * copied in, so an argument overwrites an extra with the same key, for example extra "type"=1
     * and argument "type"=2 give 2.
     */
    private Bundle getBundle(Bundle savedInstanceState){
        if(savedInstanceState == null){
            savedInstanceState = new Bundle();

            // Needs an attached activity, which holds when this runs from onCreate.
            Bundle intentBundle = getActivity().getIntent().getExtras();
            if(intentBundle != null){
                savedInstanceState.putAll(intentBundle);
            }

            Bundle fragmentBundle = getArguments();
            if(fragmentBundle != null){
                savedInstanceState.putAll(getArguments());
            }
        }
        return savedInstanceState;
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

    protected void showLoginDialog(){
        // Cancel has no action of its own. Confirm asks AppFactory to open the login page from the
        // host activity.
        new CommonConfirmDialogFragment.Builder(getFragmentManager())
                .setTitle(R.string.ele_qa_login_please)
                .setMessage(R.string.ele_qa_login_use_please)
                .setNegativeButton(R.string.ele_qa_cancel, new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        //left btn is Cancel
                    }
                })
                .setPositiveButton(R.string.ele_qa_login
                        , new View.OnClickListener() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void onClick(View v) {
                                //right btn go to login
                               AppFactory.instance().goPage(getActivity(),"cmp://com.nd.sdp.uc_component/login?open_guest_mode=false");
                            }
                        }
                )
                .build()
                .show();

    }

    protected void showMessage(CharSequence msg) {
        // TextUtils.isEmpty covers both null and "", while a whitespace-only message is still
        // shown.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        ToastUtil.toast(getActivity(),msg.toString());
    }

    public void showSnackbar(CharSequence text) {
        Snackbar.make(mRootView, text, Snackbar.LENGTH_SHORT).show();
    }

}
