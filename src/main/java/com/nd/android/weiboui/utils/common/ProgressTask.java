/*
 * Runs a background job behind a modal progress dialog and reports the outcome on the UI thread.
 * The constructor builds the dialog with a message from a string resource. onPreExecute shows the
 * dialog, and onPostExecute hides it. A result of 0 calls the subclass's doSuccess, and any other
 * value is handed to doFail as a string resource id. The back key is the only way to cancel, and
 * only while mIsCanCancel is true.
 */
package com.nd.android.weiboui.utils.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.widget.Toast;

/**
 * 有进度条显示的AsyncTask封装类（后台异步AsyncTask）
 * 什么时候cancelTask？按下返回键且允许取消时
 * 该类只能演示出最简单的后台异步操作状态
 */
public abstract class ProgressTask extends AsyncTask<Void, Integer, Integer> {
    protected ProgressDialog mPd; // 进度条提示框
    protected Context mContext; // 上下文对象，Activity
    /**
     * Read by the back-key handler; when false the back key is still consumed but the task keeps
     * running.
     */
    private boolean mIsCanCancel = true;
    /**
     * Filled by subclasses during the task; when it is non-empty, doFail shows its text instead of
     * the resource message.
     */
    protected StringBuilder mErrorMsg;// 错误信息描述

    /**
     * 构造方法，messageResId是进度条显示的提示信息
     * @param context
     * @param messageResId
     */
    public ProgressTask(Context context, int messageResId) {
        this.mContext = context;
        this.mPd = new ProgressDialog(mContext);
        // Turns off the dialog's own back handling so the key listener below decides what the back
        // key does.
        this.mPd.setCancelable(false);
        this.mPd.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Search and back keys are consumed so they do not reach the activity; every other
                // key falls through to default and passes on.
                boolean consumed = true;
                switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_SEARCH:
                    break;
                case KeyEvent.KEYCODE_BACK:
                    if (mIsCanCancel) {
                        cancelTask();
                    }
                    break;
                default:
                    consumed = false;
                }

                return consumed;

            }
        });
        this.mPd.setMessage(mContext.getResources().getString(messageResId));
        mErrorMsg = new StringBuilder();
    }

    /**
     * 可以允许去请求服务和更新UI或者抛出异常 子类的AsyncTask应该重载该方法 该方法是在异步操作之后执行doSuccess方法
     */
    abstract protected void doSuccess();

    /**
     * 显示请求失败的错误提示信息：有错误信息描述时显示该描述，
     * 否则显示messageResId对应的提示信息
     */
    protected void doFail(int messageResId) {
        // An empty buffer means the task gave no detail, so the resource text is shown; e.g. after
        // mErrorMsg.append("timeout") the toast reads "timeout" whatever id was passed.
        if (mErrorMsg.length() <= 0) {
            showToast(mContext, messageResId);
        } else {
            showToast(mContext, mErrorMsg.toString());
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Integer messageResId) {
        try {
            super.onPostExecute(messageResId);
            // After cancelTask the dialog is already hidden, so neither callback runs for a
            // cancelled task.
            if (isCancelled()) {
                return;
            }
            dismiss();
            // 0 means success; any non-zero result is treated as the string resource id of the
            // failure message.
            if (messageResId == 0) {
                doSuccess();
            } else {
                doFail(messageResId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mPd.show();
    }

    /**
     * 取消任务并隐藏加载进度提示框
     */
    private void cancelTask() {
        // The true flag lets the background thread be interrupted, and the dialog is hidden at
        // once because onPostExecute returns early for a cancelled task.
        this.cancel(true);
        dismiss();
    }

    /**
     * 隐藏加载进度提示框
     */
    private void dismiss() {
        // The isShowing check lets both cancelTask and onPostExecute call this without dismissing
        // twice.
        if (mPd != null && mPd.isShowing()) {
            mPd.dismiss();
        }
    }

    public void setIsCanCancel(boolean isCanCancel) {
        this.mIsCanCancel = isCanCancel;
    }

    public void showToast(Context context, int log) {
        try {
            // An unknown resource id throws here; the exception is printed and no toast appears.
            Toast.makeText(context, context.getResources().getString(log), Toast.LENGTH_SHORT).show();
        } 
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showToast(Context context, String log) {
        Toast.makeText(context, log, Toast.LENGTH_SHORT).show();
    }
}
