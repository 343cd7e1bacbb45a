/*
 * Base helper for the app: create stores the context and injects mDataLayer before handing on to
 * the parent's create. transformSchedulers returns an Rx transformer that moves work onto the IO
 * scheduler and delivers results on the Android main thread.
 */
package com.nd.hy.android.e.train.certification.library.view.base;

import android.content.Context;

import com.nd.hy.android.e.train.certification.library.common.SchedulerFactory;
import com.nd.hy.android.e.train.certification.library.view.inject.component.AppComponent;
import com.nd.hy.android.hermes.frame.HermesAppHelper;
import com.nd.hy.e.train.certification.data.service.DataLayer;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public abstract class BaseAppHelper extends HermesAppHelper {

    @Inject
    DataLayer mDataLayer;

    protected Context mContext;

    @Override
    public void create(Context context) {
        mContext = context;
        // 依赖注入
        AppComponent.Instance.get().inject(this);
        // Runs after the context and injection are set, so both are ready for anything the
        // parent's create calls.
        super.create(context);
    }

    public DataLayer getDataLayer() {
        return mDataLayer;
    }

    public <T> Observable.Transformer<T, T> transformSchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // Used as observable.compose(helper.transformSchedulers()): subscription work runs
                // on the IO scheduler from SchedulerFactory, and emissions arrive on the main
                // thread.
                return observable.subscribeOn(SchedulerFactory.getIoScheduler())
                                 .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

}
