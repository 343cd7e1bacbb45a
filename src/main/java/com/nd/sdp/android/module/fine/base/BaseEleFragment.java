/*
 * Base fragment that inflates a layout chosen by the subclass and binds its views with
 * ButterKnife. It offers toast, snackbar, typed view lookup and action bar helpers built on the
 * stored root view.
 */
package com.nd.sdp.android.module.fine.base;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.nd.hy.android.hermes.frame.view.AbsRxHermesFragment;

/**
 * Ele Fragment
 */
public abstract class BaseEleFragment extends AbsRxHermesFragment {
    protected View mRootView;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the view is returned unattached and kept in mRootView for
        // the helpers below.
        mRootView = inflater.inflate(getLayoutId(), null);
        ButterKnife.inject(this, mRootView);
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        // Bindings are cleared before the base teardown so bound fields do not outlive the view.
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    protected abstract int getLayoutId();

    public void showToast(CharSequence msg) {
        try {
            // Any NullPointerException from building or showing the toast is printed instead of
            // thrown.
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public void showSnackBar(CharSequence msg) {
        // Needs createView to have run first, since mRootView is the anchor view.
        Snackbar.make(mRootView, msg, Snackbar.LENGTH_SHORT).show();
    }

    public void showSnackBar(Throwable e) {
    }

    public Snackbar makeSnarkBar(CharSequence msg, int duration) {
        return Snackbar.make(mRootView, msg, duration);
    }

    @SuppressWarnings("unchecked")
    protected <T> T findViewCall(int id) {
        // Returns null before the view exists. The unchecked cast means a wrong T fails only where
        // the caller uses the result.
        if (mRootView != null) {
            return (T) mRootView.findViewById(id);
        } else {
            return null;
        }
    }

    protected ActionBar getActionBar() {
        FragmentActivity fragmentActivity = getActivity();
        // Returns null when detached, or when the host is not an AppCompatActivity.
        if (fragmentActivity != null && fragmentActivity instanceof AppCompatActivity) {
            return ((AppCompatActivity) fragmentActivity).getSupportActionBar();
        } else {
            return null;
        }
    }
}
