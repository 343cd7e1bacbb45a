/*
 * Abstract fragment base that injects a DataLayer from the app-wide component when the parent's
 * afterCreate hook runs, and exposes it to subclasses. It also offers a Rx transformer that moves
 * work to the I/O scheduler and results to the main thread. Subclasses overriding afterCreate must
 * call super first.
 */
package com.nd.hy.android.ele.exam.view.base;

import android.os.Bundle;

import com.nd.ele.android.measure.problem.base.BasePbmFragment;
import com.nd.hy.android.ele.exam.common.SchedulerFactory;
import com.nd.hy.android.ele.exam.data.service.DataLayer;
import com.nd.hy.android.ele.exam.view.inject.component.AppComponent;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * <pre>
 *  Fragment 基类，为业务 Fragment 提供通用功能；
 * </pre>
 */
public abstract class BaseFragment extends BasePbmFragment {

    /**
     * Package-private so BaseFragment_MembersInjector can set it without reflection.
     */
    @Inject
    DataLayer mDataLayer;

    public BaseFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public DataLayer getDataLayer() {
        return mDataLayer;
    }

    public <T> Observable.Transformer<T, T> transformSchedulers() {
        return new Observable.Transformer<T, T>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<T> call(Observable<T> observable) {
                // The parent's transformer() is composed before the scheduler switches, so its
                // operators also run under them; callbacks then arrive on the main thread.
                return observable.compose(BaseFragment.this.<T>transformer())
                        .subscribeOn(SchedulerFactory.getIoScheduler())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Until this runs, getDataLayer returns an unset field; HistoryResultListFragment calls
        // super first for that reason.
        AppComponent.Instance.get().inject(this);
    }

}
