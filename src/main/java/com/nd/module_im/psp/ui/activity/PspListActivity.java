/*
 * Hosts a public-account list and a search-result panel in two separate containers.
 * PspListFragment fills R.id.ll_psp. A SearchFragment built from the psp search source fills
 * R.id.psp_search_result_fl, which stays hidden until the toolbar SearchView reports a non-empty
 * query through PspListQueryListener. onQueryChanged then runs the search and shows the panel,
 * while an empty query hides it again. The paused flag drops queries that arrive between onPause
 * and onResume, and the add menu item opens SearchPspActivity.
 */
package com.nd.module_im.psp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.friend.fragment.FriendsNewFragment;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.module_im.psp.ui.fragment.PspListFragment;
import com.nd.module_im.search_v2.fragment.SearchFragment;
import com.nd.module_im.search_v2.match.SearchMatchHelper;
import com.nd.module_im.search_v2.source2.SearchSourceFactory;
import com.nd.sdp.imapp.fix.Hack;

/**
 * pspList主页面
 */
public class PspListActivity extends BaseIMCompatActivity implements FriendsNewFragment.HostActivity {
    private PspListFragment pspFragment = null;
    private FrameLayout searchResultContainer;
    private SearchFragment searchFragment = null;
    /**
     * True between onPause and onResume; while it is set, onQueryChanged ignores incoming queries.
     */
    private boolean paused;

    protected Toolbar toolbar;

    public PspListActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected SearchFragment createSearchFragment() { return SearchFragment.newInstance(SearchSourceFactory.createPspSource()); }

    /**
     * An already-added fragment is just shown. Otherwise it replaces the contents of R.id.ll_psp
     * under its simple class name, which is the tag onCreate looks up after recreation.
     * commitAllowingStateLoss lets the commit run even after state has been saved, but a change
     * made then is not kept if the activity is restored.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.replace(R.id.ll_psp, fragment, fragment.getClass().getSimpleName());
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Reuses the SearchFragment that the fragment manager restored, found by its simple class
     * name. A new one is created and attached only when none exists, so recreation does not put a
     * second search fragment in the container.
     */
    protected void initSearchFragment(FragmentManager fragmentManager,Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            searchFragment = (SearchFragment) fragmentManager.findFragmentByTag(SearchFragment.class.getSimpleName());
        }
        if (searchFragment == null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            searchFragment = createSearchFragment();
            ft.replace(R.id.psp_search_result_fl, searchFragment, SearchFragment.class.getSimpleName());
            ft.commit();
        }
    }

    MenuItem searchMenuItem;


    /**
     * Requires initSearchFragment to have run. The query is handed to the fragment before the
     * container is made visible.
     */
    void showSearchResult(String bootnote) {
        searchFragment.search(bootnote);
        searchResultContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Must run after setContentView because it looks up views. The result container starts hidden
     * and gets a touch listener that never consumes touches.
     */
    protected void initViews() {
        pspFragment = PspListFragment.newInstance();
        showFragment(pspFragment);

        searchResultContainer = (FrameLayout) findViewById(R.id.psp_search_result_fl);
        toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle(R.string.im_psp_psp_name);
        searchResultContainer.setVisibility(View.GONE);
        searchResultContainer.setOnTouchListener(new PspListTouchListener(this));
    }

    private SearchView searchView;

    /**
     * Does nothing while the activity is finishing or paused; otherwise it trims the keyword and
     * shows results, so " news " searches "news". Text made only of spaces trims to "" and is
     * still searched, because PspListQueryListener checks for empty text before any trimming.
     */
    public void onQueryChanged(@NonNull String keyword) {
        if (isFinishing()) {
            return;
        }
        String query = keyword.trim();
        if (paused) {
            return;
        }
        showSearchResult(query);
    }

    public void hideSearchResult() {
        searchResultContainer.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        EventAspect.triggerEvent("IM_public_search","返回");
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_psp_activity_psp_list);
        if (savedInstanceState != null) {
            // After recreation, the existing list fragment is looked up by the tag that
            // showFragment assigned.
            pspFragment = (PspListFragment) getSupportFragmentManager().findFragmentByTag(PspListFragment.class.getSimpleName());
            showFragment(pspFragment);
        }
        initViews();
        // savedInstanceState is passed along so a restored search fragment is reused rather than
        // duplicated.
        initSearchFragment(getSupportFragmentManager(), savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses the shared contact menu: both icons are skinned and the create item is relabelled
        // as the add-account action.
        getMenuInflater().inflate(R.menu.im_chat_contact, menu);
        searchMenuItem = menu.findItem(R.id.chat_menu_search);
        ThemeUtils.setMenuIconFromSkin(searchMenuItem, R.drawable.general_top_icon_search_android);
        MenuItem icon_add = menu.findItem(R.id.chat_menu_create);
        ThemeUtils.setMenuIconFromSkin(icon_add, R.drawable.general_top_icon_add);
        icon_add.setTitle(R.string.im_psp_add_psp);
        searchView = (SearchView) searchMenuItem.getActionView();

        searchView.setOnQueryTextListener(new PspListQueryListener(this));
        // The registry is set as the search item's expand listener, and PspListMenuExpandListener
        // is registered with the registry rather than set on the item directly.
        SearchMatchHelper.ExpandRegistry registry = SearchMatchHelper.createExpandRegistry(menu);
        MenuItemCompat.setOnActionExpandListener(searchMenuItem, registry);
        registry.register(new PspListMenuExpandListener(this));
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // Up is handled as back, so the back analytics event also fires. The create item logs an
        // event and opens SearchPspActivity, then still falls through to the superclass, whose
        // result is returned.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
            result = true;
        } else {
            if (item.getItemId() == R.id.chat_menu_create) {
                EventAspect.triggerEvent("IM_public_search","查找公众号");
                Intent intent = new Intent(this, SearchPspActivity.class);
                this.startActivity(intent);
            }
            result = super.onOptionsItemSelected(item);
        }
        return result;

    }

    @Override
    protected void onPause() {
        paused = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        paused = false;
        super.onResume();
    }
}
