/*
 * Shows one official account and lets the user follow, unfollow, open its chat and pin that chat.
 * onCreate binds views, throttles both buttons, turns a "pubnum_" id into PSP_ID and hands the
 * extras to PspDetailPresenter, which answers through the OfficialAccountView callbacks. Those
 * callbacks set two pieces of state, pspInfo and mFollowed, and each one that changes either calls
 * refreshActions, which rebuilds the button labels and the pin switch from them. Taps on the
 * buttons or the switch do nothing until pspInfo has arrived.
 */
package com.nd.module_im.psp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jakewharton.rxbinding.view.RxView;
import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.psp.ui.officialaccount.PspDetailPresenter;
import com.nd.module_im.psp.ui.presenter.OfficialAccountPresenter;
import com.nd.module_im.psp.ui.view.OfficialAccountView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountFollowInfo;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * The detail page of an official account: avatar, name and description, and depending on whether
 * it is followed, "follow" or "enter chat" plus "unfollow", and a switch that pins its chat.
 * Opened with "PSP_URI", "PSP_ID" or a serialized "psp_info_data" (with "PSP_HAS_FOLLOWED").
 */
public class PspInfoActivity extends BaseIMCompatActivity implements OfficialAccountView {

    /**
     * Example: an "id" of "pubnum_1024" becomes a PSP_ID of 1024.
     */
    static final String PUBNUM_PREFIX = "pubnum_";

    /**
     * Null until the presenter delivers a detail; a null detail in onFollowed keeps the previous
     * one.
     */
    OfficialAccountDetail pspInfo;
    OfficialAccountPresenter presenter;
    /**
     * Decides which buttons show; it starts false, so the page offers "follow" until setFollowed
     * or onFollowed says otherwise.
     */
    private boolean mFollowed;
    private ImageView mIvAvatar;
    private TextView mTvName;
    private TextView mTvDescription;
    private TextView mTvFollowInfo;
    private Button mBtnFirst;
    private Button mBtnSecond;
    private SwitchCompat mSwTop;
    private View mProgress;

