/*
 * Shows the current user's anonymous chat-room profile and lets them change its avatar and
 * nickname. onCreate builds the views and a presenter bound to this activity, then asks it to load
 * the profile. The presenter answers through the show* callbacks. A tap on the avatar row opens a
 * crop screen, and the returned path goes to the presenter in onActivityResult. A tap on the
 * nickname row opens an input dialog whose NicknameInputCallback calls updateNick. Loading and
 * opening either editor first pass a connectivity check, and userId, set only by showDetail, is
 * what showAvatar needs before it can draw.
 */
package com.nd.android.im.chatroom_ui.view.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.anonymous.AnonymousProfileContract;
import com.nd.android.im.chatroom_ui.anonymous.profile.UrlNavigator;
import com.nd.android.im.chatroom_ui.view.activity.ChatroomBaseActivity;
import com.nd.android.sdp.common.ChooseACropImageActivity;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * The current user's anonymous profile in chat rooms: avatar and nickname, both changeable.
 */
public class ChatroomPersonalInfoActivity_Anonymous extends ChatroomBaseActivity implements
        AnonymousProfileContract.AnonymousProfileView, View.OnClickListener {
    /**
     * Request code of the avatar crop screen.
     */
    private static final int REQUEST_CROP_AVATAR = 111;

    private ImageView avatarView;
    private TextView nicknameView;
    private View avatarLayout;
    private View nicknameLayout;
    /**
     * Set in onCreate. onClick, updateNick and onActivityResult all call it, so it must exist
     * before any user action.
     */
    private AnonymousProfileContract presenter;
    /**
     * Null until showDetail delivers a user. While it is empty, showAvatar draws nothing, so an
     * avatar update that succeeds before the profile loads shows no image.
     */
    private String userId;

    public ChatroomPersonalInfoActivity_Anonymous() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, ChatroomPersonalInfoActivity_Anonymous.class));
    }

    /**
     * Must run after setContentView, since every view is looked up in the inflated layout. Both
     * rows send clicks to onClick, which tells them apart by identity.
     */
    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Up navigation is enabled only if an action bar exists after installing the toolbar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        avatarLayout = findViewById(R.id.ll_avatar_click);
        nicknameLayout = findViewById(R.id.ll_nickname_click);
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        nicknameView = (TextView) findViewById(R.id.tv_nickname);
        avatarLayout.setOnClickListener(this);
        nicknameLayout.setOnClickListener(this);
    }

    /**
     * Shows the offline toast itself and returns false, so callers only need to return.
     */
    private boolean checkNetwork() {
        if (!NetWorkUtils.isNetworkAvaiable(this)) {
            ToastUtils.display(this, R.string.chatroom_network_invalid);
            return false;
        }
        return true;
    }

    /**
     * The avatar kind passed to AvatarManger is derived from the id itself by
     * MessageEntity.getType.
     */
    private void showAvatar() {
        if (!TextUtils.isEmpty(userId)) {
            AvatarManger.instance.displayAvatar(MessageEntity.getType(userId), userId, avatarView, true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatroom_personal_info_activity);
        initViews();
        presenter = new UrlNavigator(this);
        // When offline at start, only a toast appears and the profile stays blank; nothing in this
        // activity calls loadDetail again.
        if (checkNetwork()) {
            presenter.loadDetail();
        }
    }

    @Override
    public void onClick(View v) {
        // Checked on every tap, so neither editor opens while offline.
        if (!checkNetwork()) {
            return;
        }
        if (v == avatarLayout) {
            ChooseACropImageActivity.start(this, REQUEST_CROP_AVATAR);
        } else if (v == nicknameLayout) {
            // The dialog is prefilled with the current nickname and caps input at 20 characters.
            // The false argument tells MaterialDialog not to accept empty input. Confirming goes
            // to NicknameInputCallback.
            new MaterialDialog.Builder(this)
                    .title(R.string.chatroom_personal_nickname)
                    .input(getString(R.string.chatroom_personal_nickname), nicknameView.getText(), false,
                            new NicknameInputCallback(this))
                    .inputMaxLength(20)
                    .positiveText(android.R.string.ok)
                    .negativeText(android.R.string.cancel)
                    .show();
        }
    }

    /**
     * Package-private so NicknameInputCallback, in the same package, can forward the trimmed
     * nickname to the presenter.
     */
    final void updateNick(String nickname) {
        presenter.updateNick(nickname);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed crop for this activity's own request code that carries a result intent
        // is used; a cancelled crop changes nothing.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CROP_AVATAR && data != null) {
            // The crop screen returns the image file path under the key crop_image_path, and an
            // empty path is ignored.
            String path = data.getStringExtra("crop_image_path");
            if (!TextUtils.isEmpty(path)) {
                presenter.updateAvatar(path);
            }
        }
    }

    @Override
    public void showDetail(IChatUser user) {
        // A null user leaves the screen unchanged, and userId stays empty.
        if (user == null) {
            return;
        }
        // Must be assigned before showAvatar, which reads it.
        userId = user.getId();
        nicknameView.setText(user.getName());
        showAvatar();
    }

    @Override
    public void showDetailError(Throwable e) {
        ToastUtils.display(this, R.string.chatroom_personal_load_failed);
    }

    @Override
    public void showNickUpdated(IChatUser user) {
        // The label is refreshed only when the presenter returns a user, but the success toast
        // shows either way.
        if (user != null) {
            nicknameView.setText(user.getName());
        }
        ToastUtils.display(this, R.string.chatroom_modify_success);
    }

    @Override
    public void showNickError(Throwable e) {
        ToastUtils.display(this, R.string.chatroom_modify_fail);
    }

    @Override
    public void showAvatarUpdated() {
        // Redraws from userId through AvatarManger, not from the local crop path.
        showAvatar();
        ToastUtils.display(this, R.string.chatroom_modify_success);
    }

    @Override
    public void showAvatarError(Throwable e) {
        ToastUtils.display(this, R.string.chatroom_modify_fail);
    }
}
