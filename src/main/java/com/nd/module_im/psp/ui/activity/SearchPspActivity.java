/*
 * Screen for finding public accounts through a PspNetSearchView. SearchView text arrives via
 * SearchPspQueryListener, onSearchTextChanged trims it, and switchMode either starts a search or,
 * for a blank keyword, clears and resets the view. currentMode records the last mode, so a
 * repeated idle request does nothing while every search request runs. The search view is released
 * in onDestroy.
 */
package com.nd.module_im.psp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.module_im.psp.ui.fragment.PspNetSearchView;
import com.nd.module_im.search_v2.match.SearchMatchHelper;
import com.nd.sdp.imapp.fix.Hack;

/**
 * function:  查找公众号的页面
 */
public class SearchPspActivity extends BaseIMCompatActivity {
    private MenuItem searchMenuItem;
    // searching with a keyword
    private static final int MODE_SEARCH = 0;
    // no keyword entered
    private static final int MODE_IDLE = 1;

    private PspNetSearchView netSearchView;
    private SearchView searchView;
    /**
     * -1 matches neither mode, so the first call, the idle switch in initViews, always runs.
     */
    private int currentMode = -1;

    public SearchPspActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // repeated switches to the idle mode are skipped
    private void switchMode(int mode, String keyword) {
        // Only a repeat of idle is skipped. For example, idle then idle returns early, search "a"
        // then search "ab" runs both searches, and search then idle clears the results.
        if (currentMode == mode && currentMode == MODE_IDLE) {
            return;
        }
        switch (mode) {
            case MODE_SEARCH:
                netSearchView.search(keyword);
                break;
            case MODE_IDLE:
                netSearchView.clearResults();
                netSearchView.resetView();
                break;
            // Any other mode value does nothing here but is still stored as currentMode.
            default:
        }
        currentMode = mode;
    }

    private Toolbar toolbar;

    protected void initViews() {
        toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle(R.string.im_psp_psp_search_psp_title);
        netSearchView = (PspNetSearchView) this.findViewById(R.id.pnsv_search);
        // Starts idle, clearing and resetting the view before any text is typed; this needs
        // netSearchView from the line above.
        switchMode(MODE_IDLE, "");
    }

    protected void initData() {
    }

    /**
     * Whitespace such as "   " trims to empty and switches to idle instead of searching. " tea "
     * is searched as "tea".
     */
    public void onSearchTextChanged(@NonNull String nextText) {
        String newKey = nextText.trim();
        if (TextUtils.isEmpty(newKey)) {
            switchMode(MODE_IDLE, "");
        } else {
            switchMode(MODE_SEARCH, newKey);
        }
    }

    /**
     * Used for empty query text and gives the same result as typing only spaces.
     */
    public void resetSearch() {
        switchMode(MODE_IDLE, "");
    }

    @Override
    public void onBackPressed() {
        EventAspect.triggerEvent("IM_public_search","查找公众号—返回");
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.im_psp_pspinfo_search_activity);
        initViews();
        initData();
    }

    /**
     * Reuses the shared contact menu but hides its create item. Query and focus listeners go on
     * the SearchView, and an expand registry is set on the search item with no listener registered
     * here.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.im_chat_contact, menu);
        searchMenuItem = menu.findItem(R.id.chat_menu_search);
        ThemeUtils.setMenuIconFromSkin(searchMenuItem, R.drawable.general_top_icon_search_android);
        MenuItem icon_add = menu.findItem(R.id.chat_menu_create);
        icon_add.setVisible(false);
        searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setOnQueryTextListener(new SearchPspQueryListener(this));
        searchView.setOnQueryTextFocusChangeListener(new SearchPspFocusListener(this));
        SearchMatchHelper.ExpandRegistry registry = SearchMatchHelper.createExpandRegistry(menu);
        MenuItemCompat.setOnActionExpandListener(searchMenuItem, registry);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where initViews never assigned netSearchView before
        // teardown.
        if (netSearchView != null) {
            netSearchView.release();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // Up goes through onBackPressed, which also logs the back analytics event.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
