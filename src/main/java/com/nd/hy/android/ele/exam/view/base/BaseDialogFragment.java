/*
 * Abstract dialog base that gets its DataLayer from the app-wide component once the parent's
 * afterCreate hook runs, and exposes it to subclasses. It also offers a reusable Rx transformer
 * for network calls. Subclasses that override afterCreate must call super, or getDataLayer returns
 * an unset field.
 */
package com.nd.hy.android.ele.exam.view.base;

import android.os.Bundle;

import com.nd.ele.android.measure.problem.base.BasePbmDialogFragment;
import com.nd.hy.android.ele.exam.common.SchedulerFactory;
import com.nd.hy.android.ele.exam.data.service.DataLayer;
import com.nd.hy.android.ele.exam.view.inject.component.AppComponent;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * <pre>
 *  {@link android.app.DialogFragment} 基类，为业务 Fragment 提供通用功能；
 * </pre>
 */
public abstract class BaseDialogFragment extends BasePbmDialogFragment {

    /**
     * Package-private so the members injector in the same package can assign it directly.
     */
    @Inject
    DataLayer mDataLayer;

    public BaseDialogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public DataLayer getDataLayer() {
        return mDataLayer;
    }

    /**
     * Applies the parent's own transformer() first, then subscribes on SchedulerFactory's I/O
     * scheduler and observes on the Android main thread, so subscriber callbacks may touch views.
     */
    public <T> Observable.Transformer<T, T> transformSchedulers() {
        return new Observable.Transformer<T, T>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.compose(BaseDialogFragment.this.<T>transformer())
                        .subscribeOn(SchedulerFactory.getIoScheduler())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Injection happens here, not in the constructor, so mDataLayer is unset until this hook
        // has run.
        AppComponent.Instance.get().inject(this);
    }

}
