/*
 * Hosts the forum square in a toolbar screen and puts one fragment into its container, chosen from
 * the launching intent. A top_page of 1 shows the joined-sections post list. Any other value shows
 * the hot view, opened on the tab given by second_page.
 */
package com.nd.schoollife.ui.community.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.nd.schoollife.ui.community.view.ForumHotView;
import com.nd.schoollife.ui.community.view.PostListSquareView;
import com.nd.sdp.imapp.fix.Hack;

import lib.dependency.nd.com.forumui.R;

/**
 * The forum square: hot sections and hot posts (top_page 0, second_page the hot tab), or my
 * joined sections' posts (top_page 1). "forum_home_back_btn" "0" hides the back button.
 */
public class CommunitySquareActivity extends AppCompatActivity {

    public CommunitySquareActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forum_activity_community_square);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.forum_square_title);
        // The back arrow shows unless the extra is exactly "0", so a missing extra still shows it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(!"0".equals(getIntent().getStringExtra("forum_home_back_btn")));
        // After recreation the fragment manager restores the fragment it already holds; adding one
        // again here would replace it.
        if (savedInstanceState == null) {
            int topPage = getIntent().getIntExtra("top_page", 0);
            // Only 1 picks the joined list; 0, the default, or any other number opens the hot
            // view, whose tab falls back to HOT_SECTION.
            Fragment fragment = topPage == 1 ? PostListSquareView.newInstance(PostListSquareView.MY_JOIN)
                    : ForumHotView.newInstance(getIntent().getIntExtra("second_page", ForumHotView.HOT_SECTION));
            getSupportFragmentManager().beginTransaction().replace(R.id.forum_square_container, fragment).commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes this screen instead of walking a parent activity chain.
        finish();
        return true;
    }
}
