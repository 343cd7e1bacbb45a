/*
 * Shows a group the user found and offers the matching button: open its chat if the user has
 * joined, otherwise join directly, apply with a note, or a disabled button when joining is
 * refused. onCreate either hands a detail map already in the intent to the presenter, or asks the
 * presenter to load the detail by gid. The presenter then calls back the ISearchGroupDetailView
 * methods here to fill the views. Join requests also go through the presenter, and the progress
 * bar stays shown until it reports back through showLoading or showMessage. The presenter is
 * released in onDestroy.
 */
package com.nd.module_im.group.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.presenter.ISearchGroupDetailPresenter;
import com.nd.module_im.group.presenter.impl.SearchGroupDetailPresenterImpl;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * 群详情(搜索/扫码): a group the user found, with its name, introduction and size, and a button to
 * join it, or to open its chat when the user is a member. Extras: KEY_GID (long), optionally
 * KEY_DETAIL (the detail map already fetched) and KEY_IS_MY_GROUP.
 */
public class SearchGroupDetailActivity extends BaseIMCompatActivity
        implements ISearchGroupDetailPresenter.ISearchGroupDetailView {
    /**
     * KEY_DETAIL must hold a Serializable map from String to Object with a "gid" entry, or it is
     * ignored.
     */
    public static final String KEY_GID = "KEY_GID";
    public static final String KEY_DETAIL = "KEY_DETAIL";
    public static final String KEY_IS_MY_GROUP = "KEY_IS_MY_GROUP";

    private ISearchGroupDetailPresenter mPresenter;
    /**
     * Starts as the gid from the intent and is replaced by the gid the presenter reports in
     * setRequestJoinPolicy.
     */
    private long mGid;
    private ImageView mIvAvatar;
    private TextView mTvName;
    private TextView mTvIntro;
    private TextView mTvMemberCount;
    private Button mBtnAction;
    private ProgressBar mPbLoading;

    public SearchGroupDetailActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Suppressed because the KEY_DETAIL extra is cast to a generic Map without a check.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_search_group_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.im_chat_group_detail);
        mIvAvatar = (ImageView) findViewById(R.id.iv_group_avatar);
        mTvName = (TextView) findViewById(R.id.tv_group_name);
        mTvIntro = (TextView) findViewById(R.id.tv_group_intro);
        mTvMemberCount = (TextView) findViewById(R.id.tv_group_member_count);
        mBtnAction = (Button) findViewById(R.id.btn_group_action);
        mPbLoading = (ProgressBar) findViewById(R.id.pb);

        // Becomes 0 when the extra is missing, and 0 is then the gid asked for below.
        mGid = getIntent().getLongExtra(KEY_GID, 0L);
        mPresenter = new SearchGroupDetailPresenterImpl(this);
        Map<String, Object> detail = (Map<String, Object>) getIntent().getSerializableExtra(KEY_DETAIL);
        // A map without a "gid" entry counts as no detail, so the detail is fetched by KEY_GID
        // instead.
        if (detail != null && detail.get("gid") != null) {
            boolean isMyGroup = getIntent().getBooleanExtra(KEY_IS_MY_GROUP, false);
            // The map is wrapped in a new HashMap, so the presenter gets a HashMap whatever Map
            // type came out of the intent.
            mPresenter.setDetailToView(new Pair<Boolean, Map<String, Object>>(isMyGroup, new HashMap<String, Object>(detail)));
        } else {
            // The progress bar is shown only on this path, because here the detail must first be
            // loaded through the presenter.
            showLoading(true);
            mPresenter.getGroupDetail(mGid);
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is created once in onCreate, so each instance is released exactly once
        // here.
        mPresenter.release();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setGroupName(String name) {
        mTvName.setText(name);
    }

    /**
     * Each call makes the button visible and enabled, then picks its text and click action, so a
     * later call replaces an earlier choice. In the refused case the button is disabled and gets
     * no new listener.
     */
    @Override
    public void setRequestJoinPolicy(final long gid, boolean joined, int requestPolicy) {
        // Keeps mGid in step with the group whose button is shown.
        mGid = gid;
        mBtnAction.setVisibility(View.VISIBLE);
        mBtnAction.setEnabled(true);
        // Membership takes priority over the join policy: a joined user always gets the
        // send-message button.
        if (joined) {
            mBtnAction.setText(R.string.im_chat_send_message);
            mBtnAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openChat(gid);
                }
            });
            return;
        }
        // Any result other than AUTOMATIC_REJECT or MANUAL_GRANT, null included, falls through to
        // the last branch and joins without asking.
        GroupJoinRequestPolicy policy = GroupJoinRequestPolicy.forValue(requestPolicy);
        if (policy == GroupJoinRequestPolicy.AUTOMATIC_REJECT) {
            mBtnAction.setText(R.string.im_chat_group_join_refused);
            mBtnAction.setEnabled(false);
        } else if (policy == GroupJoinRequestPolicy.MANUAL_GRANT) {
            mBtnAction.setText(R.string.im_chat_request_join_group);
            mBtnAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    askVerifyNote(gid);
                }
            });
        } else {
            mBtnAction.setText(R.string.im_chat_request_join_group);
            mBtnAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoading(true);
                    mPresenter.joinGroupDirect(gid);
                }
            });
        }
    }

    /**
     * Asks for an optional note in a dialog. Only OK sends the application, with the note trimmed,
     * so a note of only spaces is sent as an empty string; Cancel just closes the dialog.
     */
    private void askVerifyNote(final long gid) {
        final EditText input = new EditText(this);
        input.setHint(R.string.im_chat_request_join_group_with_note);
        new AlertDialog.Builder(this)
                .setTitle(R.string.im_chat_request_join_group)
                .setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showLoading(true);
                        mPresenter.applyJoinGroup(gid, input.getText().toString().trim());
                    }
                })
                .show();
    }

    /**
     * Opens the chat only when the group is in the local list of the user's groups, which supplies
     * the conversation id and name. Otherwise a toast says the group was not found and the screen
     * stays open.
     */
    private void openChat(long gid) {
        Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(gid);
        if (group == null) {
            ToastUtils.display(this, R.string.im_chat_not_found_group);
            return;
        }
        ActivityUtil.goChatActivity(this, String.valueOf(gid), group.getConvid(), group.getGroupName(), true);
        // Closes this screen once the chat is opened, so going back from the chat skips the detail
        // screen.
        finish();
    }

    @Override
    public void setIntro(String intro) {
        // A null or empty introduction shows a placeholder text instead.
        mTvIntro.setText(TextUtils.isEmpty(intro) ? getString(R.string.im_chat_group_no_intro) : intro);
    }

    @Override
    public void setMemberCount(int count) {
        // The count is passed as the only format argument of the string resource; for example, 12
        // fills its placeholder.
        mTvMemberCount.setText(getString(R.string.im_chat_group_member_count, count));
    }

    @Override
    public void setAvatar(long gid) {
        // The avatar is looked up by the group id as a string; for example, 1024 becomes "1024".
        AvatarManger.instance.displayAvatar(EntityGroupType.GROUP, String.valueOf(gid), mIvAvatar, true);
    }

    @Override
    public void showLoading(boolean show) {
        // Uses GONE rather than INVISIBLE, so the hidden bar takes no layout space.
        mPbLoading.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showMessage(int resId) {
        ToastUtils.display(this, resId);
    }
}
