/*
 * Inflates a subclass's layout as the dialog content, slides it in with a bottom animation style,
 * and reports dismissal to an optional listener.
 */
package com.nd.hy.ele.common.widget.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.hermes.frame.view.AbsRxHermesDialogFragment;
import com.nd.hy.ele.common.widget.R;
import com.nd.hy.ele.common.widget.callback.OnDialogDismissListener;
import com.nd.sdp.imapp.fix.Hack;

/** A dialog fragment whose content is getLayoutId(), held in mRootView; tells a listener when dismissed. */
public abstract class BaseDialogFragment extends AbsRxHermesDialogFragment {
    /**
     * Null until createView runs; subclasses find their child views in it afterwards.
     */
    protected View mRootView;
    private OnDialogDismissListener mDismissListener;

    public BaseDialogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected abstract int getLayoutId();

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against the container for its layout params but not attached, since the
        // fragment framework adds the returned view itself.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @Override
    protected int getAnimStyle() {
        return R.style.ElecwDlgAnimFromBottom;
    }

    public void setDismissListener(OnDialogDismissListener listener) {
        mDismissListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The superclass runs first, then the listener, which is skipped when none is set;
        // setDismissListener must be called before dismissal for the callback to fire.
        super.onDismiss(dialog);
        if (mDismissListener != null) {
            mDismissListener.onDismiss(dialog);
        }
    }
}
