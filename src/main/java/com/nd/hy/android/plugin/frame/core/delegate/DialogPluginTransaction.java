/*
 * Drives showing and hiding one dialog-type plugin. It creates DialogPluginFragment instances
 * inside the container view id given at construction and finds them again through the plugin id,
 * which serves as the fragment tag. It runs the same request state machine as PluginTransaction.
 * mShowState marks a commit in flight. A request made while a commit is in flight is parked in
 * mNextShowState, with mIsNew holding a pending recreate, until Transaction.onTransactionFinish
 * replays it.
 */
package com.nd.hy.android.plugin.frame.core.delegate;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.nd.hy.android.plugin.frame.core.base.BasePlugin;
import com.nd.hy.android.plugin.frame.core.delegate.impl.DialogPluginFragment;
import com.nd.hy.android.plugin.frame.core.delegate.impl.PluginFragment;

public class DialogPluginTransaction extends Transaction {
    public DialogPluginTransaction(FragmentManager fragmentManager, int containerId) {
        super(fragmentManager, containerId);
    }

    @Override
    public void hide(BasePlugin plugin) {
        // A hide already in flight absorbs repeated calls.
        if (mShowState == ShowState.HIDE) {
            return;
        }

        // Nothing happens when the fragment is missing or already hidden.
        if (isVisible(plugin)) {
            if (isTransactionFinish()) {
                // Marking the hide as in flight before committing makes any call that arrives
                // before onTransactionFinish get queued, so no second transaction starts.
                mShowState = ShowState.HIDE;

                final PluginFragment pluginFragment = getFragment(plugin.getId());
                FragmentTransaction transaction = getShowState();
                // With no fragment or no FragmentManager, nothing is committed and any queued
                // request is dropped, then the log below runs.
                if (pluginFragment != null && pluginFragment.isVisible() && transaction != null) {
                    transaction.hide(pluginFragment);
                    // commitAllowingStateLoss lets the hide go through even after the host's state
                    // is saved, at the price that the change may not survive a restore.
                    transaction.commitAllowingStateLoss();
                    return;
                } else {
                    mNextShowState = null;
                }
            } else {
                // Another transaction is pending, so the hide is remembered for
                // onTransactionFinish to replay.
                mNextShowState = ShowState.HIDE;
            }

            Log.v(TAG, " id = " + plugin.getId() + " mTransaction = " + mShowState + " mNextTransaction = "
                    + mNextShowState);
        }
    }

    @Override
    public boolean isVisible(BasePlugin plugin) {
        // The plugin counts as visible only if a fragment exists under its id and reports itself
        // visible; a missing fragment gives false.
        final PluginFragment pluginFragment = getFragment(plugin.getId());
        return pluginFragment != null ? pluginFragment.isVisible() : false;
    }

    @Override
    public void newAndHold(BasePlugin plugin) {
        // A visible plugin is recreated right away; otherwise mIsNew makes the next show build a
        // fresh fragment instead of reshowing the old one.
        if (isVisible(plugin)) {
            show(plugin, true);
        } else {
            mIsNew = true;
        }
    }

    @Override
    public void show(BasePlugin plugin, boolean forceNew) {
        // Unless forceNew is set, a plugin that is already visible or has a show in flight is left
        // alone.
        if ((isVisible(plugin) || mShowState == ShowState.SHOW) && !forceNew) {
            return;
        }

        if (isTransactionFinish()) {

            FragmentManager fragmentManager = getFragmentManager();
            // If the FragmentManager has been collected, nothing is shown and no state changes.
            if (fragmentManager != null) {

                mShowState = ShowState.SHOW;

                // 这里必须强转，可能遇到不同类型的Fragment
                PluginFragment pluginFragment = getFragment(plugin.getId());

                FragmentTransaction transaction = getShowState();
                if (pluginFragment != null) {
                    // mIsNew carries a recreate request from newAndHold or from a show that was
                    // queued with forceNew. The old fragment is removed and replaced under the
                    // same tag, so getFragment returns the new instance afterwards.
                    if (forceNew || mIsNew) {
                        // 1.1. 之前有此插件的，但需要重新创建
                        // 强制newIntance
                        transaction.remove(pluginFragment);
                        DialogPluginFragment dialogPluginFragment = DialogPluginFragment.newInstance(
                                plugin.getPluginEntry(), plugin.getAppId());
                        transaction.replace(getContainerId(), dialogPluginFragment, plugin.getId());
                    } else {
                        // 1.2. 之前有此插件的
                        if (pluginFragment.isVisible()) {
                            // 1.2.1. 当前Fragment可见
                            mShowState = null;
                            return;
                        }
                        // 1.2.2. 当前Fragment不可见
                        transaction.show(pluginFragment);
                    }
                } else {
                    // 2. 之前没有此插件的
                    // 强制newIntance
                    DialogPluginFragment dialogPluginFragment = DialogPluginFragment.newInstance(
                            plugin.getPluginEntry(), plugin.getAppId());
                    transaction.replace(getContainerId(), dialogPluginFragment, plugin.getId());
                }

                Log.v(TAG, "plugin attach : " + plugin.getId() + " forceNew");
                transaction.commitAllowingStateLoss();
                // The recreate request is used up once a commit has been issued.
                mIsNew = false;
            }
        } else {
            // A transaction is still pending, so forceNew is kept for onTransactionFinish to pass
            // back through show(plugin, mIsNew).
            mIsNew = forceNew;
            mNextShowState = ShowState.SHOW;
        }

        Log.v(TAG, " id = " + plugin.getId() + " mTransaction = " + mShowState + " mNextTransaction = "
                + mNextShowState);
    }
}
