/*
 * Builds a search screen for forum sections with a toolbar search box, a grid of categories and a
 * flowing list of hot tags. initData inflates the layout, attaches CategoryAdapter to the grid and
 * starts two SectionTask requests, task 4108 for tags and task 4101 for categories. Both report
 * back through processOnPostExecute, which switches on the task id to fill the tag layout or the
 * adapter. Submitting a query opens SearchCommunityResultActivity with the text in the "keyWord"
 * extra, and tapping a category or tag opens CommunityCategoryActivity. The reload callback
 * repeats both requests.
 */
package com.nd.schoollife.ui.community.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.nd.android.forum.bean.section.ForumCategoryInfo;
import com.nd.android.forum.bean.section.ForumCategoryList;
import com.nd.android.forum.bean.tag.ForumTagInfo;
import com.nd.android.forum.bean.tag.ForumTagList;
import com.nd.android.skin.compat.SkinSearchView;
import com.nd.schoollife.common.utils.EventTracker;
import com.nd.schoollife.common.utils.log.Logger2;
import com.nd.schoollife.common.utils.ToastUtil2;
import com.nd.schoollife.ui.common.base.BaseFragmentActivity;
import com.nd.schoollife.ui.common.base.listener.ReloadClickListener;
import com.nd.schoollife.ui.common.base.listener.TaskResultListener;
import com.nd.schoollife.ui.common.task.CallStyle;
import com.nd.schoollife.ui.common.widget.FlowLayout;
import com.nd.schoollife.ui.community.section.SectionTask;
import com.nd.sdp.android.common.res.StyleUtils;

import java.util.List;

import lib.dependency.nd.com.forumui.R;

public class SearchCommunityActivity extends BaseFragmentActivity implements TaskResultListener, ReloadClickListener {

    private GridView categoryGrid;
    private CategoryAdapter categoryAdapter;
    private FlowLayout tagLayout;
    private long startTime = 0;

    /**
     * Stays null until onCreateOptionsMenu takes it from the menu item's action view.
     */
    private SkinSearchView searchView;

    /**
     * Starts the tag request (task 4108) with the string arguments "0" and "20". Its result
     * reaches processOnPostExecute, which passes it to showHotTags.
     */
    private void initViews() {
        SectionTask task = new SectionTask(this, 4108, CallStyle.CALL_STYLE_INIT, this);
        task.start(new String[] { "0", "20" });
    }

    /**
     * The category list starts null, so getCount is 0 until setCategories is called. setCategories
     * stores the caller's list reference, and the caller must then call notifyDataSetChanged, as
     * processOnPostExecute does.
     */
    class CategoryAdapter extends BaseAdapter {

        private List<ForumCategoryInfo> categories;

        private Context context;

        public CategoryAdapter(Context _context) {
            this.context = _context;
        }

        public void setCategories(List<ForumCategoryInfo> categories) {
            this.categories = categories;
        }

        @Override
        public int getCount() {
            return categories == null ? 0 : categories.size();
        }

