/*
 * Runs background work behind a modal progress indicator and reports its outcome as a toast or a
 * success callback. doInBackground in a subclass returns 0 for success or a string resource id for
 * failure; onPostExecute hides the indicator and calls doSuccess or doFail from that value. The
 * indicator is the built-in ProgressDialog unless progressDialogIteration is set before execute,
 * in which case its onShow and onDismiss are used instead. Back cancels the task while
 * mIsCanCancel is true.
 */
package com.nd.android.sdp.im.common.lib.imagechooser;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.widget.Toast;

import com.nd.sdp.imapp.fix.Hack;

abstract class ProgressTask extends AsyncTask<Void, Integer, Integer> {
    protected Context mContext;
    protected ProgressDialog mPd;
    protected StringBuilder mErrorMsg;
    protected IProgressDialogIteration progressDialogIteration;

    private boolean mIsCanCancel = true;

    public ProgressTask(Context context, int msgResId) {
        mContext = context;
        mPd = new ProgressDialog(mContext);
        // The dialog itself ignores back; the key listener below decides whether back cancels the
        // task.
        mPd.setCancelable(false);
        mPd.setOnKeyListener(new DialogInterface.OnKeyListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Search and back are always consumed, so neither can close the dialog or reach
                // the activity; back also cancels only when allowed.
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_SEARCH:
                        return true;
                    case KeyEvent.KEYCODE_BACK:
                        if (mIsCanCancel) {
                            cancelTask();
                        }
                        return true;
                }
                return false;
            }
        });
        mPd.setMessage(mContext.getResources().getString(msgResId));
        mErrorMsg = new StringBuilder();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    private void cancelTask() {
        // cancel(true) may interrupt the worker thread; AsyncTask then skips onPostExecute, so the
        // indicator is dismissed here.
        cancel(true);
        dismiss();
    }

    /**
     * Text a subclass gathered in mErrorMsg takes priority over the resource id returned from the
     * background work.
     */
    protected void doFail(int resId) {
        if (mErrorMsg.length() > 0) {
            showToast(mContext, mErrorMsg.toString());
        } else {
            showToast(mContext, resId);
        }
    }

    protected abstract void doSuccess();

    /**
     * When a progressDialogIteration is set, mPd was never shown, so only the callback is used.
     */
    private void dismiss() {
        if( progressDialogIteration != null){
            progressDialogIteration.onDismiss();
        }else if (mPd != null && mPd.isShowing()) {
            mPd.dismiss();
        }

    }

    @Override
    protected void onPostExecute(Integer resId) {
        try {
            super.onPostExecute(resId);
            // A task cancelled after its work finished must not report success or failure.
            if (isCancelled()) {
                return;
            }
            dismiss();
            if (resId == 0) {
                doSuccess();
            } else {
                doFail(resId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if( progressDialogIteration != null){
           progressDialogIteration.onShow();
        }else {
            mPd.show();
        }
    }

    public void setIsCanCancel(boolean mIsCanCancel) {
        this.mIsCanCancel = mIsCanCancel;
    }

    public void showToast(Context context, int resId) {
        try {
            // A resource id that cannot be resolved is caught here instead of ending the caller.
            Toast.makeText(context, context.getResources().getString(resId), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showToast(Context context, String msg){
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
    public interface IProgressDialogIteration {

        void onDismiss();
        void onShow();
    }
}
