/*
 * A centred spinner with a percentage label over it, built in code and hidden until startLoading.
 * updateProgress writes the percent. finishLoading either hides the whole view, or replaces the
 * spinner with a message that stays shown.
 */
package com.nd.module_cloudalbum.ui.widget.loading;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A loading indicator with the percentage loaded; hidden once loading finishes.
 */
public class NdLoading extends FrameLayout {
    private ProgressBar progressBar;
    private TextView percentView;

    public NdLoading(Context context) {
        this(context, null);
    }

    public NdLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        percentView = new TextView(context);
        percentView.setTextSize(10);
        addView(percentView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Starts hidden; only startLoading shows it.
        setVisibility(View.GONE);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void startLoading() {
        progressBar.setVisibility(View.VISIBLE);
        // Clears the percent or message left from an earlier load.
        percentView.setText("");
        setVisibility(View.VISIBLE);
    }

    public void updateProgress(long current, long total) {
        if (total > 0) {
            // current * 100 is worked out in long, so large byte counts do not overflow: 512 of
            // 2048 shows 25%. A total of 0 or less leaves the text as it is.
            percentView.setText((int) (current * 100 / total) + "%");
        }
    }

    /**
     * Hides the indicator; a message, when given, stays shown in its place.
     */
    public void finishLoading(boolean showMessage, String message) {
        if (showMessage && !TextUtils.isEmpty(message)) {
            // The view stays visible with only the message shown; the next startLoading brings the
            // spinner back.
            progressBar.setVisibility(View.GONE);
            percentView.setText(message);
            return;
        }
        // The spinner is made visible again so the next show starts with it, even if a message hid
        // it before.
        progressBar.setVisibility(View.VISIBLE);
        setVisibility(View.GONE);
    }
}
