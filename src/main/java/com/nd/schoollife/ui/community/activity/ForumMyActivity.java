/*
 * Shows the user's own posts or their sections' posts in one list fragment, under a toolbar with
 * an up arrow. The launching intent's PARAM_TAB_ID goes straight to
 * PostListSquareView.newInstance, and the layout is the square screen's.
 */
package com.nd.schoollife.ui.community.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.nd.schoollife.ui.community.view.PostListSquareView;
import com.nd.sdp.imapp.fix.Hack;

import lib.dependency.nd.com.forumui.R;

/**
 * My sections and posts; PARAM_TAB_ID picks the tab (0 my posts, 1 my sections' posts).
 */
public class ForumMyActivity extends AppCompatActivity {
    public static final String PARAM_TAB_ID = "PARAM_TAB_ID";

    public ForumMyActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the square layout, which provides the toolbar and the forum_square_container that
        // the fragment goes into.
        setContentView(R.layout.forum_activity_community_square);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.forum_my_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Only on a fresh start; after recreation the restored fragment is kept. A missing tab
        // extra gives 0.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.forum_square_container,
                    PostListSquareView.newInstance(getIntent().getIntExtra(PARAM_TAB_ID, 0))).commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
