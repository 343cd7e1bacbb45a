/*
 * Shows indeterminate progress dialogs behind two independent reference counters, one for a dialog
 * the back key can close and one for a blocking dialog it cannot. Each lock raises its counter and
 * replaces any visible dialog of that kind with a new one showing the new message. Each unlock
 * lowers the counter and dismisses only at zero, so nested loads keep the dialog up until the last
 * one ends. dismissProgress forces a counter to zero, and nothing is shown or dismissed while the
 * activity is finishing.
 */
package com.nd.android.store.view.commonView;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.nd.sdp.imapp.fix.Hack;

public class LoadDataProgressDialog {
    private Activity mActivity;
    private ProgressDialog mProgressDialog;
    private ProgressDialog mBlockProgressDialog;
    /**
     * Count of outstanding lockLoadData calls; a back-key press also lowers it by one.
     */
    private int mDataLoadLock = 0;
    private int mDataLoadLock_Block = 0;

    public LoadDataProgressDialog(Activity activity) {
        this.mActivity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * isBlock selects the blocking dialog. The counter resets to 0 even when the dialog is not
     * dismissed because the activity is finishing.
     */
    public void dismissProgress(boolean isBlock) {
        if (isBlock) {
            this.mDataLoadLock_Block =0;
            if (this.mBlockProgressDialog != null && !this.mActivity.isFinishing()) {
                this.mBlockProgressDialog.dismiss();
                this.mBlockProgressDialog = null;
                return;
            }
            return;
        }
        this.mDataLoadLock = 0;
        if (this.mProgressDialog != null && !this.mActivity.isFinishing()) {
            this.mProgressDialog.dismiss();
            this.mProgressDialog = null;
        }
    }

    protected boolean isLockLoadData() {
        return this.mDataLoadLock > 0;
    }

    public void lockLoadData(String message) {
        // Raises a negative count to zero before this lock is counted; the count can go negative
        // if the back key is pressed after a reset while the activity was finishing left the
        // dialog open.
        if (this.mDataLoadLock < 0) {
            this.mDataLoadLock = 0;
        }
        this.mDataLoadLock++;
        showProgress(message, false);
    }

    public void lockLoadData_Block(String message) {
        if (this.mDataLoadLock_Block < 0) {
            this.mDataLoadLock_Block = 0;
        }
        this.mDataLoadLock_Block++;
        showProgress(message, true);
    }

    /**
     * Always builds a fresh dialog with the given message, first dismissing any dialog of the same
     * kind so only one of each is visible; it does nothing while the activity is finishing.
     */
    protected void showProgress(String message, boolean isBlock) {
        if (!this.mActivity.isFinishing()) {
            if (isBlock) {
                if (this.mBlockProgressDialog != null && !this.mActivity.isFinishing()) {
                    this.mBlockProgressDialog.dismiss();
                    this.mBlockProgressDialog = null;
                }
                this.mBlockProgressDialog = new ProgressDialog(this.mActivity);
                this.mBlockProgressDialog.setMessage(message);
                this.mBlockProgressDialog.setIndeterminate(true);
                // The blocking dialog cannot be cancelled by the user; only an unlock that reaches
                // zero or dismissProgress closes it.
                this.mBlockProgressDialog.setCancelable(false);
                this.mBlockProgressDialog.show();
                return;
            }
            if (this.mProgressDialog != null && !this.mActivity.isFinishing()) {
                this.mProgressDialog.dismiss();
                this.mProgressDialog = null;
            }
            this.mProgressDialog = new ProgressDialog(this.mActivity);
            this.mProgressDialog.setMessage(message);
            this.mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    // A back press closes the dialog and takes one off the count; returning false
                    // lets the default key handling continue. Example: two locks give a count of
                    // 2, and back leaves 1 with the dialog closed, so the next unlock reaches 0
                    // and calls dismiss on it again.
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                        LoadDataProgressDialog.this.mDataLoadLock--;
                        dialogInterface.dismiss();
                    }
                    return false;
                }
            });
            try {
                this.mProgressDialog.show();
            } catch (Exception e) {
            }
        }
    }

    public void unLockLoadData() {
        // Example: a count of 2 falls to 1 and the dialog stays; the next call takes it to 0 and
        // dismisses. At 0 or below it dismisses immediately and resets the count to 0.
        if (this.mDataLoadLock > 0) {
            this.mDataLoadLock--;
            if (this.mDataLoadLock == 0) {
                dismissProgress(false);
                return;
            }
            return;
        }
        dismissProgress(false);
    }

    public void unLockLoadData_Block() {
        if (this.mDataLoadLock_Block > 0) {
            this.mDataLoadLock_Block--;
            if (this.mDataLoadLock_Block == 0) {
                dismissProgress(true);
                return;
            }
            return;
        }
        dismissProgress(true);
    }
}
