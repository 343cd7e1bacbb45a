/*
 * Reports a load error when onReceivedError runs it on the UI thread: it hides the Cordova view
 * and shows an alert with the description and the url.
 */
package com.nd.social.component.news.views;

import android.view.View;

class ShowErrorRunnable implements Runnable {
    final BaseNewsWebView owner;
    final boolean showDialog;
    final String description;
    final String url;
    
    
    ShowErrorRunnable(BaseNewsWebView owner,boolean showDialog,String description,String url) {
        this.owner = owner;
        this.showDialog = showDialog;
        this.description = description;
        this.url=url;
    }
    
    @Override
    public void run() {
        // Nothing happens when showDialog is false. When it is true, the same flag is passed as
        // finish, so closing the alert also finishes the activity.
        if (showDialog) {
            owner.cordovaWebView.getView().setVisibility(View.GONE);
            owner.showAlert("Application Error", description + " (" + url + ")", "OK", showDialog);
        }
    }
}
