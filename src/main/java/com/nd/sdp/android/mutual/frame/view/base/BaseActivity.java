/*
 * Base activity for the module's screens. It builds the page from a subclass layout and the
 * initView hook, subscribes bound Rx streams on the IO scheduler and delivers them on the main
 * thread, and destroys the loaders a subclass lists when the activity is destroyed. Toasts go
 * through ToastFilterHelper with a fixed 1500 ms, so an identical message that is already queued
 * or showing is dropped.
 */
package com.nd.sdp.android.mutual.frame.view.base;

import android.os.Bundle;
import android.view.View;

import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.sdp.android.mutual.frame.view.utils.ToastFilterHelper;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Activity基类
 */
public abstract class BaseActivity extends BaseEleCompatActivity {

    /**
     * Set once in onBaseCreate and never cleared; false until then.
     */
    protected boolean mTablet; //是否平板

    @Override
    protected <T> Observable<T> bind(Observable<T> observable) {
        return super.bind(observable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyActivityPageDelegate(this, this, "mutual");
    }

    /**
     * 获取 Layout资源 ID
     */
    protected abstract int getLayoutId();

    /**
     * 初始化界面
     */
    protected abstract void initView();

    /**
     * The unchecked cast fails only where the caller assigns the result to the wrong view type,
     * and the catch rethrows it unchanged.
     */
    protected final <E extends View> E getViewById(int id){
        try {
            return (E) findViewById(id);
        }catch (ClassCastException e){
            throw e;
        }
    }

    /**
     * 需要销毁的LoaderID
     */
    public int[] getLoaderIds() {
        // Subclasses override this to list loader IDs; with null or non-positive IDs, nothing is
        // destroyed.
        return null;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // Checked before setContentView, so initView can already read mTablet.
        if (AndroidUtil.isTabletDevice(this)) {
            mTablet = true;
        }
        // The layout is set before initView so that getViewById calls inside initView find their
        // views.
        setContentView(getLayoutId());
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getLoaderIds() != null) {
            // getLoaderIds is called again here, so an override should return the same IDs each
            // time.
            for (int loaderId : getLoaderIds()) {
                if (loaderId > 0) {
                    getLoaderManager().destroyLoader(loaderId);
                }
            }
        }
    }

    protected void showMessage(int resId) {
        new ToastFilterHelper.ToastBuilder()
                .setToastMsg(resId)
                .setToastTime(1500)
                .show();
    }


    protected void showMessage(String text) {
        new ToastFilterHelper.ToastBuilder()
                .setToastMsg(text)
                .setToastTime(1500)
                .show();
    }

}
