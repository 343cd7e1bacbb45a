/*
 * Base fragment that keeps an activity model and a user id across argument setting and state
 * saving, and keeps one root view reused across view recreation. Subclasses supply the root
 * through inflateView and finish setup in _onCreateView. showProgress and removeProgressBar put a
 * full-size overlay with a centered spinner over a FrameLayout root.
 */
package com.nd.sdf.activityui.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.smartcan.commons.util.logger.Logger;

public abstract class ActBaseFragment extends Fragment {

    protected ProgressBar mPb;
    protected FrameLayout mFlPb;
    protected View mView;
    protected FragmentActivity mActivity;
    protected ActivityModule mActModule;
    protected long mUid;

    /**
     * Called only while no root view exists; the result becomes mView.
     */
    protected abstract View inflateView(LayoutInflater inflater, ViewGroup container);

    /**
     * Called on each onCreateView after mView is ready, whether it was just inflated or reused.
     */
    protected abstract void _onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the model and uid written by onSaveInstanceState.
        if (savedInstanceState != null) {
            mActModule = savedInstanceState.getParcelable("activity");
            mUid = savedInstanceState.getLong("uid");
        }
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mActModule = savedInstanceState.getParcelable("activity");
        }

        // Reuses the first inflated view. When reused, it is detached from its old parent first,
        // because a view with a parent cannot be added to a new container.
        if (mView == null) {
            mView = inflateView(inflater, container);
        }
        else {
            ViewGroup qqGroup = (ViewGroup) mView.getParent();
            if (qqGroup != null) {
                qqGroup.removeView(mView);
            }
        }

        _onCreateView(inflater, container, savedInstanceState);

        return mView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The model and uid are saved only when a model is present.
        if (mActModule != null) {
            outState.putParcelable("activity", mActModule);

            // Stores mUid, so a restored fragment reads the same uid.
            outState.putLong("uid", mUid);
        }
    }

    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        // Reads the model and uid as soon as arguments are set; a missing uid becomes -1. Passing
        // a null bundle fails here.
        mActModule = bundle.getParcelable("activity");
        mUid = bundle.getLong("uid", -1);
    }

    /**
     * Works only when the root is a FrameLayout; otherwise it logs an error and shows nothing.
     */
    public void showProgress() {
        if (!(mView instanceof FrameLayout)) {
            Logger.e("ShowProgress", "error call,root view should be a framelayout");
        }
        else {
            // The overlay is built once, then re-added if a removeProgressBar call has detached
            // it; while it is still attached, repeated calls do nothing.
            if (mFlPb == null || mFlPb.getParent() == null) {
                if (mFlPb == null) {
                    mFlPb = new FrameLayout(getActivity());
                    // The overlay takes the subclass's click listener, null by default.
                    mFlPb.setOnClickListener(getProgressLayoutClick());
                    mFlPb.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                    mPb = new ProgressBar(getActivity());
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.CENTER;
                    mPb.setLayoutParams(layoutParams);
                    mFlPb.addView(mPb);
                }
                ((ViewGroup) mView).addView(mFlPb);
            }
        }
    }

    /**
     * Hook for subclasses to handle clicks on the progress overlay.
     */
    protected View.OnClickListener getProgressLayoutClick() {
        return null;
    }

    /**
     * Removes the overlay from the root; assumes mView is a ViewGroup.
     */
    public void removeProgressBar() {
        ((ViewGroup) mView).removeView(mFlPb);
    }
}
