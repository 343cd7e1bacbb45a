/*
 * Base fragment that inflates the layout given by getViewLayout, keeps the root view and the
 * inflater, and calls afterCreate once the host activity is created. View lookups go through the
 * root view, or through the activity when no layout was inflated. Start and stop are forwarded to
 * the page delegate.
 */
package com.nd.sdp.star.starmodule.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.skin.base.BaseFragment;
import com.nd.smartcan.frame.view.PageDelegate;

public abstract class StarSmartCanFragment extends BaseFragment {
    protected View mRoot;
    protected LayoutInflater mInflater;

    private PageDelegate mPageDelegate = new PageDelegate(this);

    // ---- 子类重写

    protected int getViewLayout() {
        return 0;
    }

    protected abstract void afterCreate(View view, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        // With the default of 0, an empty placeholder View is returned and mRoot stays null, so
        // afterCreate receives null.
        if (getViewLayout() != 0) {
            mRoot = inflater.inflate(getViewLayout(), null);
            return mRoot;
        }

        return new View(inflater.getContext());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        afterCreate(mRoot, savedInstanceState);
    }

    protected <T extends View> T findView(int id) {
        if (mRoot == null) {
            // With no root view, the lookup searches the whole activity; a fragment that is not
            // added gets null.
            if (isAdded()) {
                return (T) getActivity().findViewById(id);
            }
        } else {
            return (T) mRoot.findViewById(id);

        }
        return null;
    }

    /**
     * Use {@link #findView(int)}
     *
     * @param id The view id
     * @param <T> The view
     * @return The view
     */
    @Deprecated
    protected <T extends View> T findById(int id) {
        return findView(id);
    }

    @Override
    public void onStart() {
        super.onStart();
        mPageDelegate.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mPageDelegate.onStop();
    }

    /**
     * 返回 onCreateView 中传入的 LayoutInflater
     * @return The LayoutInflater
     */
    public LayoutInflater getLayoutInflater() {
        // Returns null until onCreateView has run.
        return mInflater;
    }

}
