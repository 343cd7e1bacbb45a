/*
 * Opens the comments screen for one goods item: start packs the goods id into the launch intent,
 * and onCreate sets up the toolbar and puts a CommentsListFragment built from that id into the
 * container. The fragment is added only on a fresh create, because after recreation the fragment
 * manager restores the one already there.
 */
package com.nd.android.store.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.nd.android.store.R;
import com.nd.android.store.view.fragment.CommentsListFragment;
import com.nd.sdp.imapp.fix.Hack;

/**
 * All comments of one goods item, in the comments list fragment.
 */
public class CommentsListActivity extends NewStoreBaseActivity {

    private static final String KEY_COMMODITY_ID = "KEY_COMMODITY_ID";

    public CommentsListActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context, String goodsId) {
        Intent starter = new Intent(context, CommentsListActivity.class);
        // Read back under the same key in onCreate; a null goodsId reaches the fragment as null.
        starter.putExtra(KEY_COMMODITY_ID, goodsId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_activity_comments_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.store_comment);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_comments_list_container,
                            CommentsListFragment.getInstance(getIntent().getStringExtra(KEY_COMMODITY_ID)))
                    .commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Closes the screen before the default up handling runs.
        finish();
        return super.onSupportNavigateUp();
    }
}
