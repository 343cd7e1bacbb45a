/*
 * Hosts ChatFragment_History in a container layout, passes it the conversation id from the intent,
 * and acts as the fragment's ChatUIInterface for its toolbar. Every touch-down's screen position
 * is stored before normal dispatch and exposed by two getters.
 */
package com.nd.module_im.im.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.im.fragment.AbstractChatFragment;
import com.nd.module_im.im.fragment.ChatFragment_History;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The message history of one conversation, shown by ChatFragment_History; keeps the last touch-down
 * point so the long-click menu opens there.
 */
public class ChatHistoryMsgActivity extends BaseIMCompatActivity implements AbstractChatFragment.ChatUIInterface {

    private static final String TAG_HISTORY = "history";
    private static final String KEY_CONVERSATION_ID = "CONVERSATION_ID";

    private int mLastDownX;
    private int mLastDownY;

    public ChatHistoryMsgActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context, String conversationId) {
        Intent intent = new Intent(context, ChatHistoryMsgActivity.class);
        intent.putExtra(KEY_CONVERSATION_ID, conversationId);
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_history_container);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_HISTORY);
        // A fragment restored after recreation is kept; only a first start builds a new one.
        if (fragment == null) {
            Bundle args = new Bundle();
            // Only the conversation id is passed on, under the same key the intent used.
            args.putString(KEY_CONVERSATION_ID, getIntent().getStringExtra(KEY_CONVERSATION_ID));
            fragment = Fragment.instantiate(this, ChatFragment_History.class.getName(), args);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_history_container, fragment, TAG_HISTORY)
                    .commit();
        }
    }

    @Override
    public void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The fragment calls this with its own toolbar, and the up arrow simply closes the screen.
        toolbar.setNavigationOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                finish();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Recorded on every down without consuming the event; the values stay until the next down.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mLastDownX = (int) ev.getRawX();
            mLastDownY = (int) ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }

    public int getLastDownX() {
        return mLastDownX;
    }

    public int getLastDownY() {
        return mLastDownY;
    }
}
