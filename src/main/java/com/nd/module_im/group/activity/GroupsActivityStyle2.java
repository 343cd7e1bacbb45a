/*
 * Shows the user's groups in two swipeable tabs, recent groups and all groups, with a search
 * overlay driven by the toolbar SearchView. onCreate builds views, then the pager and its tab
 * listener, then the click, scroll and group-change listeners, and finally the search fragment.
 * The group-change observer refreshes both lists and is unregistered in onDestroy. Typing a query
 * swaps the tab bar for the search fragment's container, and clearing the query restores the tab
 * bar. A fling or touch scroll in any list hides the soft keyboard.
 */
package com.nd.module_im.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.group.adapter.PagesAdapter;
import com.nd.module_im.group.views.MyGroupsView;
import com.nd.module_im.group.views.RecentGroupsView;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.module_im.search_v2.fragment.SearchFragment;
import com.nd.module_im.search_v2.match.SearchMatchHelper;
import com.nd.module_im.search_v2.source2.SearchSourceFactory;

import java.util.ArrayList;
import java.util.Map;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;

public class GroupsActivityStyle2 extends BaseIMCompatActivity implements AbsListView.OnScrollListener, MyGroupsView.OnGroupItemClickListener {

    ViewPager mViewPager;
    PagesAdapter mAdapter;
    private TabLayout mTablayout;
    MyGroupsView myGroupsView;
    RecentGroupsView recentGroupsView;
    MenuItem mSearchMenu;
    private SearchView mSearchView;
    /**
     * Either restored by tag after recreation or created in addFragment. showSearch forwards
     * non-empty queries to it.
     */
    protected SearchFragment mSearchFragment;
    /**
     * This tag lets addFragment find the fragment that the FragmentManager re-added after
     * recreation, instead of adding a second copy.
     */
    protected static final String TAG_SEARCH_FRAGMENT = "TAG_SEARCH_FRAGMENT";
    private FrameLayout mSearchContent;
    private Toolbar mToolbar;

