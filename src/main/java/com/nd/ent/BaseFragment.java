/*
 * Fragment base that may only be attached to a BaseActivity. It caches that host in onAttach and
 * routes error display, layout inflation, skin lookup and container-aware activity lookup through
 * it.
 */
package com.nd.ent;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;

import com.nd.android.skin.Skin;
import com.nd.ent.presenter.MVPView;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A common fragment for all the other, in order to verify it must be used in BaseActivity
 */
public class BaseFragment extends Fragment implements MVPView {

    /**
     * Set in onAttach and null before it, so the delegating methods below work only after
     * attachment.
     */
    private BaseActivity mBaseActivity;

    public BaseFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
        // Final, so every subclass inflates with the host activity's inflater rather than one of
        // its own.
        return this.getBaseActivity().getLayoutInflater();
    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            mBaseActivity = (BaseActivity) context;
        } else {
            // Attaching to any other host fails at once.
            throw new IllegalStateException("Only for BaseActivity");
        }
    }

    @NonNull
    protected BaseActivity getBaseActivity() {
        return this.mBaseActivity;
    }


    @Override
    public void showError(Throwable error) {
        mBaseActivity.showError(error);
    }

    protected Activity getCorrectActivity() {
        return mBaseActivity.getCorrectActivity();
    }

    protected Skin getActivitySkin() {
        return mBaseActivity.getSkin();
    }

    protected FragmentActivity getCorrectFragmentActivity() {
        // Falls back to the fragment's own activity when the container-aware activity is not a
        // FragmentActivity.
        return  getCorrectActivity() instanceof FragmentActivity ? (FragmentActivity) getCorrectActivity() : this.getActivity();
    }

}
