/*
 * Base fragment that owns one LoadDataProgressDialog, created in onCreate and dismissed and
 * released in onDestroy. The lock and unlock methods pass straight to the dialog's counters and do
 * nothing when no dialog exists. postCommand checks connectivity first and, when offline, fails
 * the callback at once with a no-network error. By default it drops results that arrive once the
 * activity is gone or finishing.
 */
package com.nd.android.store.view.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.nd.android.store.R;
import com.nd.android.store.command.CmdCallback;
import com.nd.android.store.exception.CmdException;
import com.nd.android.store.exception.ErrorCode;
import com.nd.android.store.util.NetworkUtil;
import com.nd.android.store.view.commonView.LoadDataProgressDialog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.Command;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.CommandHandler;
import com.nd.smartcan.frame.command.RetrieveDataCommand;

import java.util.Map;

public abstract class StoreBaseFragment extends Fragment {
    private LoadDataProgressDialog mProgressDialog;
    protected boolean mbGettingMore;

    public StoreBaseFragment() {
        this.mbGettingMore = false;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void lockLoadData() {
        // Locks with an empty message.
        lockLoadData("");
    }

    public void lockLoadData(String message) {
        if (this.mProgressDialog != null) {
            this.mProgressDialog.lockLoadData(message);
        }
    }

    public void lockLoadDataByBlock() {
        lockLoadDataByBlock("");
    }

    public void lockLoadDataByBlock(String message) {
        if (this.mProgressDialog != null) {
            this.mProgressDialog.lockLoadData_Block(message);
        }
    }

    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Without an activity no dialog is created, and every lock and unlock call on this
            // fragment then does nothing.
            this.mProgressDialog = new LoadDataProgressDialog(activity);
        }
    }

    public void onDestroy() {
        if (this.mProgressDialog != null) {
            // Dismisses both dialog kinds, which also resets both counters to zero, before
            // dropping the reference.
            this.mProgressDialog.dismissProgress(false);
            this.mProgressDialog.dismissProgress(true);
            this.mProgressDialog = null;
        }
        super.onDestroy();
    }

    public <T> void postCommand(Command<T> command, CmdCallback<T> cmdCallback) {
        postCommand(command, cmdCallback, true);
    }

    /**
     * When checkActivity is true, results are only passed on while the activity exists and is not
     * finishing; when false they go to cmdCallback directly.
     */
    public <T> void postCommand(Command<T> command, final CmdCallback<T> cmdCallback, boolean checkActivity) {
        // Checks the network before posting, so no command is sent while offline.
        if (NetworkUtil.isNetworkConnected(getActivity())) {
            if (checkActivity) {
                CommandHandler.postCommand(command, new CommandCallback<T>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    public void onFail(Exception exc) {
                        // Reads getActivity again inside the callback because the fragment may
                        // have been detached by the time the command finishes.
                        if (StoreBaseFragment.this.getActivity() != null && !StoreBaseFragment.this.getActivity().isFinishing()) {
                            cmdCallback.onFail(exc);
                        }
                    }

                    public void onSuccess(T t) {
                        if (StoreBaseFragment.this.getActivity() != null && !StoreBaseFragment.this.getActivity().isFinishing()) {
                            cmdCallback.onSuccess(t);
                        }
                    }
                });
                return;
            } else {
                // On this path the callback runs even if the activity has gone away.
                CommandHandler.postCommand(command, cmdCallback);
                return;
            }
        }
        // Reached only when offline: onFail runs right away on the caller's thread with
        // APP_NO_NETWORK, and getString needs the fragment to be attached.
        cmdCallback.onFail(new CmdException(getString(R.string.store_network_unavailable), null, null, ErrorCode.APP_NO_NETWORK));
    }

    public <T> void postCommand(RetrieveDataCommand<T> command, T listener, Map<String, Object> params, boolean isUpdate) {
        // This overload checks neither connectivity nor the activity.
        CommandHandler.postCommand(command, listener, params, isUpdate);
    }

    public void unLockLoadData() {
        if (this.mProgressDialog != null) {
            this.mProgressDialog.unLockLoadData();
        }
    }

    public void unLockLoadDataByBlock() {
        if (this.mProgressDialog != null) {
            this.mProgressDialog.unLockLoadData_Block();
        }
    }
}