    /**
     * Every callback except onGroupInitFailed refreshes both tabs, since an add, remove, join or
     * info change can alter recent groups as well as the full list.
     */
    private IGroupChangedObserver mObserver = new IGroupChangedObserver() {
        @Override
        public void onAddGroup(@NonNull Group group) {
            myGroupsView.refresh();
            recentGroupsView.refresh();
        }

        @Override
        public void onCreateGroup(@NonNull Group group) {
            myGroupsView.refresh();
            recentGroupsView.refresh();
        }

        @Override
        public void onGroupInfoChange(Group group, Map<String, Object> map) {
            myGroupsView.refresh();
            recentGroupsView.refresh();
        }

        // On an init failure the lists are left as they are.
        @Override
        public void onGroupInitFailed(Throwable throwable) {

        }

        @Override
        public void onGroupListInit() {
            myGroupsView.refresh();
            recentGroupsView.refresh();
        }

        @Override
        public void onJoinGroupAccept(Group group) {
            myGroupsView.refresh();
            recentGroupsView.refresh();
        }

        @Override
        public void onRemoveGroup(long l) {
            myGroupsView.refresh();
            recentGroupsView.refresh();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_groups_style2);
        final FragmentManager fragmentManager = this.getSupportFragmentManager();
        // Order matters: initComponent finds the pager and tab views that initComponentValue
        // fills, and initEvent needs the two list views created in initComponentValue.
        initComponent();
        initComponentValue();
        initEvent();
        addFragment(fragmentManager, savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before the views detach stops group callbacks from calling refresh on
        // detached views.
        _IMManager.instance.getMyGroups().removeGroupChangedObserver(mObserver);
        myGroupsView.onDetach();
        recentGroupsView.onDetach();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.im_chat_group_list, menu);
        ThemeUtils.setMenuIconFromSkin(menu.findItem(R.id.action_settings),
                R.drawable.general_top_icon_more);
        mSearchMenu = menu.findItem(R.id.chat_menu_search);
        ThemeUtils.setMenuIconFromSkin(mSearchMenu, R.drawable.general_top_icon_search_android);
        // Relies on the search item's action view being a SearchView; otherwise this cast throws.
        mSearchView = (SearchView)mSearchMenu.getActionView();
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // An empty query hides the search results and shows the tabs again. Any other text
                // is trimmed and searched.
                if (TextUtils.isEmpty(newText)) {
                    onSearchCancel();
                } else {
                    onSearchChange(newText);
                }
                return false;
            }
        });
        // The registry is installed as the search item's expand listener. The listener registered
        // on it only logs an event when the item that expands is the search item.
        SearchMatchHelper.ExpandRegistry expandRegistry = SearchMatchHelper.createExpandRegistry(menu);
        MenuItemCompat.setOnActionExpandListener(mSearchMenu, expandRegistry);
        expandRegistry.register(new SearchMatchHelper.ExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                if (menuItem.getItemId() == mSearchMenu.getItemId()) {
                    EventAspect.triggerEvent("IM_group_home", "搜索");
                }
                return false;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar up arrow behaves like the back button, as onSupportNavigateUp does.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        if (item.getItemId() == R.id.chat_menu_join_group) {
            EventAspect.triggerEvent("IM_group_home", "加入群聊");
            startActivity(new Intent(this, SearchGroupsActivity.class));
            return true;
        }

        if (item.getItemId() == R.id.chat_menu_add_group) {
            EventAspect.triggerEvent("IM_group_home", "发起群聊");
            // The current user's URI is passed in the disables list given to the member picker.
            ArrayList<String> disables = new ArrayList<>();
            disables.add(IMGlobalVariable.getCurrentUri());
            // The same limit of 50 appears in the title text and is passed as the picker's member
            // limit.
            String title = getString(R.string.im_chat_select_user_reach_limit, 50);
            // The configuration flag decides which join action the picker receives, the
            // advanced-verification one or the older one.
            if (IMComConfig.isUseAdvancedGroupVerification()) {
                SelectMemberActivity.start(this, disables, new CreateGroupJoinActivity.CreateGroupJoinAction(), 50, title);
            } else {
                SelectMemberActivity.start(this, disables, new CreateOldGroupJoinActivity.CreateOldGroupJoinAction(), 50, title);
            }
            return true;
        }
        // The settings item is only logged here. Returning false leaves it to default menu
        // handling.
        if (item.getItemId() == R.id.action_settings) {
            EventAspect.triggerEvent("IM_group_home", "更多");
        }
        return false;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    protected void addFragment(FragmentManager fragmentManager, Bundle savedInstanceState) {
        // After recreation the FragmentManager has already re-added the fragment, so it is looked
        // up by tag.
        if (savedInstanceState != null) {
            mSearchFragment = (SearchFragment) fragmentManager.findFragmentByTag(TAG_SEARCH_FRAGMENT);
        }
        // A new fragment is created and attached with replace only when none was found.
        if (mSearchFragment == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            mSearchFragment = getSearchFragment();
            mSearchFragment.setScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int i) {
                    // Only fling and touch scroll hide the keyboard; the idle state does not.
                    if (i == SCROLL_STATE_FLING || i == SCROLL_STATE_TOUCH_SCROLL) {
                        handleScrollStateChanged();
                    }
                }

                @Override
                public void onScroll(AbsListView absListView, int i, int i1, int i2) {

                }
            });
            transaction.replace(R.id.fl_search_content, mSearchFragment, TAG_SEARCH_FRAGMENT);
            transaction.commit();
        }
    }

    /**
     * Subclasses may override this to supply a search fragment with a different source.
     */
    protected SearchFragment getSearchFragment() {
        return SearchFragment.newInstance(SearchSourceFactory.createGroupSource());
    }

    protected void initComponent() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.im_chat_my_groups);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mViewPager = (ViewPager) findViewById(R.id.vp_groups_style_2);
        mTablayout = (TabLayout) findViewById(R.id.tabs);
        mSearchContent = (FrameLayout) findViewById(R.id.fl_search_content);
        // The search container stays hidden until a non-empty query arrives.
        mSearchContent.setVisibility(View.GONE);
    }

    protected void initComponentValue() {
        myGroupsView = new MyGroupsView(this);
        recentGroupsView = new RecentGroupsView(this);
        // The argument order makes page 0 recent groups and page 1 all groups. The titles and the
        // tab listener assume this order.
        mAdapter = new PagesAdapter(recentGroupsView, myGroupsView);
        mAdapter.setTitles(getString(R.string.im_chat_recent_groups),
                getString(R.string.im_chat_my_all_groups));
        mViewPager.setAdapter(mAdapter);
        mTablayout.setupWithViewPager(mViewPager);
        // The listener moves the pager itself to the selected tab's page, skipping the move when
        // that page is already current, and logs which tab was chosen.
        mTablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    if (mViewPager.getCurrentItem()!=0) {
                        mViewPager.setCurrentItem(0);
                    }
                    EventAspect.triggerEvent("IM_group_home", "最近群聊");
                } else {
                    if (mViewPager.getCurrentItem()!=1) {
                        mViewPager.setCurrentItem(1);
                    }
                    EventAspect.triggerEvent("IM_group_home", "我的所有群");
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    protected void initEvent() {
        myGroupsView.setOnGroupItemClickListener(this);
        recentGroupsView.setOnGroupItemClickListener(this);
        myGroupsView.setOnScrollListener(this);
        recentGroupsView.setOnScrollListener(this);
        // Paired with the removal in onDestroy.
        _IMManager.instance.getMyGroups().addGroupChangedObserver(mObserver);

    }

    @Override
    public void onItemClick(View view, Group group) {
        // A null group is ignored.
        if (group != null) {
            EventAspect.triggerEvent("IM_group_home", "进入聊天");
            ActivityUtil.goChatActivity(this, String.valueOf(group.getGid()), group.getConvid(),
                    group.getGroupName(), true);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        // Same rule as the search fragment's scroll listener: only fling or touch scroll hide the
        // keyboard.
        if (i == SCROLL_STATE_FLING || i == SCROLL_STATE_TOUCH_SCROLL) {
            handleScrollStateChanged();
        }
    }

    final void handleScrollStateChanged() {
        ActivityUtil.hideSoftInput(this);
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {

    }

    private void hideSearch() {
        mTablayout.setVisibility(View.VISIBLE);
        mSearchContent.setVisibility(View.GONE);
    }

    void showSearch(String query) {
        // An empty query only makes the tab bar visible and leaves the search container as it was.
        // A non-empty query hides the tabs, shows the container and runs the search.
        if (TextUtils.isEmpty(query)) {
            mTablayout.setVisibility(View.VISIBLE);
        } else {
            mTablayout.setVisibility(View.GONE);
            mSearchContent.setVisibility(View.VISIBLE);
            mSearchFragment.search(query);
        }
    }

    final void onSearchCancel() {
        hideSearch();
    }

    @Override
    public void onBackPressed() {
        EventAspect.triggerEvent("IM_group_home", "返回");
        super.onBackPressed();
    }

    final void onSearchChange(String newText) {
        // Skipped while the activity is finishing, so no search starts after it begins to close.
        if (!isFinishing()) {
            // Trimming turns " abc " into "abc". A whitespace-only entry becomes empty and takes
            // the empty branch of showSearch.
            String query = newText.trim();
            showSearch(query);
        }
    }
}
