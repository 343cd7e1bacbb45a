/*
 * Base activity for the exam screens. It records whether the device is a tablet and inflates the
 * subclass layout. It takes its DataLayer from the app component in afterCreate. It also supplies
 * an Rx transformer that subscribes on the IO scheduler and observes on the main thread.
 */
package com.nd.hy.android.e.exam.center.main.view.base;

import android.os.Bundle;
import android.widget.Toast;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.e.exam.center.data.service.DataLayer;
import com.nd.hy.android.e.exam.center.main.common.SchedulerFactory;
import com.nd.hy.android.e.exam.center.main.view.inject.component.AppComponent;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 所有Activity基类
 */
public abstract class BaseCompatActivity extends BaseEleCompatActivity implements ISkinDelegate {

    /**
     * Set in onBaseCreate before setContentView, so getLayoutId can already read it to choose a
     * layout.
     */
    protected boolean mTablet;
    @Inject
    DataLayer mDataLayer;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Fills the @Inject fields, here mDataLayer, from the application-wide component.
        AppComponent.Instance.get().inject(this);
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyActivityPageDelegate(this, this, "com.nd.elearning.exam-center");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        mTablet = AndroidUtil.isTabletDevice(this);
        setContentView(getLayoutId());
    }
    
    protected abstract int getLayoutId();

    protected  <T> T findView(int resId) {
        return (T) findViewById(resId);
    }

    protected void showMessage(String message){
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
    
	@Override
	public final void onResume() {
		super.onResume();
	}

	public DataLayer getDataLayer(){
		return mDataLayer;
	}

	public <T> Observable.Transformer<T, T> transformSchedulers() {
		return new Observable.Transformer<T, T>() {
			@Override
			public Observable<T> call(Observable<T> tObservable) {
				// The base transformer() is applied first; then subscription moves to the IO
				// scheduler and results come back on the main thread, e.g.
				// obs.compose(this.<Foo>transformSchedulers()).
				return tObservable
						.compose(BaseCompatActivity.this.<T>transformer())
						.subscribeOn(SchedulerFactory.getIoScheduler())
						.observeOn(AndroidSchedulers.mainThread());
			}
		};
	}
}
