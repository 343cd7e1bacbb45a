/*
 * Base fragment. createView records whether the device is a tablet, inflates the subclass layout
 * into mRootView and calls initView. Bound Rx streams follow the fragment lifecycle, subscribe on
 * IO and deliver on the main thread, and listed loaders are destroyed with the view. Toast helpers
 * default to 1500 ms but take a duration, and all go through ToastFilterHelper's duplicate filter.
 */
package com.nd.sdp.android.mutual.frame.view.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.sdp.android.mutual.frame.view.utils.ToastFilterHelper;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends BaseEleFragment {

	protected boolean mTablet; //是否平板
	/**
	 * Null until createView runs; getViewById depends on it.
	 */
	protected View mRootView;

    protected <T> Observable<T> bind(Observable<T> observable) {
        return super.bindLifecycle(observable).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyFragmentPageDelegate(this, this, "mutual");
    }

    /**
     * 获取 Layout资源 ID
     */
    protected abstract int getLayoutId();

    /**
     * 初始化界面
     */
    protected abstract void initView();

    protected final <E extends View> E getViewById(int id){
        try {
            return (E) mRootView.findViewById(id);
        }catch (ClassCastException e){
            throw e;
        }
    }

    /**
     * 需要销毁的LoaderID
     */
    public int[] getLoaderIds() {
        return null;
    }

    @Override
	protected View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Checked here rather than in onCreate, so mTablet is valid only once the view exists.
		if (AndroidUtil.isTabletDevice(getActivity())) {
			mTablet = true;
		}
		// Uses the inherited mInflater, not the inflater argument, with a null parent, so the
		// root's layout params are not applied.
		mRootView = mInflater.inflate(getLayoutId(), null);
		initView();
		return mRootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (getLoaderIds() != null) {
			// Runs on every teardown of the view, so the listed loaders are destroyed even if the
			// fragment itself lives on.
			for (int loaderId : getLoaderIds()) {
				if (loaderId > 0) {
					getLoaderManager().destroyLoader(loaderId);
				}
			}
		}
	}

    protected void showMessage(int resId) {
        showMessage(resId, 1500);
    }

    protected void showMessage(int resId, int duration) {
        new ToastFilterHelper.ToastBuilder()
                .setToastMsg(resId)
                .setToastTime(duration)
                .show();
    }


    protected void showMessage(String text) {
        showMessage(text, 1500);
    }

    protected void showMessage(String text, int duration) {
        new ToastFilterHelper.ToastBuilder()
                .setToastMsg(text)
                .setToastTime(duration)
                .show();
    }

}
