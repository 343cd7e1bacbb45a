/*
 * Shows a title and a web page passed in through the starting Intent, with a back button that
 * closes the activity. The title is read from the KEY_TITLE extra and the address from the KEY_URL
 * extra ("uri"), and each is applied only if non-empty. The WebView's settings are left unchanged,
 * so it runs with its defaults.
 */
package com.nd.cloud.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nd.cloud.base.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 简单的WebActivivty
 * 
 * <p>该页面是简单的Web页面，不支持JavaScript</p>
 * <p>   标题和URL通过Intent参数传递</p>
 */
public class CoSimpleWebActivity extends AbstractAppCompatActivity {

    /** 标题Key值 */
    public static final String KEY_TITLE = "title";

    /** URL */
    public static final String KEY_URL = "uri";

    public CoSimpleWebActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * (non-Javadoc): 
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.co_base_activity_web);

        final ImageButton mBtnLeft = (ImageButton) findViewById(R.id.btn_left);
        TextView mTvTitle = (TextView) findViewById(R.id.tv_title);
        final WebView mWvWeb = (WebView) findViewById(R.id.wv_web);

        String title = getIntent().getStringExtra(KEY_TITLE);
        // A missing or empty title leaves the title view with the text it has from the layout.
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }

        String url = getIntent().getStringExtra(KEY_URL);
        // A missing or empty URL loads nothing, so the WebView stays blank.
        if (!TextUtils.isEmpty(url)) {
            mWvWeb.loadUrl(url);
        }

        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            /**
             * (non-Javadoc): 
             * @see android.view.View.OnClickListener#onClick(android.view.View)
             */
            @Override
            public void onClick(View v) {
                CoSimpleWebActivity.this.finish();
            }

        });
    }

}
