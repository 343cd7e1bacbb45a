/*
 * Shows a list of forum sections for one category, or search results, inside a fragment container.
 * The toolbar title comes from the category_name extra. When a category_id extra is present, a
 * CategoryForumListFragment for that id is added; otherwise a SearchForumListFragment is built
 * from the category name.
 */
package com.nd.schoollife.ui.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;

import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.forum.fragment.forum.BaseForumListFragment;
import com.nd.forum.fragment.forum.impl.CategoryForumListFragment;
import com.nd.forum.fragment.forum.impl.SearchForumListFragment;

import lib.dependency.nd.com.forumui.R;

public class CommunityCategoryActivity extends SocialBaseCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forum_activity_community_category);
        setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        // Defaults apply when there is no intent: search mode with an empty name.
        String secttionName = "";
        boolean isSearch = true;
        String id = "";
        if (intent != null) {
            secttionName = intent.getStringExtra("category_name");
            getSupportActionBar().setTitle(secttionName);
            // Only the presence of category_id decides the mode, not its value.
            isSearch = !intent.hasExtra("category_id");
            if (!isSearch) {
                id = intent.getStringExtra("category_id");
            }
        }

        if (savedInstanceState != null) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Search mode passes the category name to the search fragment.
        BaseForumListFragment fragment = isSearch ? SearchForumListFragment.newInstance(1, secttionName) : CategoryForumListFragment.newInstance(id);
        ft.add(R.id.forum_fragment_container, fragment);
        // Allows state loss so the commit does not throw when the state is already saved. The
        // fragment is added only on a fresh start; a recreated activity keeps the restored one.
        ft.commitAllowingStateLoss();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation simply closes the activity.
        finish();
        return true;
    }

}
