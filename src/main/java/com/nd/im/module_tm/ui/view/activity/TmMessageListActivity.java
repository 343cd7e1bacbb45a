/*
 * Shows the scheduled-message tasks of one conversation in a pull-to-refresh list and lets the
 * user open the screen for creating a new one. onCreate inflates the layout, finds the views,
 * reads the user and conversation ids from the intent, builds the adapter and presenter, loads
 * right away, and only then wires the listeners. The presenter reports back through the
 * SessionListView callbacks. These turn the refresh spinner on and off, and they edit the
 * adapter's own item list in place before notifying it. onDestroy releases the presenter, the
 * adapter with its item views, and the shared task manager.
 */
package com.nd.im.module_tm.ui.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.nd.im.module_tm.R;
import com.nd.im.module_tm.sdk.TmTaskManager;
import com.nd.im.module_tm.sdk.message.TmTask;
import com.nd.im.module_tm.ui.presenter.SessionListPresenter;
import com.nd.im.module_tm.ui.presenter.impl.SessionListPresenterImpl;
import com.nd.im.module_tm.ui.util.ChatMediaUtils;
import com.nd.im.module_tm.ui.util.ToastUtils2;
import com.nd.im.module_tm.ui.view.adapter.MessageListAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class TmMessageListActivity extends TmBaseActivity implements SessionListPresenter.SessionListView {
    private Toolbar                 toolbar;
    private SwipeRefreshLayout      refreshLayout;
    private ListView                listView;
    private View                    emptyView;
    private Button                  newButton;
    private MessageListAdapter      adapter;
    private SessionListPresenterImpl presenter;

    private String                  uid;
    private String                  convId;

    /**
     * Boolean.FALSE unboxes to false, so the print never runs; the block only keeps a reference to
     * Hack in the class.
     */
    public TmMessageListActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The extra keys "uid" and "convid" must match the ones initData reads; with other keys both
     * ids would come back null.
     */
    public static void start(@NonNull Context context, @NonNull String uid, @NonNull String convId) {
        Intent intent = new Intent(context, TmMessageListActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("convid", convId);
        context.startActivity(intent);
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle(R.string.tm_timingmsg);
        }

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srLayout);
        // The spinner starts at offset 0 and is pulled down to the dimension-resource offset,
        // scaling as it goes.
        refreshLayout.setProgressViewOffset(true, 0,
                getResources().getDimensionPixelSize(R.dimen.tm_swipe_refresh_progress_offset));
        refreshLayout.setColorSchemeResources(R.color.tm_swipe_refresh_scheme_color);

        listView = (ListView)findViewById(R.id.list_message);

        emptyView = findViewById(R.id.ll_nodata);

        newButton = (Button) findViewById(R.id.btn_new);
    }

    private void initData() {
        Intent intent = getIntent();
        uid = intent.getStringExtra("uid");
        convId = intent.getStringExtra("convid");

        // Adapter and presenter are created only when absent, so a second initData call reuses
        // them; listView must already have been found by initViews.
        if (adapter == null) {
            adapter = new MessageListAdapter(this, uid);
            listView.setAdapter(adapter);
        }

        if (presenter == null) {
            presenter = new SessionListPresenterImpl(this);
        }

        // Loads at once, so the first list appears without a swipe.
        loadMessages();
    }

    private void initListeners() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onRefresh() {
                // check network available
                if (!ChatMediaUtils.isNetworkAvailable(TmMessageListActivity.this)) {
                    ToastUtils2.showToast(TmMessageListActivity.this, R.string.tm_network_not_available);
                    onLoadComplete();
                } else {
                    loadMessages();
                }
            }

        });

        newButton.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                if (!ChatMediaUtils.isNetworkAvailable(TmMessageListActivity.this)) {
                    ToastUtils2.showToast(TmMessageListActivity.this, R.string.tm_network_not_available);
                } else {
                    // uid and convId are read when the click happens, so the values set by
                    // initData are the ones passed on.
                    TmCreateMessageActivity.launch(TmMessageListActivity.this, uid, convId);
                }
            }
        });
    }

    private void updateEmptyView() {
        // The empty view shows only when an adapter exists and holds no items; with no adapter it
        // stays hidden.
        if (adapter != null && adapter.getCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
        else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadComplete() {
        // Presenter callback that stops the spinner; the offline swipe path calls it directly too.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    public void loadMessages() {
        // Does nothing before initData has created the presenter.
        if (presenter != null) {
            presenter.loadSessionList(convId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tm_message_list_activity);
        // Order matters: initData needs listView from initViews, and the refresh listener calls
        // loadMessages, which needs the presenter made in initData.
        initViews();
        initData();
        initListeners();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.tm_message_list_menu, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            presenter.release();
        }

        if (adapter != null) {
            adapter.release();
        }

        // The shared TmTaskManager instance is released as well, after this screen's own presenter
        // and adapter.
        TmTaskManager.INSTANCE.release();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        if (item.getItemId() == R.id.tm_action_new) {
            // check network available
            if (!ChatMediaUtils.isNetworkAvailable(this)) {
                ToastUtils2.showToast(this, R.string.tm_network_not_available);
            } else {
                // With 10 or more tasks listed the menu shows the limit toast instead; for example
                // 9 tasks opens the create screen, 10 does not.
                if (adapter.getCount() >= 10) {
                    ToastUtils2.showToast(this, R.string.tm_message_list_new_limit_toast);
                } else {
                    TmCreateMessageActivity.launch(this, uid, convId);
                }
            }
        }
        else {
            // Other items, such as the home-up arrow, go to the base class.
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    public void onSessionsLoaded(List<TmTask> tasks) {
        if (adapter != null) {
            // The adapter keeps this list object itself, so the in-place edits in the callbacks
            // below change that same list.
            adapter.setItems(tasks);
            updateEmptyView();
        }
    }

    @Override
    public void onLoadError(Throwable e) {
        // The list keeps what it held before; only the empty view is refreshed and an error toast
        // shown.
        updateEmptyView();
        ToastUtils2.showToast(this, R.string.tm_message_list_get_message_list_failed);
    }

    @Override
    public void onLoadStart() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void onSessionRemoved(long taskId) {
        if (adapter != null) {
            List<TmTask> list = adapter.getItems();
            // Linear search by task id; only the first match is removed, and when none matches the
            // list is unchanged but still re-notified.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getTaskId() == taskId) {
                    list.remove(i);
                    break;
                }
            }

            adapter.notifyDataSetChanged();
            updateEmptyView();
        }
    }

    @Override
    public void onSessionCreated(TmTask newSession) {
        if (adapter != null && newSession != null) {
            // Index 0 puts the new task at the top of the list.
            adapter.getItems().add(0, newSession);
            adapter.notifyDataSetChanged();
            updateEmptyView();
        }
    }

    @Override
    public void onSessionModified(TmTask modifiedSession) {
        // Replaces the matching task in place; the item count does not change, so the empty view
        // is left alone.
        if (adapter != null && modifiedSession != null) {
            List<TmTask> list = adapter.getItems();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getTaskId() == modifiedSession.getTaskId()) {
                    list.set(i, modifiedSession);
                    break;
                }
            }

            adapter.notifyDataSetChanged();
        }
    }
}
