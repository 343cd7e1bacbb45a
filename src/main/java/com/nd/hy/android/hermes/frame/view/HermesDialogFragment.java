/*
 * DialogFragment base driven by a PageDelegate. The final onCreateView restores state from the
 * arguments through RestoreUtil, then builds the view through createView. Once the dialog has its
 * content, onActivityCreated makes it cancel on an outside touch, applies the subclass animation
 * style to its window and runs the delegate's onCreate and afterCreate. The delegate's start and
 * stop follow resume and pause, so it gets onStart with onResume and onStop with onPause.
 */
package com.nd.hy.android.hermes.frame.view;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.commons.data.RestoreUtil;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public abstract class HermesDialogFragment extends DialogFragment implements ICallback<Bundle>, Navigatable {

    protected View mRootView;
    protected LayoutInflater mInflater;

    /**
     * Built by a field initializer, before subclass fields exist, so an override of
     * generatePageDelegate cannot rely on them.
     */
    private PageDelegate pageDelegate = generatePageDelegate();

    public HermesDialogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected abstract void afterCreate(Bundle saveInstanceState);
    /**
     * Style resource passed to the dialog window's setWindowAnimations.
     */
    protected abstract int getAnimStyle();


    /**
     * 统一的View创建接口
     * <p/>
     * <p>任何子类均要重载此方法，创建此页面的View</p>
     */
    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 创建页面委托对象
     */
    protected PageDelegate generatePageDelegate() {
        return new PageDelegate(this, this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after super, where DialogFragment has set the dialog's content view, and before the
        // delegate so its setup sees the configured window.
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setWindowAnimations(getAnimStyle());
        pageDelegate.onCreate(savedInstanceState);
        pageDelegate.afterCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are loaded into this object before createView, so the view can be built from
        // them.
        RestoreUtil.loadState(getArguments(), this);
        mInflater = inflater;
        mRootView = createView(inflater, container, savedInstanceState);
        return mRootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        pageDelegate.onPause();
        // Pause and stop are both reported here, so a dialog that is paused but still visible
        // looks stopped to the delegate.
        pageDelegate.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onStart goes before onResume so the delegate always sees a start ahead of each resume.
        pageDelegate.onStart();
        pageDelegate.onResume();
    }


    public static int genLoaderId() {
        return PageDelegate.generateLoaderId();
    }

    @Override
    public void callback(Bundle data) {
        afterCreate(data);
    }

    @Override
    public Navigator nav() {
        return new Navigator(getActivity());
    }
    protected <Result extends Serializable> void postAction(Action<Result> action,
                                                            RequestCallback<Result> callback) {
        pageDelegate.postAction(action, callback);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        pageDelegate.onSave(outState);
    }
}
