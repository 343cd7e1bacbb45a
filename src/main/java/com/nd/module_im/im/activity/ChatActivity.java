/*
 * Hosts one chat fragment full screen and forwards activity-level events to it. onCreate builds
 * the fragment from the class in the "type" extra, falling back to the two-person chat, and gives
 * it a copy of all intent extras as arguments; on recreation it reuses the fragment the
 * FragmentManager restored. While the fragment is added, touch, user-interaction, back and
 * activity-result events go to it first. Finishing notifies the fragment once through finishChat,
 * and restartActivity reopens the same intent with restart extras, for example when burn mode
 * changes.
 */
package com.nd.module_im.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.widget.Toast;

import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.fragment.ChatFragment_P2P;
import com.nd.module_im.R;
import com.nd.module_im.viewInterface.base.BurnModeHost;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import nd.sdp.android.im.core.utils.StringUtils;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Chat screen: hosts the ChatFragment subclass named by the "type" extra, with the intent extras
 * (contactId, conversationId, name, ...) as its arguments.
 */
public class ChatActivity extends BaseIMCompatActivity implements ChatFragment.ChatUIInterface, BurnModeHost {
    private static final String TAG_CHAT = "tag_chat";

    /**
     * Both isBirthdayUser and needBirthdayTheme return this flag.
     */
    boolean birthdayUser;
    private ChatFragment mChatFragment;
    private int mLastDownMotionX;
    private int mLastDownMotionY;
    /**
     * Set by the first finishChat that reaches an added fragment, so onFinish runs at most once
     * per activity.
     */
    private boolean mFinished;

    public ChatActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a configuration change the FragmentManager has already restored the tagged
        // fragment, so a new one is created only on a first start.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_CHAT);
        if (fragment == null) {
            Class<?> type = (Class<?>) getIntent().getSerializableExtra("type");
            if (type == null) {
                type = ChatFragment_P2P.class;
            }
            // The arguments are a copy, so the fragment does not share the intent's bundle; with
            // no extras it gets an empty bundle.
            Bundle args = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
            fragment = Fragment.instantiate(this, type.getName(), args);
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, fragment, TAG_CHAT).commit();
        }
        mChatFragment = (ChatFragment) fragment;
        // The birthday lookup runs only for two-person chats.
        if (mChatFragment instanceof ChatFragment_P2P) {
            checkBirthday(getIntent().getStringExtra("contactId"));
        }
    }

    /**
     * Runs on an io thread. The contact id is parsed to a long; a positive id looks up the cached
     * user, and any other id passes null on to BirthdayFilter. Both subscriber actions are empty,
     * so the resulting value and any error stop there.
     */
    private void checkBirthday(String contactId) {
        Observable.just(StringUtils.getLong(contactId))
                .map(new Func1<Long, Object>() {
                    @Override
                    public Object call(Long uid) {
                        return uid > 0 ? User.getUserInfoFromCache(uid) : null;
                    }
                })
                .map(new BirthdayFilter(this))
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object birthday) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    @Override
    public boolean isSupportZoom() {
        return false;
    }

    @Override
    public void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    @Override
    public void onChatError() {
        Toast.makeText(this, R.string.im_chat_conversation_error, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public boolean isBirthdayUser() {
        return birthdayUser;
    }

    @Override
    public boolean needBirthdayTheme() {
        return birthdayUser;
    }

    @Override
    public void onTransmitMsg(Bundle bundle, Class<? extends ChatFragment> clazz) {
        // Opens a second chat screen. The fragment class travels as a Serializable extra and is
        // read back as "type" in onCreate.
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtras(bundle);
        intent.putExtra("type", clazz);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Bottom functions start pickers from the activity (e.g. photos with REQUEST_CODE_LOCAL);
        // results without a fragment index belong to the chat fragment.
        if ((requestCode >> 16) == 0 && mChatFragment != null && mChatFragment.isAdded()) {
            mChatFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBurnModeChanged(boolean burnMode) {
        // Burn mode is applied by reopening the chat, not by updating it in place.
        restartActivity();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The point is saved before the fragment sees the event, so it is recorded even when the
        // fragment consumes the touch. Only the first finger's down matches, and raw coordinates
        // are relative to the screen.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mLastDownMotionX = (int) ev.getRawX();
            mLastDownMotionY = (int) ev.getRawY();
        }
        // The fragment gets the first chance; when it returns true, normal view dispatch is
        // skipped entirely.
        if (mChatFragment != null && mChatFragment.isAdded() && mChatFragment.dispatchTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public int getLastDownMotionX() {
        return mLastDownMotionX;
    }

    public int getLastDownMotionY() {
        return mLastDownMotionY;
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        if (mChatFragment != null && mChatFragment.isAdded()) {
            mChatFragment.onUserInteraction();
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment can return true to consume back and keep the screen open.
        if (mChatFragment != null && mChatFragment.isAdded() && mChatFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // This runs before super.finish so the fragment is notified while it is still added.
        finishChat(false);
        super.finish();
    }

    private void finishChat(boolean needRestart) {
        if (!mFinished && mChatFragment != null && mChatFragment.isAdded()) {
            mFinished = true;
            mChatFragment.onFinish(needRestart);
        }
    }

    /**
     * Opens the same chat again (after a font size change), keeping the old font level so the
     * fragment can tell it changed.
     */
    public void restartActivity() {
        // Copying the current intent reopens the same chat, with the same type and extras.
        Intent intent = new Intent(getIntent());
        intent.putExtra(ChatFragment.PARAM_NEED_RESTART, true);
        if (mChatFragment != null) {
            intent.putExtra(ChatFragment.PARAM_OLD_FONT_STYLE, mChatFragment.getOldFontStyleRes());
        }
        // The fragment learns of the restart with true. super.finish then bypasses this class's
        // finish, which would call finishChat(false); mFinished would block that call anyway.
        finishChat(true);
        super.finish();
        startActivity(intent);
    }
}
