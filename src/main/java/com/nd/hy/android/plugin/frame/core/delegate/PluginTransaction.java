/*
 * Shows and hides one plugin as a plain PluginFragment in the container view id, tagged with the
 * plugin id, through a weakly held FragmentManager. Calls made while a commit is in flight, that
 * is while mShowState is set, are stored in mNextShowState and replayed by
 * Transaction.onTransactionFinish. mIsNew marks that the next show must build a new fragment
 * instead of reshowing the existing one.
 */
package com.nd.hy.android.plugin.frame.core.delegate;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.nd.hy.android.plugin.frame.core.base.BasePlugin;
import com.nd.hy.android.plugin.frame.core.delegate.impl.PluginFragment;

public class PluginTransaction extends Transaction {
    public PluginTransaction(FragmentManager fragmentManager, int containerId) {
        super(fragmentManager, containerId);
    }

    @Override
    public void hide(BasePlugin plugin) {
        // Repeated hides while one is in flight are ignored.
        if (mShowState == ShowState.HIDE) {
            return;
        }

        // A plugin without a visible fragment needs no hide.
        if (isVisible(plugin)) {
            if (isTransactionFinish()) {
                // Setting the state first makes overlapping calls queue instead of opening a
                // second transaction.
                mShowState = ShowState.HIDE;

                final PluginFragment pluginFragment = getFragment(plugin.getId());
                FragmentTransaction transaction = getShowState();
                // If the fragment or the FragmentManager is gone, nothing is committed and any
                // queued request is discarded.
                if (pluginFragment != null && pluginFragment.isVisible() && transaction != null) {
                    transaction.hide(pluginFragment);
                    // Allowing state loss keeps the hide from throwing after the host has saved
                    // its state.
                    transaction.commitAllowingStateLoss();
                    return;
                } else {
                    mNextShowState = null;
                }
            } else {
                // Another commit is still pending, so the hide waits for onTransactionFinish.
                mNextShowState = ShowState.HIDE;
            }

            Log.v(TAG, " id = " + plugin.getId() + " mTransaction = " + mShowState + " mNextTransaction = "
                    + mNextShowState);
        }
    }

    @Override
    public boolean isVisible(BasePlugin plugin) {
        // No fragment under the plugin id means not visible.
        final PluginFragment pluginFragment = getFragment(plugin.getId());
        return pluginFragment != null ? pluginFragment.isVisible() : false;
    }

    @Override
    public void newAndHold(BasePlugin plugin) {
        // Visible plugins are rebuilt immediately; hidden ones only get flagged, and the next show
        // does the rebuild.
        if (isVisible(plugin)) {
            show(plugin, true);
        } else {
            mIsNew = true;
        }
    }

    @Override
    public void show(BasePlugin plugin, boolean forceNew) {
        // forceNew bypasses the check that skips plugins already visible or already being shown.
        if ((isVisible(plugin) || mShowState == ShowState.SHOW) && !forceNew) {
            return;
        }

        if (isTransactionFinish()) {

            FragmentManager fragmentManager = getFragmentManager();
            // A collected FragmentManager leaves the request unhandled and the state unchanged.
            if (fragmentManager != null) {

                mShowState = ShowState.SHOW;

                // 这里必须强转，可能遇到不同类型的Fragment
                PluginFragment pluginFragment = getFragment(plugin.getId());

                FragmentTransaction transaction = getShowState();
                if (pluginFragment != null) {
                    // A recreate is needed when the caller asks for one or when newAndHold or a
                    // queued forced show set mIsNew.
                    if (forceNew || mIsNew) {
                        // 1.1. 之前有此插件的，但需要重新创建
                        // 强制newIntance
                        transaction.remove(pluginFragment);
                        // The new instance takes the plugin id as tag, so later lookups through
                        // getFragment find it.
                        pluginFragment = PluginFragment.newInstance(plugin.getPluginEntry(), plugin.getAppId());
                        transaction.replace(getContainerId(), pluginFragment, plugin.getId());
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
                    pluginFragment = PluginFragment.newInstance(plugin.getPluginEntry(), plugin.getAppId());
                    transaction.replace(getContainerId(), pluginFragment, plugin.getId());
                }

                Log.v(TAG, "plugin attach : " + plugin.getId() + " forceNew");
                transaction.commitAllowingStateLoss();
                // The flag is cleared only after a commit, so a request that hit a missing
                // FragmentManager keeps it.
                mIsNew = false;
            }
        } else {
            // The forceNew flag is saved because onTransactionFinish replays the show as
            // show(plugin, mIsNew).
            mIsNew = forceNew;
            mNextShowState = ShowState.SHOW;
        }

        Log.v(TAG, " id = " + plugin.getId() + " mTransaction = " + mShowState + " mNextTransaction = "
                + mNextShowState);
    }
}
