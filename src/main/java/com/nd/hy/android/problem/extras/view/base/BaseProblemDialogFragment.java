/*
 * Sets up dialog fragments for the problem screens: a frameless dialog style with no animation,
 * content inflated from the subclass's layout id, a tablet flag read in onCreate, and small
 * helpers to find views and show short toasts.
 */
package com.nd.hy.android.problem.extras.view.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nd.ele.android.view.base.BaseEleDialogFragment;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.problem.extras.R;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseProblemDialogFragment extends BaseEleDialogFragment {

    protected boolean mTablet;

    public BaseProblemDialogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getAnimStyle() {
        return R.style.HyPbmNoAnim;
    }

    @Override
    protected View createView(LayoutInflater mInflater, ViewGroup mRoot, Bundle savedInstanceState) {
        // With a null parent, the layout_ attributes on the layout's root element are not applied.
        mRootView = mInflater.inflate(getLayoutId(), null);
        return mRootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here, so mTablet is only meaningful from onCreate onward.
        mTablet = AndroidUtil.isTabletDevice(getActivity());
        setStyle(STYLE_NO_FRAME, R.style.HyPbmCommonDialog);
    }

    /**
     * Returns null before the view exists or after it is destroyed; the cast is unchecked, so
     * asking for the wrong type fails at the caller's assignment.
     */
    protected <T> T findView(int id) {
        return getView() == null ? null : (T) getView().findViewById(id);
    }

    protected abstract int getLayoutId();

    protected void showMessage(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    protected void showMessage(int resId) {
        // Resolves the string resource and shows it as a short toast.
        showMessage(getString(resId));
    }
}
