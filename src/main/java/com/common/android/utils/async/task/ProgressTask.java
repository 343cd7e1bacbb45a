/*
 * Subclasses supply doInBackground and the two callbacks. The dialog is shown before the
 * background work starts and dismissed on the main thread before either callback runs.
 */
package com.common.android.utils.async.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Background work behind a progress dialog showing the given prompt. doInBackground returns 0 on
 * success (onSuccess follows) or an error code (onFailure(code) follows).
 */
public abstract class ProgressTask extends AsyncTask<Void, Void, Integer> {

    private final ProgressDialog mDialog;

    public ProgressTask(Context context, int promptStringId) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mDialog = new ProgressDialog(context);
        mDialog.setMessage(context.getString(promptStringId));
        // The dialog cannot be cancelled, so the back key cannot dismiss it while work is still
        // running.
        mDialog.setCancelable(false);
    }

    @Override
    protected void onPreExecute() {
        mDialog.show();
    }

    @Override
    protected void onPostExecute(Integer result) {
        // The check skips dismissing a dialog that is no longer shown.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (result != null && result == 0) {
            onSuccess();
        } else {
            // A null result counts as failure with code -1. A result of 3 reaches onFailure(3).
            onFailure(result == null ? -1 : result);
        }
    }

    protected abstract void onSuccess();

    protected abstract void onFailure(int result);
}
