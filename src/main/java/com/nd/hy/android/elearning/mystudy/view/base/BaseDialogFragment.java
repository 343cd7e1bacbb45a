/*
 * Base for the module's dialog fragments: subclasses give a layout id, createView inflates it into
 * mRootView, and the helpers look up views in that root and show centred short toasts.
 */
package com.nd.hy.android.elearning.mystudy.view.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.johnpersano.supertoasts.SuperToast;
import com.nd.ele.android.view.base.BaseEleDialogFragment;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseDialogFragment extends BaseEleDialogFragment {

    public BaseDialogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected abstract int getLayoutId();

    @Override
    protected int getAnimStyle() {
        return 0;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against container without attaching, so the root keeps its layout params;
        // mRootView is inherited, not declared here.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T getViewWithoutButterKnife(int id) {
        // Returns null before createView has run; the cast is unchecked, so a wrong T fails at the
        // caller.
        return mRootView == null ? null : (T) mRootView.findViewById(id);
    }

    protected void showMessage(CharSequence msg) {
        if (!TextUtils.isEmpty(msg) && getActivity() != null) {
            SuperToast superToast = SuperToast.create(getActivity(), msg, SuperToast.Duration.SHORT);
            superToast.setGravity(Gravity.CENTER, 0, 0);
            superToast.show();
        }
    }
}
