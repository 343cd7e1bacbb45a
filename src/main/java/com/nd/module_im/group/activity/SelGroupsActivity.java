/*
 * Lets the user pick groups and returns them to the calling activity. start() packs role, title,
 * preselected ids and a limit into the intent, and initData turns them into one
 * GroupMemberSelection that is handed to the recent-groups page, the all-groups page, the search
 * layout and the bottom bar. Typing a query hides the tabs and pager and shows the search layout;
 * clearing it brings them back. The OK button turns the selected ids into maps of id, name and
 * avatar and finishes with RESULT_OK. onCreate must run initData before initComponentValue, which
 * hands out the selection.
 */
package com.nd.module_im.group.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.group.adapter.PagesAdapter;
import com.nd.module_im.group.bean.GroupMemberSelection;
import com.nd.module_im.group.views.SelGroupsMyGroupsView;
import com.nd.module_im.group.views.SelGroupsRecentGroupsView;
import com.nd.module_im.group.widget.SelGroupsBottomLayout;
import com.nd.module_im.group.widget.SelGroupsSearchLayout;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.module_im.search_v2.match.SearchMatchHelper;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

public class SelGroupsActivity extends BaseIMCompatActivity implements View.OnClickListener {

    /**
     * Intent and result keys; initData, start and setResult use matching literal strings, so a key
     * change must be made in both places.
     */
    public static final String KEY_PARAM_LIMITSIZE = "limitSize";
    public static final String KEY_PARAM_ROLE = "role";
    public static final String KEY_PARAM_SELECTED = "selGids";
    public static final String KEY_PARAM_TITLE = "title";
    public static final String KEY_RESULT_GINFO = "gInfos";
    public static final String KEY_RESULT_ITEM_GAVATAR = "gAvatar";
    public static final String KEY_RESULT_ITEM_GID = "gid";
    public static final String KEY_RESULT_ITEM_GNAME = "gName";
    /**
     * Passed as the "role" extra; initData adds one before looking up the SDK role.
     */
    public static final int ROLE_TYPE_ADMIN = 1;
    public static final int ROLE_TYPE_ALL = 0;
    public static final int ROLE_TYPE_CREATOR = 2;
    private PagesAdapter mAdapter;
    MenuItem mSearchMenu;
    private SearchView mSearchView;
    private SelGroupsBottomLayout mSelGroupsLayout;
    private GroupMemberSelection mSelGroupsParam;
    private SelGroupsSearchLayout mSelGroupsSearchLayout;
    private TabLayout mTablayout;
    private String mTitle;
    private Toolbar mToolbar;
    ViewPager mViewPager;
    private SelGroupsMyGroupsView myGroupsView;
    private SelGroupsRecentGroupsView recentGroupsView;
    private List<String> mSelGroups = new ArrayList();

    public SelGroupsActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Missing extras fall back to role 0, limit 0 and an empty id list; e.g. ROLE_TYPE_CREATOR 2
     * is looked up as 3.
     */
    private void initData() {
        // the SDK's role values are offset by one from the ROLE_TYPE_ constants
        int role = getIntent().getIntExtra("role", 0) + 1;
        mTitle = getIntent().getStringExtra("title");
        ArrayList selGroups = getIntent().getStringArrayListExtra("selGids");
        // An absent list becomes empty so the selection never holds null.
        if (selGroups == null) {
            selGroups = new ArrayList();
        }

        int limitSize = getIntent().getIntExtra("limitSize", 0);
        mSelGroupsParam = new GroupMemberSelection(GroupMemberRole.getGroupMemberRoleByValue(role), selGroups, limitSize);
    }

    /**
     * Only visibility changes; the search layout keeps whatever it last showed.
     */
    final void onSearchCancel() {
        mSelGroupsSearchLayout.setVisibility(View.GONE);
        mTablayout.setVisibility(View.VISIBLE);
        mViewPager.setVisibility(View.VISIBLE);
    }

    /**
     * Each view is swapped only when needed, and every change forwards the key to the search
     * layout.
     */
    final void onSearchChange(String key) {
        if (mTablayout.getVisibility() == View.VISIBLE) {
            mTablayout.setVisibility(View.GONE);
        }

        if (mViewPager.getVisibility() == View.VISIBLE) {
            mViewPager.setVisibility(View.GONE);
        }

        if (mSelGroupsSearchLayout.getVisibility() == View.GONE) {
            mSelGroupsSearchLayout.setVisibility(View.VISIBLE);
        }

        mSelGroupsSearchLayout.searchGroups(key);
    }

