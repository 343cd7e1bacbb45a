/*
 * Tracks two separate counts of pending loads, each paired with its own ProgressDialog on the
 * given Activity. The non-blocking pair is driven by lockLoadData and unLockLoadData, and its
 * dialog can be closed with Back. The blocking pair is driven by the _Block methods, and its
 * dialog cannot be cancelled. Each lock increments its count and replaces the dialog through
 * showProgress. Each unlock decrements the count, and dismissProgress closes the dialog once the
 * count reaches zero, so locks and unlocks must be paired for the dialog to stay up while any load
 * is pending.
 */
package com.nd.android.weiboui.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.nd.sdp.imapp.fix.Hack;

public class LoadDataProgressDialog {
    
    private ProgressDialog mProgressDialog;
    private ProgressDialog mBlockProgressDialog;
    /**
     * Count of outstanding non-blocking loads; the Back key handler in showProgress also
     * decrements it.
     */
    private int mDataLoadLock = 0;
    private int mDataLoadLock_Block = 0;
    private Activity mActivity;
    
    public LoadDataProgressDialog(Activity activity) {
        mActivity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    //progress
    public void dismissProgress(boolean isBlock) {
        if (isBlock) {
            // Forcing the count to zero ends every outstanding lock of this kind at once: three
            // locks followed by dismissProgress(true) leave 0, and later unlocks take the else
            // branch and dismiss again, which does nothing because the dialog is null.
            mDataLoadLock_Block = 0;
            // While the Activity is finishing, the dialog is neither dismissed nor cleared.
            if (null != mBlockProgressDialog && !mActivity.isFinishing()) {
                mBlockProgressDialog.dismiss();
                mBlockProgressDialog = null;
            }
        } else {
            mDataLoadLock = 0;
            if (mProgressDialog != null && !mActivity.isFinishing()) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        }
    }

    protected boolean isLockLoadData() {
        return mDataLoadLock > 0;
    }

    public void lockLoadData(String message) {
        // A count that has gone negative restarts at zero, so this lock leaves it at exactly 1.
        if (mDataLoadLock < 0) {
            mDataLoadLock = 0;
        }
        mDataLoadLock++;
        showProgress(message, false);
    }
    
    public void lockLoadData_Block(String message) {
        if (mDataLoadLock_Block < 0) {
            mDataLoadLock_Block = 0;
        }
        mDataLoadLock_Block++;
        showProgress(message, true);
    }

    /**
     * Each call dismisses any dialog of the same kind and shows a new one, so with nested locks
     * the most recent message is displayed.
     */
    protected void showProgress(String message, boolean isBlock) {
        if (!mActivity.isFinishing()) {
            if (isBlock) {
                if (null != mBlockProgressDialog && !mActivity.isFinishing()) {
                    mBlockProgressDialog.dismiss();
                    mBlockProgressDialog = null;
                }
                mBlockProgressDialog = new ProgressDialog(mActivity);
                mBlockProgressDialog.setMessage(message);
                mBlockProgressDialog.setIndeterminate(true);
                // Neither Back nor an outside touch closes this dialog; only unLockLoadData_Block
                // or dismissProgress(true) does.
                mBlockProgressDialog.setCancelable(false);
                mBlockProgressDialog.show(); 
            } else {
                if (null != mProgressDialog && !mActivity.isFinishing()) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
                mProgressDialog = new ProgressDialog(mActivity);
                mProgressDialog.setMessage(message);
                mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                // Back releases one lock and closes the dialog but leaves
                                // mProgressDialog set; returning false still lets the dialog's
                                // default key handling run.
                                mDataLoadLock--;
                                dialog.dismiss();
                            }
                        }
                        return false;
                    }
                });
                // An exception from show() is swallowed, so the caller's lock call still returns
                // normally.
                try {
                    mProgressDialog.show();
                } catch (Exception e) {
                }
            }
        }
    }

    public void unLockLoadData() {
        // Only the last of nested locks closes the dialog: two locks followed by one unlock leave
        // 1 and the dialog stays, and the second unlock reaches 0 and dismisses it.
        if (mDataLoadLock > 0) {
            mDataLoadLock--;
            if (mDataLoadLock == 0) {
                dismissProgress(false);
            }
        } else {
            dismissProgress(false);
        }
    }
    
    public void unLockLoadData_Block() {
        if (mDataLoadLock_Block > 0) {
            mDataLoadLock_Block--;
            if (mDataLoadLock_Block == 0) {
                dismissProgress(true);
            }
        } else {
            dismissProgress(true);
        }
    }
}
