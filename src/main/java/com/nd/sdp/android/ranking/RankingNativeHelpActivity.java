/*
 * Shows plain help text for a ranking tab in a toolbar screen. The text arrives as the
 * "KEY_RANK_HELP_TEXT" extra, which RankingMainActivity sets when a tab has no help link. The view
 * is filled in afterCreate, once the toolbar and text view have been looked up. The text is
 * written back to the saved state so a recreated screen shows it again.
 */
package com.nd.sdp.android.ranking;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.ui.StarActivity;
import com.nd.smartcan.appfactory.utils.StatusBarUtils;

public class RankingNativeHelpActivity extends StarActivity {

    private Toolbar mToolbar;
    private TextView mHelpContent;
    private String mHelpText;

    public RankingNativeHelpActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onBasicCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ranking_native_help);
        StatusBarUtils.setDefaultWindowStatusBarColor(this);
    }

    private void getParamFromBundle(Bundle bundle) {
        if (bundle != null) {
            // A missing key gives an empty string, and empty text leaves the view's layout content
            // unchanged. mHelpContent must already be assigned before this runs.
            mHelpText = bundle.getString("KEY_RANK_HELP_TEXT", "");
            if (!TextUtils.isEmpty(mHelpText)) {
                mHelpContent.setText(mHelpText);
            }
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.rank_list_help);
        // The text view is looked up before getParamFromBundle is called below, because that
        // method writes into it.
        mHelpContent = (TextView)findViewById(R.id.ranking_help_content);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                RankingNativeHelpActivity.this.finish();
            }
        });
        // Reads from the saved state when the activity is restored. This only works if the saved
        // state holds KEY_RANK_HELP_TEXT, which onSaveInstanceState stores. On a
        // fresh start it reads the intent extras.
        if (savedInstanceState != null) {
            getParamFromBundle(savedInstanceState);
        } else {
            getParamFromBundle(getIntent().getExtras());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This stores whatever text was read, which may be empty, under the key the restore path
        // reads.
        outState.putString("KEY_RANK_HELP_TEXT", mHelpText);
    }
}
