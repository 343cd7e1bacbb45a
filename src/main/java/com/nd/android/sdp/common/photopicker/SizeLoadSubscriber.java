/*
 * Last step of PreviewActivity's size polling. On the main thread it shows the first non-empty
 * size text in parentheses, swaps both progress bars for the size and the Done button, and ends
 * the polling. It keeps the views passed in by onViewCreated and reads the activity's
 * loadSubscription.
 */
package com.nd.android.sdp.common.photopicker;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class SizeLoadSubscriber implements Action1 {

    final PreviewActivity activity;
    final TextView sizeView;
    final ProgressBar sizeProgress;
    final Button doneButton;
    final ProgressBar doneProgress;

    SizeLoadSubscriber(
            PreviewActivity activity,
            TextView sizeTv,
            ProgressBar sizeProgress, Button doneButton, ProgressBar doneProgress) {
        this.activity = activity;
        sizeView = sizeTv;
        this.sizeProgress = sizeProgress;
        this.doneButton = doneButton;
        this.doneProgress = doneProgress;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void showSize(String fileSizeText) {
        // For example, a size text of 1.5 MB is shown as "(1.5 MB)".
        sizeView.setText(String.format("(%s)", fileSizeText));
        sizeProgress.setVisibility(View.GONE);
        doneButton.setVisibility(View.VISIBLE);
        doneProgress.setVisibility(View.GONE);
        // loadSubscription is assigned in onViewCreated before the first tick, which comes 500 ms
        // later. Unsubscribing here means the size text is set only once.
        activity.loadSubscription.unsubscribe();
    }

    @Override
    public void call(Object o) {
        showSize((String) o);
    }
}
