/*
 * Base dialog fragment. It inflates a subclass layout into mRootView, runs initView, binds Rx
 * streams to the fragment lifecycle with IO subscription and main-thread delivery, and destroys
 * the listed loaders when the view goes. On phones, onPause sets a no-animation window style, and
 * every onStart after the first puts in getExitAnimStyle.
 */
package com.nd.sdp.android.mutual.frame.view.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.view.base.BaseEleDialogFragment;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.sdp.android.mutual.frame.R;
import com.nd.sdp.android.mutual.frame.view.utils.ToastFilterHelper;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * DialogFragment基类
 */
public abstract class BaseDialogFragment extends BaseEleDialogFragment {

	protected View mRootView;
	protected boolean mTablet; //是否平板
    /**
     * False until the first onStart, which only sets it; later starts apply the exit style.
     */
    private boolean bResetAnimation;

    protected <T> Observable<T> bind(Observable<T> observable) {
        return super.bindLifecycle(observable).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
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
            // mRootView is null before createView, so a call made earlier throws
            // NullPointerException.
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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (AndroidUtil.isTabletDevice(getActivity())) {
			mTablet = true;
		}
		// setStyle only takes effect before the dialog is created, so it is called here in
		// onCreate.
		setStyle(STYLE_NO_FRAME, R.style.CommonsDialog);
	}

    @Override
	protected View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the root element's layout params are not resolved
		// against a container.
		mRootView = inflater.inflate(getLayoutId(), null);
		initView();
		return mRootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (getLoaderIds() != null) {
			for (int loaderId : getLoaderIds()) {
				if (loaderId > 0) {
					getLoaderManager().destroyLoader(loaderId);
				}
			}
		}
	}

	@Override
	protected int getAnimStyle() {
        return 0; //子类可重写为自己的动画
	}

    /**
     * onStart applies this on phones from the second start onward; subclasses override it to give
     * their own style.
     */
    public int getExitAnimStyle(){
        return 0;
    }
    
	@Override
	public void onStart() {
        // On the first start only the flag is set and the existing animations stay; on later
        // starts, phones switch to the exit style before super.onStart.
        if (bResetAnimation){
            if (!mTablet && getDialog() != null && getDialog().getWindow() != null) {
                getDialog().getWindow().setWindowAnimations(getExitAnimStyle());
            }
        } else {
            bResetAnimation = true;
        }
		super.onStart();
	}


    @Override
    public void onPause() {
        // Tablets keep their animations; phones switch to the no-animation style here, and onStart
        // later applies getExitAnimStyle.
        if (!mTablet && getDialog() != null && getDialog().getWindow() != null){
            getDialog().getWindow().setWindowAnimations(R.style.EleMfDialogWindowNoAnim);
        }
        super.onPause();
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
