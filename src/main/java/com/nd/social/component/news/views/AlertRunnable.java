/*
 * Builds and shows a one-button alert on the owner's activity. BaseNewsWebView.showAlert posts it
 * to the UI thread, and the button's AlertClickListener reads finishOnClose back from this object.
 */
package com.nd.social.component.news.views;

import android.app.AlertDialog;

class AlertRunnable implements Runnable {
    final BaseNewsWebView owner;
    final String message;
    final String title;
    final String buttonText;
    final boolean finishOnClose;
    
    AlertRunnable(BaseNewsWebView owner,String message,String title,String buttonText,boolean finishOnClose) {
        this.owner = owner;
        this.message = message;
        this.title = title;
        this.buttonText = buttonText;
        this.finishOnClose = finishOnClose;
    }
    
    public void run() {
        try {
            AlertDialog.Builder dlg = new AlertDialog.Builder(owner.activity);
            dlg.setMessage(message);
            dlg.setTitle(title);
            // Not cancellable, so the dialog can only be closed through the positive button and
            // its listener.
            dlg.setCancelable(false);
            dlg.setPositiveButton(buttonText, new AlertClickListener(this));
            dlg.create();
            dlg.show();
        } catch (Exception e) {
            // If building or showing the dialog throws, the activity is finished rather than left
            // without the message.
            owner.activity.finish();
        }
    }
}
