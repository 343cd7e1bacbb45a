/*
 * Screen that lists sub-psp chat items in a RecyclerView, driven by SubPspPresenter through the
 * ISubPspPresenter.IView callbacks. onCreate builds the views, then the adapter, then the
 * presenter. The presenter gets the adapter's SortedList through getSortedList and reports back
 * through toast and the progress methods. Each onResume asks the presenter to load again, and
 * onDestroy releases item view holders before stopping the presenter.
 */
package com.nd.module_im.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.util.SortedList;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.common.widget.FixLinearLayoutManager;
import com.nd.module_im.im.adapter.RecentContactAdapter;
import com.nd.module_im.im.chatlist.ChatItemContract;
import com.nd.module_im.im.presenter.ISubPspPresenter;
import com.nd.module_im.im.presenter.impl.SubPspPresenter;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.module_im.im.widget.ChatItemViewHolder;
import com.nd.module_im.im.widget.chat_listitem.ItemSpacingDecoration;
import com.nd.module_im.search_v2.activity.SearchTypesActivity;
import com.nd.sdp.imapp.fix.Hack;

public class SubPspsActivity extends BaseIMCompatActivity implements ISubPspPresenter.IView {
    protected Toolbar toolbar;
    private RecentContactAdapter adapter;
    protected RecyclerView recyclerView;
    protected ISubPspPresenter presenter;
    protected ProgressBar progressBar;

    public SubPspsActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, SubPspsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.im_chat_activity_sub_psps);
        // Order matters: initRecyclerView needs recyclerView from initViews, and the presenter is
        // created last so that the adapter behind getSortedList already exists when it starts.
        initViews();
        initRecyclerView();
        initPresenter();
    }

    protected void initPresenter() {
        presenter = new SubPspPresenter(this);
        presenter.init();
        // Progress is shown right after init; only dismissProgress hides it again.
        showProgress();
    }

    protected void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The action bar's own title is switched off and the title is set on the toolbar
            // itself.
            actionBar.setDisplayShowTitleEnabled(false);
        }
        toolbar.setTitle(R.string.im_chat_sub_psp_group);
        recyclerView = (RecyclerView) findViewById(R.id.rv_sub_psp);
        progressBar = (ProgressBar) findViewById(R.id.pb_load_progress);
    }


    @Override
    public void dismissProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    protected void initRecyclerView() {
        adapter = new RecentContactAdapter(this);
        recyclerView.setAdapter(adapter);
        RecyclerView.LayoutManager manager = new FixLinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        ItemSpacingDecoration decoration = new ItemSpacingDecoration(this, 0);
        recyclerView.addItemDecoration(decoration);
        // Lets the RecyclerView skip measuring itself again when the adapter's contents change.
        recyclerView.setHasFixedSize(true);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.im_chat_subpsps, menu);
        ThemeUtils.setMenuIconFromSkin(menu.findItem(R.id.chat_menu_search),
                R.drawable.general_top_icon_search_android);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.chat_menu_search) {
            // Search consumes the click by returning true; up behaves like back.
            return openSearch();
        } else if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private boolean openSearch() {
        // Records an analytics event before launching search, and passes the toolbar's search item
        // view to SearchTypesActivity.launch.
        EventAspect.triggerEvent("IM_home_nav", "\u641c\u7d22");
        SearchTypesActivity.launch(this, this.toolbar.findViewById(R.id.chat_menu_search));
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate, so the list is
        // refreshed each time the screen returns.
        presenter.getSubPsp(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only holders currently attached as children are visited. Each ChatItemViewHolder is
        // released before the presenter quits.
        int count = recyclerView.getChildCount();
        for (int i = 0; i < count; ++i) {
            View view = recyclerView.getChildAt(i);
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
            if(holder instanceof ChatItemViewHolder) {
                ((ChatItemViewHolder)holder).release();
            }
        }
        presenter.quit();
    }

    @Override
    public void toast(int resId) {
        ToastUtils.display(this, resId);
    }

    @Override
    public SortedList<ChatItemContract> getSortedList() {
        // Returns the adapter's own sorted list, so the presenter works on the same list the
        // adapter displays.
        return adapter.getRecentContacts();
    }
}