    public PspInfoActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void startByUri(Context context, String uri) {
        Intent intent = new Intent(context, PspInfoActivity.class);
        intent.putExtra("PSP_URI", uri);
        // Starting an activity from a context that is not an Activity, such as the application,
        // needs NEW_TASK; an Activity context keeps the page in the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_psp_activity_psp_info);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.im_psp_info_title);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mIvAvatar = (ImageView) findViewById(R.id.iv_psp_avatar);
        mTvName = (TextView) findViewById(R.id.tv_psp_name);
        mTvDescription = (TextView) findViewById(R.id.tv_psp_description);
        mTvFollowInfo = (TextView) findViewById(R.id.tv_psp_follow_info);
        mBtnFirst = (Button) findViewById(R.id.btn_psp_first_action);
        mBtnSecond = (Button) findViewById(R.id.btn_psp_second_action);
        mSwTop = (SwitchCompat) findViewById(R.id.sw_psp_top);
        mProgress = findViewById(R.id.pb_psp_info);

        // throttleFirst passes the first click of each 500 ms window and drops the rest, so two
        // taps 200 ms apart run the action once and send one follow request.
        RxView.clicks(mBtnFirst).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new PspInfoFirstAction(this));
        RxView.clicks(mBtnSecond).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new PspInfoSecondAction(this));

        presenter = new PspDetailPresenter(this);
        Bundle extras = getIntent().getExtras();
        // A launch with no extras still gives the presenter a Bundle, in which every key reads as
        // absent.
        if (extras == null) {
            extras = new Bundle();
        }
        // the grid of accounts passes "id" as "pubnum_" plus the account id
        String id = extras.getString("id");
        // Only used when no nonzero PSP_ID came with the intent, since getLong returns 0 for a
        // missing key.
        if (id != null && id.startsWith(PUBNUM_PREFIX) && extras.getLong("PSP_ID") == 0) {
            try {
                extras.putLong("PSP_ID", Long.parseLong(id.substring(PUBNUM_PREFIX.length())));
            } catch (NumberFormatException e) {
                // left to the presenter, which reports the missing account
            }
        }
        presenter.initFromArguments(extras);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // Null only when onCreate stopped before creating it.
            presenter.release();
        }
        super.onDestroy();
    }

    /**
     * Followed: opens the chat. Not followed: follows.
     */
    void onFirstActionClick() {
        if (pspInfo == null) {
            return;
        }
        if (mFollowed) {
            // Concatenating with "" turns the uri into a String whatever its type.
            openChat(this, pspInfo.getUri() + "", pspInfo.getConv_id());
        } else {
            // The spinner is hidden again only by dismissProgress.
            mProgress.setVisibility(View.VISIBLE);
            presenter.follow(pspInfo.getPsp_id(), pspInfo.getUri() + "");
        }
    }

    /**
     * Asks before unfollowing.
     */
    void onSecondActionClick() {
        // Nothing to unfollow before the detail arrives or while the account is not followed.
        if (pspInfo == null || !mFollowed) {
            return;
        }
        new MaterialDialog.Builder(this)
                .content(R.string.im_psp_unfollow_confirm)
                .positiveText(R.string.im_chat_ok)
                .negativeText(R.string.im_chat_cancel)
                .callback(new UnfollowDialogCallback(this))
                .show();
    }

    /**
     * Pins or unpins the account's chat in the recent list.
     */
    void onSwitchChanged(boolean isChecked) {
        // Pinning needs the conversation id; an account without one, or whose conversation the IM
        // manager cannot find, is left unchanged.
        if (pspInfo == null || TextUtils.isEmpty(pspInfo.getConv_id())) {
            return;
        }
        IConversation conversation = _IMManager.instance.getConversation(pspInfo.getConv_id());
        if (conversation != null) {
            ConversationUtils.switchTopTime(conversation, isChecked);
        }
    }

    void openChat(Context context, String uri, String conversationId) {
        // Falls back to the uri as the chat title when no detail is loaded.
        String name = pspInfo == null ? uri : pspInfo.getPsp_name();
        Intent intent = ActivityUtil.getChatIntent(context, uri, conversationId, name, ChatFragment_Psp.class);
        context.startActivity(intent);
        // finish removes the detail page, so leaving the chat returns to the screen before it.
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showDetail(OfficialAccountDetail detail) {
        pspInfo = detail;
        // An empty name shows the numeric account id instead, for example "1024".
        mTvName.setText(TextUtils.isEmpty(detail.getPsp_name()) ? String.valueOf(detail.getPsp_id()) : detail.getPsp_name());
        mTvDescription.setText(detail.getDescription());
        AvatarManger.instance.displayAvatar(MessageEntity.PUBLIC_NUMBER, String.valueOf(detail.getUri()), mIvAvatar, true);
        // The follow count is requested for every new detail; refreshActions then runs with
        // mFollowed as it stands, and a later setFollowed redraws.
        presenter.fetchFollowInfo(detail);
        refreshActions();
    }

    @Override
    public void setFollowed(boolean followed) {
        mFollowed = followed;
        refreshActions();
    }

    @Override
    public void showFollowInfo(OfficialAccountFollowInfo info) {
        // A null info hides the count line rather than leaving old text.
        mTvFollowInfo.setVisibility(info == null ? View.GONE : View.VISIBLE);
        if (info != null) {
            mTvFollowInfo.setText(String.valueOf(info.getFollow_count()));
        }
    }

    @Override
    public void updateFollowStatus(OfficialAccountDetail detail) {
        pspInfo = detail;
        refreshActions();
    }

    @Override
    public void onFollowed(OfficialAccountDetail detail) {
        if (detail != null) {
            pspInfo = detail;
        }
        // Set whether or not a detail came back, so the page switches to "enter chat", then the
        // dialog offers to open the chat at once.
        mFollowed = true;
        refreshActions();
        new MaterialDialog.Builder(this)
                .content(R.string.im_psp_followed_enter_chat)
                .positiveText(R.string.im_chat_ok)
                .negativeText(R.string.im_chat_cancel)
                .callback(new ConfirmDialogCallback(this))
                .show();
    }

    @Override
    public void onUnfollowed(OfficialAccountDetail detail) {
        // pspInfo is kept, so following again reuses its id and uri.
        mFollowed = false;
        refreshActions();
    }

    @Override
    public void onAccountNotFound() {
        // Both failure callbacks end the same way: a toast and closing the page.
        ToastUtils.display(this, R.string.im_psp_not_found);
        finish();
    }

    @Override
    public void onDetailMissing() {
        ToastUtils.display(this, R.string.im_psp_not_found);
        finish();
    }

    @Override
    public void dismissProgress() {
        mProgress.setVisibility(View.GONE);
    }

    private void refreshActions() {
        mBtnFirst.setText(mFollowed ? R.string.im_psp_enter_chat : R.string.im_psp_follow);
        mBtnSecond.setVisibility(mFollowed ? View.VISIBLE : View.GONE);
        // The listener is detached while the switch is set from stored state, otherwise setChecked
        // would fire onSwitchChanged and write the top time back; it is attached again at the end.
        mSwTop.setOnCheckedChangeListener(null);
        boolean top = false;
        if (mFollowed && pspInfo != null && !TextUtils.isEmpty(pspInfo.getConv_id())) {
            IConversation conversation = _IMManager.instance.getConversation(pspInfo.getConv_id());
            // Pinned means a top time above 0; a followed account whose conversation has top time
            // 0 shows the switch off.
            top = conversation != null && ConversationUtils.getTopTime(conversation) > 0;
        }
        mSwTop.setChecked(top);
        // Shown only together with the unfollow button, both keyed on mFollowed.
        mSwTop.setVisibility(mFollowed ? View.VISIBLE : View.GONE);
        mSwTop.setOnCheckedChangeListener(new PspInfoCheckListener(this));
    }
}
