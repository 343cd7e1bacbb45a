/*
 * Shows indeterminate ProgressDialogs over an Activity for two independent kinds of loading: a
 * cancelable one and a blocking one the user cannot dismiss. Each kind keeps its own counter of
 * outstanding loads. Lock methods raise the counter and show a fresh dialog. Unlock methods lower
 * it and dismiss the dialog only when it reaches zero, so overlapping loads keep one dialog up
 * until the last one finishes. dismissProgress resets one kind's counter to zero and closes its
 * dialog at once.
 */
package com.nd.sdf.activityui.ui.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 进度条显示控制类
 * <p>
 */
public class LoadDataProgressDialog {

    private ProgressDialog mProgressDialog;

    private ProgressDialog mBlockProgressDialog;

    /**
     * Counts outstanding non-blocking loads. The back key on the dialog also lowers it.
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

    /**
     * 取消进度条显示
     *
     * @param isBlock 是否阻塞
     */
    public void dismissProgress(boolean isBlock) {
        if (isBlock) {
            mDataLoadLock_Block = 0;
            if (mBlockProgressDialog != null) {
                // Dialogs are left alone while the Activity is finishing, and the reference is
                // kept in that case.
                if (!mActivity.isFinishing()) {
                    mBlockProgressDialog.dismiss();
                    mBlockProgressDialog = null;
                }
            }
        } else {
            mDataLoadLock = 0;
            if (mProgressDialog != null) {
                if (!mActivity.isFinishing()) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
        }
    }

    /**
     * 获得LoadData锁状态
     */
    protected boolean isLockLoadData() {
        return mDataLoadLock > 0;
    }

    /**
     * 锁住LoadData
     *
     * @param msg 要显示的信息
     */
    public void lockLoadData(String msg) {
        // Clamps a negative counter back to zero before counting this load.
        if (mDataLoadLock < 0) {
            mDataLoadLock = 0;
        }
        mDataLoadLock++;
        showProgress(msg, false);
    }

    /**
     * 锁住loadData 阻塞用户操作
     *
     * @param msg
     */
    public void lockLoadData_Block(String msg) {
        if (mDataLoadLock_Block < 0) {
            mDataLoadLock_Block = 0;
        }
        mDataLoadLock_Block++;
        showProgress(msg, true);
    }

    /**
     * 显示进度条
     *
     * @param msg     显示的信息
     * @param isBlock 是否阻止用户操作
     */
    protected void showProgress(String msg, boolean isBlock) {

        // Every call replaces any dialog of the same kind with a new one carrying the new message,
        // so the text of the latest lock is shown.
        if (!mActivity.isFinishing()) {

            if (isBlock) {
                if (mBlockProgressDialog != null) {
                    if (!mActivity.isFinishing()) {
                        mBlockProgressDialog.dismiss();
                        mBlockProgressDialog = null;
                    }
                }
                mBlockProgressDialog = new ProgressDialog(mActivity);

                mBlockProgressDialog.setMessage(msg);
                mBlockProgressDialog.setIndeterminate(true);
                // The blocking dialog ignores back presses and outside touches. Only
                // unLockLoadData_Block or dismissProgress(true) closes it.
                mBlockProgressDialog.setCancelable(false);
                mBlockProgressDialog.show();

            } else {
                if (mProgressDialog != null) {
                    if (!mActivity.isFinishing()) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }
                mProgressDialog = new ProgressDialog(mActivity);
                mProgressDialog.setMessage(msg);
                mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Back on the non-blocking dialog counts as one finished load and closes
                        // it. Returning false still lets the dialog's default key handling run.
                        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                            mDataLoadLock--;
                            dialog.dismiss();
                        }
                        return false;
                    }
                });
                try {
                    mProgressDialog.show();
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * 解锁loadData
     */
    public void unLockLoadData() {
        // Two lockLoadData calls leave the counter at 2. The first unlock drops it to 1 and the
        // dialog stays. The second drops it to 0 and dismisses the dialog. With the counter
        // already at 0, the dialog is dismissed directly.
        if (mDataLoadLock > 0) {
            mDataLoadLock--;
            if (mDataLoadLock == 0) {
                dismissProgress(false);
                return;
            }
        } else {
            dismissProgress(false);
        }
    }

    /**
     * 解锁loadData阻塞操作
     */
    public void unLockLoadData_Block() {

        if (mDataLoadLock_Block > 0) {
            mDataLoadLock_Block--;
            if (mDataLoadLock_Block == 0) {
                dismissProgress(true);
                return;
            }
        } else {
            dismissProgress(true);
        }
    }

}
