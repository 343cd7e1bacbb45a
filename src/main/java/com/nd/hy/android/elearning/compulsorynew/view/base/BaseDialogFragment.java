/*
 * Base for the module's dialog fragments. It injects the DataLayer on create, inflates the
 * subclass layout, and offers view lookup and a centred short toast. Subclasses supply
 * getLayoutId, and createView inflates that layout against the container without attaching it,
 * leaving attachment to the fragment framework.
 */
package com.nd.hy.android.elearning.compulsorynew.view.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.johnpersano.supertoasts.SuperToast;

import com.nd.ele.android.view.base.BaseEleDialogFragment;
import com.nd.hy.android.elearning.compulsorynew.data.DataLayer;
import com.nd.hy.android.elearning.compulsorynew.inject.component.LibsComponent;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

public abstract class BaseDialogFragment extends BaseEleDialogFragment {

    @Inject
    DataLayer mDataLayer;

    public BaseDialogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injecting before super.onCreate lets anything the parent's onCreate triggers already use
        // getDataLayer.
        LibsComponent.Instance.get().inject(this);
        super.onCreate(savedInstanceState);
    }

    public DataLayer getDataLayer() {
        return mDataLayer;
    }

    protected abstract int getLayoutId();

    @Override
    protected int getAnimStyle() {
        return 0;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T getViewWithoutButterKnife(int id) {
        // Returns null while mRootView is unset. The cast is unchecked, so a wrong T fails only at
        // the caller's assignment, with a ClassCastException.
        return mRootView == null ? null : (T) mRootView.findViewById(id);
    }

    protected void showMessage(CharSequence msg) {
        // Shows nothing for null or empty text, or once the fragment has no activity, since the
        // toast needs an activity context.
        if (!TextUtils.isEmpty(msg) && getActivity() != null) {
            SuperToast superToast = SuperToast.create(getActivity(), msg, SuperToast.Duration.SHORT);
            superToast.setGravity(Gravity.CENTER, 0, 0);
            superToast.show();
        }
    }
}
