/*
 * Builds its view in code and fills it from the BUNDLEKEY_SCANURL extra. The TextView is
 * selectable so the scanned text can be copied, and it sits in a ScrollView for long text.
 */
package com.nd.qrcode.zxing.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Shows a scanned text that is neither a page of the app nor a known link ("bundlekey_scanurl").
 */
public class ShowScanTextActivity extends Activity {
    public static final String BUNDLEKEY_SCANURL = "bundlekey_scanurl";

    public ShowScanTextActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setTextIsSelectable(true);
        // Converts 16 dp to pixels, for example 32 at density 2.0; the cast drops any fraction.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(getIntent().getStringExtra(BUNDLEKEY_SCANURL));
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(textView);
        setContentView(scrollView);
    }
}
