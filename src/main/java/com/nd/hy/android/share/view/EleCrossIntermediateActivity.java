package com.nd.hy.android.share.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.hy.android.eleshare.R;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * 中间跳转界面
 */
public class EleCrossIntermediateActivity extends Activity {


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            String url = intent.getDataString();
            if (TextUtils.isEmpty(url)) {
                return;
            }
            if (url.startsWith("elecross://")) {
                String extras = url.substring("elecross://".length());
                if (extras.startsWith("course")) {
                    // A null component means the course module is not registered, so goPage would
                    // have no target.
                    if (AppFactory.instance().getComponent("com.nd.sdp.component.elearning-course") == null) {
                        Toast.makeText(this, getString(R.string.ele_share_missing_course_component), Toast.LENGTH_SHORT).show();
                    } else {
                        String courseUrl = String.format("cmp://com.nd.sdp.component.elearning-course/%s", extras);
                        AppFactory.instance().goPage(this, courseUrl);
                    }
                } else {
                    Toast.makeText(this, getString(R.string.ele_share_cross_url_error), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, getString(R.string.ele_share_cross_url_error), Toast.LENGTH_SHORT).show();
            }
            // Finishes after each handled branch because this screen only forwards and has no UI
            // of its own.
            finish();
        }
    }
}
