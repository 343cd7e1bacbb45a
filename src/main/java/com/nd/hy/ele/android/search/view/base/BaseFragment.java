/*
 * Gives this module's fragments a shared base. createView inflates the subclass layout, binds
 * ButterKnife views against it and keeps it as mRootView, which the snackbar helpers and
 * findViewCall use. onDestroyView resets those bindings. Messages appear as centered toasts or
 * snackbars, and a throwable is turned into a business error by RankErrorTipsUtil. The ClientApi
 * field is set by BaseFragment_MembersInjector or by setmClienApi.
 */
package com.nd.hy.ele.android.search.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.github.johnpersano.supertoasts.SuperToast;
import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.ele.android.search.R;
import com.nd.hy.ele.android.search.request.ClientApi;
import com.nd.hy.ele.android.search.request.common.ErrorEntry;
import com.nd.hy.ele.android.search.util.RankErrorTipsUtil;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

public abstract class BaseFragment extends BaseEleFragment {

    @Inject
    protected ClientApi mClienApi;
    /**
     * Root of the inflated layout; it is null before createView, and then the snackbar helpers
     * have no anchor and findViewCall returns null.
     */
    protected View mRootView;

    public BaseFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Logs the attaching activity's class name under the "resume" tag.
        Log.d("resume", "onAttach by:" + activity.getClass().getSimpleName());
    }

    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // With a null parent the view is not attached here; createView returns it for placement.
        mRootView = layoutInflater.inflate(getLayoutId(), null);
        // Binds annotated view fields against the inflated root; ButterKnife.reset in
        // onDestroyView undoes this.
        ButterKnife.inject(this, mRootView);
        return mRootView;
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyFragmentPageDelegate(this, this, "emylearn");
    }
    
    /**
     * Returns an unshown snackbar anchored at mRootView, for callers to adjust before show().
     */
    public Snackbar makeSnarkBar(CharSequence msg, int duration){
    	return Snackbar.make(mRootView, msg, duration);
    }
    
    protected void showMessage(CharSequence msg) {
        if (!TextUtils.isEmpty(msg)) {
            // Falls back to the application context when the fragment has no activity, so the
            // toast can still be built.
            SuperToast superToast = SuperToast.create(getActivity() == null ? AppContextUtil.getContext() : getActivity(), msg, SuperToast.Duration.SHORT);
            superToast.setGravity(Gravity.CENTER, 0, 0);
            superToast.show();
        }
    }

    /**
     * 显示消息框
     *
     * @param msg
     */
    public void showSnackBar(CharSequence msg) {
        Snackbar.make(mRootView, msg, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Shows a snackbar only for errors whose code is above zero; for code zero or less it just
     * prints the stack trace.
     */
    public void showSnackBar(Throwable throwable){
    	if (throwable == null) {
    		return;
    	}
    	ErrorEntry err = RankErrorTipsUtil.GetBizError(throwable);
		// Exceptions from reading err or showing the snackbar are caught and printed; GetBizError
		// runs outside this block.
		try{
			if(err.getCode() > 0){
				Snackbar.make(mRootView, err.getMessage(), Snackbar.LENGTH_SHORT).show();
			}else{
				throwable.printStackTrace();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
    }
    
    protected ActionBar getActionBar() {
        FragmentActivity ctx = getActivity();
        // Returns null when the fragment has no activity or its activity is not an
        // AppCompatActivity.
        return   ctx != null ?(ctx instanceof AppCompatActivity ?( (AppCompatActivity)ctx).getSupportActionBar() : null) : null;
    }

    /**
     * The default subpage title is the app name; subclasses may return another string resource.
     */
    public int getSubPageTitle() {
        return R.string.app_name;
    }

    /**
     * The cast is unchecked, so a wrong target type throws ClassCastException where the caller
     * assigns it; a missing root or id yields null.
     */
    protected <T> T findViewCall(int id) {
        return (T) (mRootView != null ? mRootView.findViewById(id) : null);
    }

    /**
     * This method will be invoked onDestroyView() when exit the page which with the fragment
     */
    @Override
    public void onDestroyView() {
        // Clears the ButterKnife bindings before the superclass tears down the view.
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    protected abstract int getLayoutId();

    public ClientApi getmClienApi() {
        return mClienApi;
    }

    public void setmClienApi(ClientApi mClienApi) {
        this.mClienApi = mClienApi;
    }

    /**
     * Declared final, so subclasses cannot override it; it logs the resumed fragment's class name.
     */
    @Override
    public final void onResume() {
        super.onResume();
        Log.d("resume", "resume:" + getClass().getSimpleName());
    }
}
