/*
 * Base dialog fragment for the exam module. afterCreate injects DataLayer from the app component.
 * onCreate records the tablet flag and applies a frameless dialog style. createView inflates the
 * subclass layout and keeps it in mRootView. It also offers view lookup, toast helpers, and an Rx
 * transformer that subscribes on IO and observes on the main thread.
 */
package com.nd.hy.android.e.exam.center.main.view.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nd.ele.android.view.base.BaseEleDialogFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.e.exam.center.data.service.DataLayer;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.common.SchedulerFactory;
import com.nd.hy.android.e.exam.center.main.view.inject.component.AppComponent;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 所有Dialog基类
 */
public abstract class BaseDialogFragment extends BaseEleDialogFragment {

    protected boolean mTablet;

    @Inject
    DataLayer mDataLayer;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        AppComponent.Instance.get().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Computed from the host activity in onCreate, so subclasses can rely on it from then on.
        mTablet = AndroidUtil.isTabletDevice(getActivity());
        // setStyle must run before the dialog is created, which is why it sits in onCreate;
        // STYLE_NO_FRAME with the custom theme removes the default frame.
        setStyle(STYLE_NO_FRAME, R.style.HyeecCommonDialog);//设置无边框
    }


    @Override
    @NonNull
    protected RxPageDelegate generatePageDelegate() {
        return new LazyFragmentPageDelegate(this, this, "com.nd.elearning.exam-center");
    }

    @Override
    protected int getAnimStyle() {
        return R.style.HyeecNoAnim;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container,
                                                   Bundle savedInstanceState) {
        // With a null parent, the layout's root layout params are not applied against container;
        // the view is also kept in the inherited mRootView.
        View rootView = inflater.inflate(getLayoutId(), null);
        mRootView = rootView;
        return mRootView;
    }

    protected abstract int getLayoutId();

    protected  <T> T findView(int resId) {
        // Returns null before the view exists or after it is destroyed; otherwise it casts to
        // whatever type the caller expects, unchecked.
        return getView() == null ? null : (T) getView().findViewById(resId);
    }

    protected void showMessage(String message){
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    protected void showMessage(int resId){
        showMessage(getString(resId));
    }

    public DataLayer getDataLayer(){
        return mDataLayer;
    }
    
    //转换schedulers
	public <T> Observable.Transformer<T, T> transformSchedulers() {
		return new Observable.Transformer<T, T>() {
			@Override
			public Observable<T> call(Observable<T> tObservable) {
				return tObservable
						.compose(BaseDialogFragment.this.<T>transformer())
						.subscribeOn(SchedulerFactory.getIoScheduler())
						.observeOn(AndroidSchedulers.mainThread());
			}
		};
	}
}