        @Override
        public Object getItem(int arg0) {
            // With a list present this is a plain List.get, so an out-of-range position throws.
            return categories == null ? null : categories.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            // Every row reports id 0, so ids cannot tell rows apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup root) {
            TextView title;
            // A new row is inflated only when no recycled view is given. Its TextView is kept in a
            // ViewHolder tag, so recycled rows skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.forum_search_community_category_item, null);
                title = (TextView) convertView.findViewById(R.id.tv_search_community_category);
                ViewHolder holder = new ViewHolder();
                holder.title = title;
                convertView.setTag(holder);
            } else {
                title = ((ViewHolder) convertView.getTag()).title;
            }
            if (categories != null) {
                // Binding happens only for an in-range, non-null entry. Otherwise the row keeps
                // whatever text and listener it already had.
                if (categories.size() > position && categories.get(position) != null) {
                    title.setText(categories.get(position).getName());
                    // Id and name are copied into finals so the click listener captures this
                    // position's values. The listener is replaced on every bind.
                    final String categoryId = categories.get(position).getId();
                    final String categoryName = categories.get(position).getName();
                    title.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            EventTracker.getInstance().trackEvent(SearchCommunityActivity.this, "social_forum_search_action_click_category");
                            openCategory(context, categoryId, categoryName);
                        }
                    });
                }
            }

            return convertView;
        }
    }

    private static class ViewHolder {
        public TextView title;
    }

    // Sets the grid height to the sum of its row heights, three items per row.
    public static void fitGridHeight(GridView gv) {
        if (gv == null) {
            return;
        }
        ListAdapter adapter = gv.getAdapter();
        if (adapter == null) {
            return;
        }
        int parentWidth = 0;
        int count = 0;
        // The row count is the item count divided by three, rounded up. For example, 7 items gives
        // 7/3 = 2 with remainder 1, so 3 rows. Only the first item of each row (indexes 0, 3, 6)
        // is measured.
        count = adapter.getCount() / 3;
        if (adapter.getCount() % 3 > 0) {
            count += 1;
        }
        for (int i = 0; i < count; i++) {
            int index = i * 3;
            // Passing a null convertView makes the adapter inflate a throwaway row for measuring,
            // so visible rows are not touched.
            View itemView = adapter.getView(index, null, gv);
            // A measure spec of 0 means UNSPECIFIED, so the row reports the height it wants
            // without a width limit.
            itemView.measure(0, 0);
            parentWidth += itemView.getMeasuredHeight();
        }
        // This assumes the grid already has layout params, which it does once setContentView has
        // attached it.
        ViewGroup.LayoutParams p = gv.getLayoutParams();
        p.height = parentWidth;
        gv.setLayoutParams(p);
    }

    /**
     * The layout is cleared first, so each call shows only the given list. A null entry still adds
     * an inflated view, but with no text and no click handler.
     */
    private void showHotTags(ForumTagList tags) {
        List<ForumTagInfo> items = tags.getItems();
        if (items == null) {
            return;
        }
        tagLayout.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            View tagview = LayoutInflater.from(this).inflate(R.layout.forum_hot_key_item_view, null);
            TextView tagtext = (TextView) tagview.findViewById(R.id.tv_hot_key_item_view_tag);
            TextView tagcount = (TextView) tagview.findViewById(R.id.tv_hot_key_item_view_count);
            ForumTagInfo tagIfo = items.get(i);
            if (tagIfo != null) {
                String name = tagIfo.getName();
                // Names longer than four characters are cut to four plus "...". For example,
                // "abcdefg" becomes "abcd...", while a name of exactly four characters is shown
                // whole.
                if (!TextUtils.isEmpty(name) && name.length() > 4) {
                    tagtext.setText(name.substring(0, 4) + "...");
                } else {
                    tagtext.setText(name);
                }
                int heat = tagIfo.getHeat();

                // A heat of 0 hides the count, 1500 shows "999+", and 42 shows "42".
                if (heat == 0) {
                    tagcount.setVisibility(View.GONE);
                } else if (heat > 999) {
                    tagcount.setText("999+");
                    tagcount.setVisibility(View.VISIBLE);
                } else {
                    tagcount.setText("" + heat);
                    tagcount.setVisibility(View.VISIBLE);
                }
                // The click uses the full, untruncated name and a null category id, so
                // openCategory sends only the name extra.
                final String tagName = tagIfo.getName();
                tagview.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        EventTracker.getInstance().trackEvent(SearchCommunityActivity.this, "social_forum_search_action_click_tag");
                        openCategory(SearchCommunityActivity.this, null, tagName);
                    }
                });
            }
            tagLayout.addView(tagview);
        }
    }

    /**
     * The key must be non-null, because trim is called on it. Blank text shows a toast and returns
     * false. Otherwise the untrimmed key is passed on and the result is true.
     */
    public static boolean searchCommunity(Activity activity, String key) {
        if (TextUtils.isEmpty(key.trim())) {
            ToastUtil2.showToast(activity, activity.getString(R.string.forum_search_content_empty));
            return false;
        }
        Intent intent = new Intent(activity, SearchCommunityResultActivity.class);
        intent.putExtra("keyWord", key);
        activity.startActivity(intent);
        return true;
    }

    /**
     * category_id is added only when it is non-empty, while category_name is always added. The
     * activity is started from the Activity that StyleUtils derives from the given context, and
     * the method always returns true.
     */
    public static boolean openCategory(Context context, String categoryId, String categoryName) {
        Intent intent = new Intent(context, CommunityCategoryActivity.class);
        if (!TextUtils.isEmpty(categoryId)) {
            intent.putExtra("category_id", categoryId);
        }
        intent.putExtra("category_name", categoryName);
        StyleUtils.contextThemeWrapperToActivity(context).startActivity(intent);
        return true;
    }

    /**
     * Starts the category request (task 4101) with no arguments. Its result is handled in
     * processOnPostExecute.
     */
    private void loadCategories() {
        SectionTask task = new SectionTask(this, 4101, CallStyle.CALL_STYLE_INIT, this);
        task.start(new String[] {});
    }

    @Override
    protected View createHeaderView(Context context) {
        startTime = System.currentTimeMillis();
        return null;
    }

    @Override
    protected void onInitialize(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        EventTracker.getInstance().trackEvent(this, "social_forum_view_search_section");
        // The layout must be set before any findViewById call. The adapter is attached before the
        // requests start, so the 4101 result always finds categoryAdapter set.
        setContentView(R.layout.forum_activity_search_community);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.forum_search_forum);

        categoryGrid = (GridView) findViewById(R.id.gv_search_community_category);
        tagLayout = (FlowLayout) findViewById(R.id.flowLayout);
        tagLayout.setOrientation(LinearLayout.HORIZONTAL);

        categoryAdapter = new CategoryAdapter(this);
        categoryGrid.setAdapter(categoryAdapter);

        // Both requests run at once and may finish in either order. Each result touches only its
        // own view, so the order does not matter.
        initViews();
        loadCategories();

    }

    @Override
    protected void initListeners() {
        // Registers this activity so that onReloadClicked reruns both requests.
        setReloadClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.forum_toolbar_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.forum_search);
        setMenuIconFromSkin(searchItem, R.drawable.general_top_icon_search_android);
        searchView = (SkinSearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                EventTracker.getInstance().trackEvent(SearchCommunityActivity.this, "social_forum_search_action_search_title");
                // Returning true marks the submit as handled, even when searchCommunity rejects
                // blank text. Returning false from onQueryTextChange leaves text edits to
                // SearchView's default behaviour.
                searchCommunity(SearchCommunityActivity.this, query);

                return true;
            }

            @Override
            public boolean onQueryTextChange(String arg0) {
                return false;
            }
        });

        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // Both callbacks return true, so the search item is allowed to expand and
                // collapse.
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                return true;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void processOnPostExecute(int taskId, CallStyle callStyle, Object objArr) {
        switch (taskId) {
            case 4108:
                // Only a result that is not a ForumTagList counts as a failure. A tag list with
                // null items is logged as a success but shows nothing.
                boolean exeSuc = true;
                if (objArr != null && objArr instanceof ForumTagList) {
                    ForumTagList tagList = (ForumTagList) objArr;
                    if (tagList.getItems() != null) {
                        showHotTags(tagList);
                    }
                } else {
                    exeSuc = false;
                }
                Logger2.log(SearchCommunityActivity.class.getSimpleName(), " 版块搜索获取标签接口 isSuccess=" + exeSuc);
                break;
            case 4101:
                boolean isSuc = false;
                if (objArr != null && objArr instanceof ForumCategoryList) {
                    isSuc = true;
                    ForumCategoryList categoryList = (ForumCategoryList) objArr;
                    if (categoryList.getItems() != null) {
                        // The order matters here: the adapter must hold the new list before
                        // fitGridHeight measures it, or the height would come from the old count.
                        categoryAdapter.setCategories(categoryList.getItems());
                        categoryAdapter.notifyDataSetChanged();
                        fitGridHeight(categoryGrid);
                    }
                }
                Logger2.log(SearchCommunityActivity.class.getSimpleName(), " 版块搜索获取分类接口 isSuccess=" + isSuc);
                break;
            default:
                break;
        }
    }

    @Override
    public void onReloadClicked() {
        startTime = System.currentTimeMillis();
        initViews();
        loadCategories();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves exactly like the back key.
        onBackPressed();
        return true;
    }

}
