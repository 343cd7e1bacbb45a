/*
 * A bare activity that lets the base class handle creation and then shows the
 * ele_etc_test_activity layout, with nothing else attached.
 */
package com.nd.hy.android.e.train.certification.library.view;

import android.app.Activity;
import android.os.Bundle;

import com.nd.hy.android.e.train.certification.brary.R;

public class TestActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ele_etc_test_activity);
    }
}
