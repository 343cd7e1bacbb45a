/*
 * Provides the shared base for per-plugin show and hide transactions. It holds a weak reference to
 * a FragmentManager, the container view id, and the state that serializes requests. A non-null
 * mShowState means a commit is in flight. onTransactionFinish clears mShowState and replays at
 * most one request stored in mNextShowState, using mIsNew as the forceNew flag for a queued show.
 */
package com.nd.hy.android.plugin.frame.core.delegate;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nd.hy.android.plugin.frame.core.base.BasePlugin;

import java.lang.ref.WeakReference;

public abstract class Transaction {
    enum ShowState {
        SHOW,
        HIDE
    }

    protected static final String TAG              = Transaction.class.getSimpleName();

    /**
     * Held weakly so the transaction does not keep the manager alive; the getters return null once
     * it has been collected.
     */
    private WeakReference<FragmentManager> mFragmentManagerRef;
    private int                            mContainerId;
    protected boolean                      mIsNew  = false;
    protected ShowState                    mShowState;
    protected ShowState                    mNextShowState;

    public Transaction(FragmentManager fragmentManager, int containerId) {
        mFragmentManagerRef = new WeakReference<FragmentManager>(fragmentManager);
        mContainerId = containerId;
    }

    protected int getContainerId() {
        return mContainerId;
    }

    /**
     * The cast is unchecked, so a fragment of another type under this tag fails with
     * ClassCastException at the caller's assignment, not here.
     */
    protected <T> T getFragment(String tag) {
        FragmentManager fragmentManager = getFragmentManager();
        return fragmentManager == null ? null : (T) fragmentManager.findFragmentByTag(tag);
    }

    protected FragmentManager getFragmentManager() {
        return mFragmentManagerRef == null ? null : mFragmentManagerRef.get();
    }

    @Deprecated
    protected FragmentTransaction getShowState() {
        FragmentManager fragmentManager = getFragmentManager();
        return fragmentManager == null ? null : fragmentManager.beginTransaction();
    }

    abstract public void hide(BasePlugin plugin);

    public boolean isTransactionFinish() {
        return mShowState == null;
    }

    abstract public boolean isVisible(BasePlugin plugin);

    abstract public void newAndHold(BasePlugin plugin);

    public void onTransactionFinish(BasePlugin plugin) {
        // Example: with mShowState SHOW and mNextShowState HIDE, mShowState is cleared first so
        // hide passes isTransactionFinish, and then hide runs. If the queued state equals the one
        // just finished, or nothing is queued, both fields are simply cleared.
        if (mShowState != mNextShowState && mNextShowState != null) {
            mShowState = null;
            switch (mNextShowState) {
            case SHOW:
                show(plugin, mIsNew);
                break;

            case HIDE:
                hide(plugin);
                break;

            default:
                break;
            }

            // Cleared after the replay so the same request cannot run twice.
            mNextShowState = null;
        } else {
            mShowState = null;
            mNextShowState = null;
        }
    }

    abstract public void show(BasePlugin plugin, boolean forceNew);
}
