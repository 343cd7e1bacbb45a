/*
 * Shows a grid of recommended users to send flowers to and tracks which of them have been sent
 * one. onCreate reads the item type, registers with ResultDispatcher, builds the views, and then
 * loadData fetches recommended user ids from RecommendCache on the FlowerManager executor. The
 * worker posts message 1 (users ready) or 2 (error text) to FlowerTaskHandler, which updates the
 * grid and hides the progress dialog on the handler's thread. The toolbar button reloads unless a
 * load is running, onResult marks a matching user as sent, and onDestroy clears the cache and
 * unregisters the listener.
 */
package com.nd.android.flower.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.GridView;

import com.nd.android.backpacksystem.sdk.bean.FlowerUserInfo;
import com.nd.android.backpacksystem.sdk.dao.FlowerSendStatusDao;
import com.nd.android.flower.R;
import com.nd.android.flower.adapter.FlowerSendUserAdapter;
import com.nd.android.flower.data.FlowerManager;
import com.nd.android.flower.data.RecommendCache;
import com.nd.android.flower.data.ResultDispatcher;
import com.nd.android.flower.errors.ErrorMessages;
import com.nd.android.flower.listener.ResultListener;
import com.nd.android.flower.send.EventTracker;
import com.nd.android.flower.send.ToastUtils2;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.smartcan.frame.exception.DaoException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import utils.EventAspect;

public class FlowerTaskActivity extends SocialBaseCompatActivity implements ResultListener {
    /**
     * Holds this activity. It is used for the adapter, the dialog, toasts and error texts,
     * including from the worker thread.
     */
    private Context context;

    /**
     * Set true when the worker starts and false after it succeeds or catches a DaoException;
     * onOptionsItemSelected reads it to refuse a second reload.
     */
    private boolean loading;
    /**
     * Created lazily by showProgress and reused by later reloads.
     */
    private ProgressDialog progressDialog;
    private GridView gridView;
    private FlowerSendUserAdapter adapter;
    private FlowerSendStatusDao sendStatusDao;
    /**
     * Comes from the "item_type" extra, 0 when absent, and is passed to the adapter.
     */
    private int itemType;

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the activity, so
     * messages from the worker are handled there rather than on the executor.
     */
    private FlowerTaskHandler handler = new FlowerTaskHandler(this);
    /**
     * Replaced with a fresh list by each load on the worker thread, then read by the handler and
     * by onResult; it stays null until the first load runs.
     */
    private List<FlowerUserInfo> users;

    class FlowerTaskHandler extends Handler {

        private WeakReference<FlowerTaskActivity> activityRef;

        public FlowerTaskHandler(FlowerTaskActivity activity) {
            super();
            // Held weakly; handleMessage does nothing once the activity is no longer reachable.
            activityRef = new WeakReference<FlowerTaskActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef != null && activityRef.get() != null) {
                // 1: recommendations loaded, 2: loading failed with an error text
                switch (msg.what) {
                    case 1:
                        // Hands the list built by the worker to the adapter before reattaching it,
                        // so the grid redraws with the new users.
                        adapter.setUsers(users);
                        gridView.setAdapter(adapter);
                        hideProgress();
                        break;
                    case 2:
                        // A message 2 without text only hides the dialog and shows no toast.
                        if (msg.obj != null) {
                            ToastUtils2.showText(context, (String) msg.obj);
                        }
                        hideProgress();
                        break;
                }
            }
        }
    }


    private void initFields() {
        context = this;

        itemType = getIntent().getIntExtra("item_type", 0);
        adapter = new FlowerSendUserAdapter(context, itemType);
        sendStatusDao = new FlowerSendStatusDao();
        // Registers for onResult callbacks; onDestroy removes the registration.
        ResultDispatcher.getInstance().addListener(this);
    }

    private void initView() {
        setContentView(R.layout.flower_task_tree_activity);

        gridView = (GridView) findViewById(R.id.grid_view);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.flower_send_dialog_give_sec_per);

        // Attaches the still-empty adapter so the grid exists before the first load completes.
        gridView.setAdapter(adapter);
    }

    /**
     * Shows the dialog on the calling thread, then does the cache lookup on the executor and
     * reports only through handler messages.
     */
    private void loadData() {
        showProgress();
        FlowerManager.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                loading = true;
                try {
                    RecommendCache rcm = RecommendCache.getInstance();

                    List<Long> recommedUsers = rcm.getRecommendations(FlowerTaskActivity.this);

                    // A new list is built even when there are no recommendations, so an empty or
                    // null result shows an empty grid instead of keeping old users.
                    users = new ArrayList<FlowerUserInfo>();
                    if (recommedUsers != null && recommedUsers.size() > 0) {
                        for (Long uid : recommedUsers) {
                            FlowerUserInfo fui = new FlowerUserInfo();
                            fui.setUid(uid);
                            users.add(fui);
                        }
                    }

                    // Sent only after the list is complete, so the handler never sees a
                    // half-filled list.
                    handler.sendEmptyMessage(1);

                } catch (DaoException e) {
                    e.printStackTrace();
                    // The error text is worked out on the worker thread and carried in obj of
                    // message 2.
                    String message = ErrorMessages.getErrorMessage(context, e);
                    Message m = Message.obtain();
                    m.what = 2;
                    m.obj = message;
                    handler.sendMessage(m);
                }

                loading = false;
            }
        });
    }

    /**
     * Does nothing while finishing; an exception from show, such as when the window can no longer
     * be used, is only printed.
     */
    private void showProgress() {
        if (!isFinishing()) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(context);
                progressDialog.setMessage(getResources().getString(R.string.flower_send_dialog_data_loadding));
            }
            try {
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void hideProgress() {
        try {
            // Also covers a dialog that was never created, since any exception here is caught and
            // printed.
            progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventTracker.trackEvent(this, "social_flower_open_flower_task", null);
        initFields();
        initView();
        loadData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds one always-visible action with id Menu.FIRST and order 100; the empty title is
        // replaced by the string resource right after.
        MenuItem item = menu.add(Menu.NONE, Menu.FIRST, 100, "");
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setTitle(R.string.flower_task_next_btn_text);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the shared recommendation cache when this page closes.
        RecommendCache.getInstance().clear();
        ResultDispatcher.getInstance().removeListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case Menu.FIRST:
                // While a load is in progress, a tap only shows a hint toast, so two workers never
                // fill users at the same time.
                if (loading) {
                    ToastUtils2.showToast(context, R.string.flower_task_next_loadding_hit);
                } else {
                    loadData();
                }
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();

        EventAspect.endSession(this);
        EventAspect.endPage(this, "social_flower_task");
    }

    @Override
    public void onResult(int type, long uid, String param) {
        // Type -1 is ignored, and so is any call that arrives before a list or adapter exists.
        if (type == -1 || users == null || adapter == null)
            return;

        boolean updateGrideView = false;
        // Only the first user with the matching uid is marked; the loop stops there.
        for (FlowerUserInfo u : users) {
            if (uid == u.getUid()) {
                u.setIsSend(true);
                adapter.markChecked(uid);
                updateGrideView = true;
                break;
            }
        }

        // The adapter is refreshed only when a listed user matched, so results for other uids
        // cause no redraw.
        if (updateGrideView) {
            adapter.setUsers(users);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        EventAspect.beginSession(this);
        EventAspect.startPage(this, "social_flower_task");
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