    /**
     * Ids must be numeric strings, since Long.parseLong throws otherwise; the name comes from the
     * local group cache and falls back to the id itself when the group is not cached.
     */
    private void setResult() {
        ArrayList resultList = new ArrayList();
        Iterator groupIds = mSelGroupsParam.getMembers().iterator();

        while (groupIds.hasNext()) {
            String result = (String) groupIds.next();
            HashMap map = new HashMap();
            map.put("gid", result);
            Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(Long.parseLong(result));
            if (group != null) {
                map.put("gName", group.getGroupName());
            } else {
                map.put("gName", result);
            }

            map.put("gAvatar", AvatarManger.instance.getDisplayUri(EntityGroupType.GROUP, result));
            resultList.add(map);
        }

        Intent intent = new Intent();
        // The caller reads an ArrayList of HashMaps with keys gid, gName and gAvatar under this
        // extra.
        intent.putExtra("gInfos", resultList);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * The caller receives the chosen groups in onActivityResult with this requestCode.
     */
    public static void start(Activity activity, int requestCode, int role, String title, ArrayList<String> selGids,
            int limitSize) {
        Intent intent = new Intent(activity, SelGroupsActivity.class);
        intent.putExtra("role", role);
        intent.putExtra("title", title);
        intent.putExtra("selGids", selGids);
        intent.putExtra("limitSize", limitSize);
        activity.startActivityForResult(intent, requestCode);
    }

    protected void initComponent() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.im_chat_my_groups);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mViewPager = (ViewPager) findViewById(R.id.vp_groups_style_2);
        mTablayout = (TabLayout) findViewById(R.id.tabs);
        mSelGroupsLayout = (SelGroupsBottomLayout) findViewById(R.id.layout_sel_groups_bottom);
        mSelGroupsSearchLayout = (SelGroupsSearchLayout) findViewById(R.id.sel_groups_search_layout);
    }

    protected void initComponentValue() {
        myGroupsView = new SelGroupsMyGroupsView(this);
        recentGroupsView = new SelGroupsRecentGroupsView(this);
        // Pager position 0 is the recent-groups view and position 1 the all-groups view, matching
        // the titles set below.
        mAdapter = new PagesAdapter(recentGroupsView, myGroupsView);
        mAdapter.setTitles(getString(R.string.im_chat_recent_groups), getString(R.string
                .im_chat_my_all_groups));
        mViewPager.setAdapter(mAdapter);
        mTablayout.setupWithViewPager(mViewPager);
        // The listener moves the pager itself to the chosen tab and logs an analytics event with a
        // label per tab.
        mTablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    if (mViewPager.getCurrentItem() != 0) {
                        mViewPager.setCurrentItem(0);
                    }

                    EventAspect.triggerEvent("IM_group_home", "最近群聊");
                } else {
                    if (mViewPager.getCurrentItem() != 1) {
                        mViewPager.setCurrentItem(1);
                    }

                    EventAspect.triggerEvent("IM_group_home", "我的所有群");
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
        // A caller-given title overrides the default set in initComponent.
        if (!TextUtils.isEmpty(mTitle)) {
            mToolbar.setTitle(mTitle);
        }

        // All four views share one selection object, so they all see the same chosen ids.
        myGroupsView.setSelGroupsParam(mSelGroupsParam);
        recentGroupsView.setSelGroupsParam(mSelGroupsParam);
        mSelGroupsLayout.setSelGroupsParam(mSelGroupsParam);
        mSelGroupsSearchLayout.setSelGroupsParam(mSelGroupsParam);
    }

    protected void initEvent() {
        // The bottom bar's OK button reports to onClick.
        mSelGroupsLayout.setOnOkButtonListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            setResult();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_sel_groups);
        // Its return value is not used.
        getSupportFragmentManager();
        initData();
        initComponent();
        initComponentValue();
        initEvent();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.im_chat_sel_groups, menu);
        mSearchMenu = menu.findItem(R.id.chat_menu_search);
        ThemeUtils.setMenuIconFromSkin(mSearchMenu, R.drawable.general_top_icon_search_android);
        mSearchView = (SearchView) mSearchMenu.getActionView();
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Trimming first means a whitespace-only query restores the tabs.
                String key = newText.trim();
                if (TextUtils.isEmpty(key)) {
                    onSearchCancel();
                } else {
                    onSearchChange(key);
                }

                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });
        // The registry handles expand and collapse of the search item; the listener registered
        // here logs an event when the search item is expanded.
        SearchMatchHelper.ExpandRegistry expandRegistry = SearchMatchHelper.createExpandRegistry(menu);
        MenuItemCompat.setOnActionExpandListener(mSearchMenu, expandRegistry);
        expandRegistry.register(new SearchMatchHelper.ExpandListener() {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                return false;
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                if (item.getItemId() == mSearchMenu.getItemId()) {
                    EventAspect.triggerEvent("IM_group_home", "搜索");
                }

                return false;
            }
        });
        return true;
    }

    @Override
    protected void onDestroy() {
        // Both page views are released here; onCreate always creates them.
        myGroupsView.release();
        recentGroupsView.release();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Leaves through onBackPressed without calling setResult, so the caller gets
        // RESULT_CANCELED.
        if (item.getItemId() == 16908332) {
            onBackPressed();
            return true;
        } else {
            return false;
        }
    }
}
