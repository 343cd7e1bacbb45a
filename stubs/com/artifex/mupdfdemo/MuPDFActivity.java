// Stand-in for MuPDF's com.artifex.mupdfdemo.MuPDFActivity (MuPDF demo, not on Maven Central).
// Opens the PDF at the intent's data path and pages through it in a MuPDFReaderView.
package com.artifex.mupdfdemo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

public class MuPDFActivity extends Activity {
    private MuPDFCore core;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MuPDFReaderView reader = new MuPDFReaderView(this);
        try {
            core = new MuPDFCore(this, getIntent().getData().getPath());
            reader.setAdapter(new MuPDFPageAdapter(this, null, core));
        } catch (Exception e) {
            Toast.makeText(this, "Cannot open document", Toast.LENGTH_SHORT).show();
        }
        setContentView(reader);
    }

    @Override
    protected void onDestroy() {
        if (core != null) {
            core.onDestroy();
        }
        super.onDestroy();
    }
}
