/*
 * A builder collects a message and up to two button labels, with their click listeners, from
 * string resource ids. create() then builds the dialog and adds only the buttons whose label was
 * given. The builder does not show the dialog; the caller shows the one it gets back.
 */
package com.nd.android.social.mediaRecorder.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A message dialog with a negative and a positive button.
 */
public class CommonDialog extends AlertDialog {

    protected CommonDialog(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static class Builder {
        private final Context mContext;
        private CharSequence mMessage;
        private CharSequence mNegativeText;
        private CharSequence mPositiveText;
        private DialogInterface.OnClickListener mNegativeListener;
        private DialogInterface.OnClickListener mPositiveListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setMessage(int messageId) {
            // getText keeps any styling in the resource text, and a missing id makes the lookup
            // throw.
            mMessage = mContext.getText(messageId);
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            mNegativeText = mContext.getText(textId);
            mNegativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            mPositiveText = mContext.getText(textId);
            mPositiveListener = listener;
            return this;
        }

        public CommonDialog create() {
            CommonDialog dialog = new CommonDialog(mContext);
            dialog.setMessage(mMessage);
            // A button whose label was never set is left off, so a builder with neither setter
            // called gives a dialog with no buttons. A label set with a null listener still adds
            // its button.
            if (mNegativeText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, mNegativeText, mNegativeListener);
            }
            if (mPositiveText != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, mPositiveText, mPositiveListener);
            }
            return dialog;
        }
    }
}
