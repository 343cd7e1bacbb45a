/*
 * Base for the module's activities: it sets the content view from the subclass's layout id, keeps
 * the content root for snackbars, and runs bound Rx streams on the IO scheduler with results on
 * the main thread. The DataLayer is injected lazily, on the first getDataLayer call, rather than
 * at creation.
 */
package com.nd.hy.android.sdp.qa.view.base;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.View;

import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.sdp.qa.service.DataLayer;
import com.nd.hy.android.sdp.qa.service.common.SchedulerFactory;
import com.nd.hy.android.sdp.qa.service.inject.component.AppComponent;
import com.nd.hy.android.sdp.qa.view.utils.ToastUtil;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 基类Activity
 */
public abstract class BaseActivity extends BaseEleCompatActivity {

    /**
     * Guards getDataLayer so the AppComponent injection runs at most once per instance.
     */
    private boolean     isFirstInject = true;
    /**
     * DataLayer
     */
    @Inject
    protected DataLayer mDataLayer;
    /**
     * 根视图
     */
    protected View      mRootView;

    /**
     * 获取当前DataLayer
     * @return DataLayer
     */
    public DataLayer getDataLayer() {
        if (isFirstInject) {
            AppComponent.Instance.get().inject(this);
            isFirstInject = false;
        }
        // This class injects mDataLayer only in this method, so subclasses reading the field
        // directly depend on a prior call here.
        return mDataLayer;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Ln.d("Activity resume:[%s]", this.getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        setContentView(getLayoutId());
        // android.R.id.content is the frame holding the inflated layout; showSnackbar and
        // makeSnarkbar anchor to it, so they work only after onBaseCreate.
        mRootView = findViewById(android.R.id.content);
        Ln.d("Activity create:[%s]", this.getClass().getSimpleName());
    }

    protected abstract int getLayoutId();

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyActivityPageDelegate(this, this, "eqa");
    }

    @Override
    protected <T> Observable<T> bind(Observable<T> observable) {
        // Subscription work goes to the IO scheduler and emissions return on the main thread, so
        // subscribers can update views directly.
        return super.bind(observable).subscribeOn(SchedulerFactory.getIoScheduler()).observeOn(AndroidSchedulers.mainThread());
    }

    protected void showMessage(CharSequence message) {
        // Null or empty messages are dropped without a toast.
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.toast(this, message.toString());
        }
    }

    public void showSnackbar(CharSequence text) {
        Snackbar.make(mRootView, text, Snackbar.LENGTH_SHORT).show();
    }

    public Snackbar makeSnarkbar(CharSequence text, int duration) {
        return Snackbar.make(mRootView, text, duration);
    }
}
