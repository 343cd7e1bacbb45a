/*
 * Rx action that writes each emitted summary into its TextView; the forward dialog observes it on
 * the main thread.
 */
package com.nd.module_im.im.util;

import android.widget.TextView;

import rx.functions.Action1;

final class TextSetAction implements Action1<CharSequence> {
    final TextView textView;

    TextSetAction(TextView textView) {
        this.textView = textView;
    }

    public void setSummaryText(CharSequence text) {
        textView.setText(text);
    }

    @Override
    public void call(CharSequence charSequence) {
        setSummaryText(charSequence);
    }
}
