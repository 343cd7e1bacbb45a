/*
 * Shows a merged forward record in one of two modes, chosen by KEY_PREVIEW. In preview mode, the
 * messages passed in the intent are shown at once and the forward button is enabled. Otherwise the
 * record is loaded on an io thread; HideViewAction, ForwardMessagesAction and ForwardErrorAction
 * are handed this activity and report back, with results going through showMergedMessages. A
 * forward menu item appears only for a loaded record with KEY_SHOW_MENU set. Each adapter's
 * downloader is released when the adapter is replaced and again in onDestroy.
 */
package com.nd.module_im.im.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.SelectContactManager;
import com.nd.module_im.im.adapter.ForwardMessageAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.message.AssociateMessageViewer;
import nd.sdp.android.im.sdk.im.message.ForwardMessage;
import nd.sdp.android.im.sdk.im.message.IAssociateMessage;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shows the messages merged into one forward record. Opened either for a received record (loaded
 * through AssociateMessageViewer, optionally with a menu to forward it again) or as the preview of a
 * forward about to be sent, with a button that sends it to the chosen target.
 */
public class MultiForwardMsgActivity extends BaseIMCompatActivity {

    /**
     * Extra keys shared by the two start methods and onCreate.
     */
    static final String KEY_TITLE = "multi_forward_title";
    static final String KEY_ASSOCIATE_MESSAGE = "multi_forward_associate";
    static final String KEY_FORWARD_MESSAGES = "multi_forward_messages";
    static final String KEY_SHOW_MENU = "multi_forward_show_menu";
    static final String KEY_PREVIEW = "multi_forward_preview";

    /**
     * Visible only while a record loads; the preview path hides it at once.
     */
    ProgressBar progressBar;
    private RecyclerView mRvMessages;
    private ForwardMessageAdapter mAdapter;
    /**
     * Stays null in preview mode, which is what keeps the forward menu item hidden there.
     */
    private IAssociateMessage mAssociateMessage;
    private Subscription mLoadSubscription;

    public MultiForwardMsgActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Opens a received forward record; with showMenu the record can be forwarded again.
     */
    public static void startAssociateActivityWithMenu(Context context, String title, IAssociateMessage message,
                                                      boolean showMenu) {
        Intent intent = new Intent(context, MultiForwardMsgActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_ASSOCIATE_MESSAGE, message);
        intent.putExtra(KEY_SHOW_MENU, showMenu);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the preview of a forward; forwardParams are the extras that SelectContactManager.forwardMsg
     * reads when the forward button is pressed.
     */
    public static void startForwardPreview(Context context, Bundle forwardParams, String title,
                                           ArrayList<ForwardMessage> messages) {
        Intent intent = new Intent(context, MultiForwardMsgActivity.class);
        // The forward params are copied first, so a key that matches one of the extras put after
        // it is overwritten by those.
        intent.putExtras(forwardParams);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_FORWARD_MESSAGES, messages);
        intent.putExtra(KEY_PREVIEW, true);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_multi_forward_msg);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The title is set before setSupportActionBar so the action bar picks it up.
        toolbar.setTitle(getIntent().getStringExtra(KEY_TITLE));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        progressBar = (ProgressBar) findViewById(R.id.pb_loading);
        mRvMessages = (RecyclerView) findViewById(R.id.rv_messages);
        mRvMessages.setLayoutManager(new LinearLayoutManager(this));
        View btnForward = findViewById(R.id.btn_forward);

        if (getIntent().getBooleanExtra(KEY_PREVIEW, false)) {
            btnForward.setVisibility(View.VISIBLE);
            btnForward.setOnClickListener(new ForwardClickListener(this));
            // Unchecked cast of the list that startForwardPreview serialized; a missing extra
            // gives null, which showMergedMessages turns into an empty list.
            List<ForwardMessage> messages = (List<ForwardMessage>) getIntent().getSerializableExtra(KEY_FORWARD_MESSAGES);
            progressBar.setVisibility(View.GONE);
            showMergedMessages(messages);
            return;
        }
        btnForward.setVisibility(View.GONE);
        mAssociateMessage = (IAssociateMessage) getIntent().getSerializableExtra(KEY_ASSOCIATE_MESSAGE);
        // Without a record there is nothing to load, so the screen closes.
        if (mAssociateMessage == null) {
            finish();
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        // doOnTerminate runs on both completion and error, so the progress bar is hidden either
        // way.
        mLoadSubscription = AssociateMessageViewer.getFrowardMessageObservable(mAssociateMessage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new HideViewAction(this))
                .subscribe(new ForwardMessagesAction(this), new ForwardErrorAction(this));
    }

    void showMergedMessages(List<ForwardMessage> messages) {
        // The previous adapter's downloader is released before it is replaced, so it does not
        // outlive its adapter.
        if (mAdapter != null) {
            mAdapter.releaseDownloader();
        }
        mAdapter = new ForwardMessageAdapter(this,
                messages == null ? new ArrayList<ForwardMessage>() : messages, true);
        mRvMessages.setAdapter(mAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Needs both a loaded record and showMenu true; with showMenu false a received record is
        // view-only.
        if (mAssociateMessage != null && getIntent().getBooleanExtra(KEY_SHOW_MENU, false)) {
            menu.add(Menu.NONE, R.id.im_chat_menu_multi_forward, Menu.NONE, R.string.im_chat_forward)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.im_chat_menu_multi_forward) {
            // Hands the record to contact selection, which carries out the forward.
            SelectContactManager.startSelectContactActivityByForward(this, mAssociateMessage);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Cancels a load still in flight so its actions do not reach a destroyed activity.
        if (mLoadSubscription != null) {
            mLoadSubscription.unsubscribe();
        }
        if (mAdapter != null) {
            mAdapter.releaseDownloader();
        }
        super.onDestroy();
    }
}
