/*
 * Base activity for the module's screens. Streams passed to bind subscribe on the I/O scheduler
 * and deliver on the main thread. Screens get a lazy page delegate. onBaseCreate sets the subclass
 * layout and keeps the content frame as the root for Snackbars. The DataLayer is injected on the
 * first getDataLayer call rather than at creation, so subclasses should read it through that
 * getter, not the field. The toast helpers ignore empty text.
 */
package com.nd.hy.android.ele.evaluation.view.base;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.View;

import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.ele.evaluation.service.DataLayer;
import com.nd.hy.android.ele.evaluation.service.common.SchedulerFactory;
import com.nd.hy.android.ele.evaluation.service.inject.component.AppComponent;
import com.nd.hy.android.ele.evaluation.utils.ToastUtil;
import com.nd.hy.android.hermes.frame.view.AbsRxCompatActivity;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public abstract class BaseActivity extends AbsRxCompatActivity {

    @Inject
    protected DataLayer mDataLayer;
    protected View mRootView;
    /**本页面是否第一次注入dagger*/
    private boolean isFirstInject=true;
    @Override
    protected <T> Observable<T> bind(Observable<T> observable) {
        return super.bind(observable)
                .subscribeOn(SchedulerFactory.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyActivityPageDelegate(this, this, "eevaluation");
    }

    /**懒加载*/
    public DataLayer getDataLayer(){
        // The flag makes injection run once per activity instance; every later call returns the
        // same injected field.
        if(isFirstInject){
            AppComponent.Instance.get().inject(this);
            isFirstInject=false;
        }
        return mDataLayer;
    }

    public Snackbar makeSnarkbar(CharSequence text, int duration) {
        return Snackbar.make(mRootView, text, duration);
    }

    protected abstract int getLayoutId();

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        setContentView(getLayoutId());
        // mRootView is only assigned here, so makeSnarkbar and showSnackbar need onBaseCreate to
        // have run.
        mRootView = findViewById(android.R.id.content);
        Ln.d("Activity create:[%s]", getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Ln.d("Activity resume:[%s]", getClass().getSimpleName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected void showMessage(int resid) {
        // A string resource whose text is empty shows no toast. An unknown resid makes getString
        // throw.
        if (!TextUtils.isEmpty(getString(resid))) {
            ToastUtil.toast(BaseActivity.this, getString(resid));
        }
    }

    protected void showMessage(CharSequence msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.toast(BaseActivity.this, msg.toString());
        }
    }

    public void showSnackbar(CharSequence text) {
        Snackbar.make(mRootView, text, Snackbar.LENGTH_SHORT).show();
    }
}
