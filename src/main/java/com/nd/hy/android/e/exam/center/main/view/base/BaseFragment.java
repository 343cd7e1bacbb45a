/*
 * Base fragment for the exam screens. afterCreate injects DataLayer from the app component, and
 * createView inflates the subclass layout. It also supplies helpers for view lookup, toasts, and
 * an Rx transformer that runs work on the IO scheduler and delivers on the main thread.
 */
package com.nd.hy.android.e.exam.center.main.view.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.e.exam.center.data.service.DataLayer;
import com.nd.hy.android.e.exam.center.main.common.SchedulerFactory;
import com.nd.hy.android.e.exam.center.main.view.inject.component.AppComponent;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public abstract class BaseFragment extends BaseEleFragment {
	
	@Inject
	DataLayer mDataLayer;
	
	@Override
    protected void afterCreate(Bundle savedInstanceState) {
		// Until this runs, mDataLayer, and so getDataLayer, is null.
		AppComponent.Instance.get().inject(this);
    }

	@NonNull
	@Override
	protected RxPageDelegate generatePageDelegate() {
		return new LazyFragmentPageDelegate(this, this, "com.nd.elearning.exam-center");
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null parent, the layout's root layout params are not applied against the
		// container.
		return inflater.inflate(getLayoutId(), null);
	}
    
	protected abstract int getLayoutId();

	protected <T> T findView(int resId) {
		// Null when no view exists yet or the view has been destroyed.
		return getView() == null ? null : (T) getView().findViewById(resId);
	}

	protected void showMessage(String message) {
		Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
	}

	protected void showMessage(int resId) {
		showMessage(getString(resId));
	}

	public DataLayer getDataLayer(){
		return mDataLayer;
	}

	public <T> Observable.Transformer<T, T> transformSchedulers() {
		return new Observable.Transformer<T, T>() {
			@Override
			public Observable<T> call(Observable<T> tObservable) {
				// Order: base transformer, then IO subscription, then main-thread delivery.
				return tObservable
						.compose(BaseFragment.this.<T>transformer())
						.subscribeOn(SchedulerFactory.getIoScheduler())
						.observeOn(AndroidSchedulers.mainThread());
			}
		};
	}
}
