package com.nd.module_im.group.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.android.sdp.common.PhotoPickerManger;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChoseContacts;
import com.nd.module_im.chatfilelist.activity.ChatFileListActivity_Group;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.dialog.EditNameDialog;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.group.invitation.GroupInvitationDetailActivity;
import com.nd.module_im.group.presenter.IGroupDetailPresenterV2;
import com.nd.module_im.group.presenter.impl.GroupDetailPresenterV2;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.enumConst.GroupInvitePolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 群详情: the view of {@link GroupDetailPresenterV2} for a group of the user (avatar, name, owner, members,
 * notice, introduction, top, no disturb, invite policy, transfer, deleting its messages, leaving or
 * dissolving it), with the group's files, QR code, invitation and join setting.
 * When the user leaves, the result is RESULT_OK so the chat screen can close.
 */
public class GroupDetailActivity extends BaseIMCompatActivity implements View.OnClickListener,
        IGroupDetailPresenterV2.View {
    private static final String KEY_GID = "group_id";
    private static final int REQ_JOIN_SETTING = 0x2001;
    private static final int REQ_AVATAR = 0x2003;
    private static final int REQ_TRANSFER = 0x2004;
    private static final int REQ_ADD_MEMBER = 0x2005;

    private long mGid;
    private long mGroupNum;
    private GroupJoinRequestPolicy mRequestPolicy;
    private boolean mDismiss;
    private IGroupDetailPresenterV2 mPresenter;

    private ImageView mAvatar;
    private TextView mName;
    private TextView mNumber;
    private TextView mOwner;
    private TextView mMemberCount;
    private LinearLayout mMembers;
    private TextView mNotice;
    private TextView mIntro;
    private SwitchCompat mInvitePolicy;
    private SwitchCompat mTop;
    private SwitchCompat mNoDisturb;
    private TextView mQuit;
    private ProgressBar mLoading;
    private ProgressBar mMembersLoading;
    private ProgressDialog mDialog;

    public GroupDetailActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context, long gid) {
        Intent intent = new Intent(context, GroupDetailActivity.class);
        intent.putExtra(KEY_GID, gid);
        if (context == context.getApplicationContext()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startForResult(Activity activity, long gid) {
        Intent intent = new Intent(activity, GroupDetailActivity.class);
        intent.putExtra(KEY_GID, gid);
        activity.startActivityForResult(intent, REQ_JOIN_SETTING + 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_group_detail);
        mGid = getIntent().getLongExtra(KEY_GID, 0L);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.im_chat_group_detail);

        mAvatar = (ImageView) findViewById(R.id.iv_group_avatar);
        mName = (TextView) findViewById(R.id.tv_group_name);
        mNumber = (TextView) findViewById(R.id.tv_group_number);
        mOwner = (TextView) findViewById(R.id.tv_group_owner);
        mMemberCount = (TextView) findViewById(R.id.tv_group_member_count);
        mMembers = (LinearLayout) findViewById(R.id.ll_group_members);
        mNotice = (TextView) findViewById(R.id.tv_group_notice);
        mIntro = (TextView) findViewById(R.id.tv_group_intro);
        mInvitePolicy = (SwitchCompat) findViewById(R.id.sw_group_invite_policy);
        mTop = (SwitchCompat) findViewById(R.id.sw_group_top);
        mNoDisturb = (SwitchCompat) findViewById(R.id.sw_group_no_disturb);
        mQuit = (TextView) findViewById(R.id.tv_group_quit);
        mLoading = (ProgressBar) findViewById(R.id.pb);
        mMembersLoading = (ProgressBar) findViewById(R.id.pb_group_members);
        int[] clickable = {R.id.tv_group_member_count, R.id.ll_group_members, R.id.tv_group_add_member,
                R.id.tv_group_notice, R.id.tv_group_intro, R.id.tv_group_files, R.id.tv_group_qrcode,
                R.id.tv_group_invitation, R.id.tv_group_join_setting, R.id.sw_group_invite_policy, R.id.sw_group_top,
                R.id.sw_group_no_disturb, R.id.tv_group_transfer, R.id.tv_group_delete_msg, R.id.tv_group_quit};
        for (int id : clickable) {
            findViewById(id).setOnClickListener(this);
        }
        if (_IMManager.instance.getMyGroups().getLocalGroupByGid(mGid) == null) {
            ToastUtils.display(this, R.string.im_chat_not_found_group_detail);
            finish();
            return;
        }
        mPresenter = new GroupDetailPresenterV2(this, mGid);
        mPresenter.getGroupDetail();
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_group_avatar) {
            PhotoPickerManger.startCropImage(this, REQ_AVATAR);
        } else if (id == R.id.tv_group_name) {
            final EditNameDialog dialog = new EditNameDialog(this);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    if (dialog.groupName != null) {
                        mPresenter.modifyName(dialog.groupName);
                    }
                }
            });
            dialog.show();
            String title = getString(R.string.im_chat_group_name);
            dialog.setTexts(title, title, mName.getText().toString());
        } else if (id == R.id.tv_group_member_count || id == R.id.ll_group_members) {
            GroupMemberShowActivity.startActivity(this, mGid);
        } else if (id == R.id.tv_group_add_member) {
            mPresenter.onAddMember();
        } else if (id == R.id.tv_group_notice) {
            mPresenter.onGroupNoticeClick();
        } else if (id == R.id.tv_group_intro) {
            mPresenter.onGroupInstructionClick();
        } else if (id == R.id.tv_group_files) {
            Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(mGid);
            ChatFileListActivity_Group.launchWithConversation(this, mGid, group == null ? null : group.getConvid());
        } else if (id == R.id.tv_group_qrcode) {
            QrCodeShowActivity.gotoShowQR(this, new GroupQrAction(mGid, mName.getText().toString()));
        } else if (id == R.id.tv_group_invitation) {
            Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(mGid);
            GroupInvitationDetailActivity.start(this, mGid, group == null ? null : group.getRole(), mGroupNum);
        } else if (id == R.id.tv_group_join_setting) {
            GroupJoinSettingActivity.start(this, mGid,
                    mRequestPolicy == null ? GroupJoinRequestPolicy.NEW_POLICY_NEED : mRequestPolicy, REQ_JOIN_SETTING);
        } else if (id == R.id.sw_group_invite_policy) {
            mPresenter.modifyInvitePolicy(mInvitePolicy.isChecked() ? GroupInvitePolicy.ONLY_MANAGER
                    : GroupInvitePolicy.ALL_MEMBER);
        } else if (id == R.id.sw_group_top) {
            mPresenter.setTop(mTop.isChecked());
        } else if (id == R.id.sw_group_no_disturb) {
            mPresenter.setNoDisturb(mNoDisturb.isChecked());
        } else if (id == R.id.tv_group_transfer) {
            GroupMemberChooseActivity.startActivity(this, mGid, REQ_TRANSFER, GroupMemberChooseActivity.TYPE_CHOOSE_TRANFER);
        } else if (id == R.id.tv_group_delete_msg) {
            confirm(R.string.im_chat_clear_chat_history, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mPresenter.deleteAllMsg();
                }
            });
        } else if (id == R.id.tv_group_quit) {
            confirm(mDismiss ? R.string.im_chat_dismiss_group_confirm : R.string.im_chat_quit_group_confirm,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (mDismiss) {
                                mPresenter.dismissGroup();
                            } else {
                                mPresenter.quitGroup();
                            }
                        }
                    });
        }
    }

    private void confirm(int message, DialogInterface.OnClickListener ok) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, ok)
                .show();
    }

    /** Invites the users chosen on the member picker; the presenter lists them once they joined. */
    private void invite(final ArrayList<String> uids) {
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    subscriber.onNext(_IMManager.instance.getMyGroups().getLocalGroupByGid(mGid)
                            .inviteMembers(uids.toArray(new String[uids.size()])));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object result) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        toast(R.string.im_chat_operation_failed);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQ_JOIN_SETTING) {
            mPresenter.getGroupDetail();
        } else if (requestCode == REQ_AVATAR) {
            String path = PhotoPickerManger.getCropResultFromActivityResult(data).getCropImagePath();
            if (!TextUtils.isEmpty(path)) {
                mPresenter.modifyAvatar(path);
            }
        } else if (requestCode == REQ_TRANSFER) {
            mPresenter.transferGroup(data.getStringExtra(GroupMemberChooseActivity.RESULT_KEY_URI));
        } else if (requestCode == REQ_ADD_MEMBER) {
            invite(data.getStringArrayListExtra("uids"));
        }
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
    public void setContentViewVisible() {
        findViewById(R.id.sv_group_detail).setVisibility(View.VISIBLE);
    }

    @Override
    public void setGroupMemberCount(int count) {
        mMemberCount.setText(getString(R.string.im_chat_group_member_count_display, String.valueOf(count)));
    }

    @Override
    public void setRequestJoinPolicy(GroupJoinRequestPolicy joinRequestPolicy) {
        mRequestPolicy = joinRequestPolicy;
    }

    @Override
    public void setGroupName(String groupName) {
        mName.setText(groupName);
    }

    @Override
    public void setGroupId(String gid) {
        try {
            mGroupNum = Long.parseLong(gid);
        } catch (NumberFormatException e) {
            mGroupNum = 0;
        }
        mNumber.setText(getString(R.string.im_chat_group_number, gid));
    }

    @Override
    public void reverseNoDisturbCheck() {
        mNoDisturb.setChecked(!mNoDisturb.isChecked());
    }

    @Override
    public void reverseInviteCheck() {
        mInvitePolicy.setChecked(!mInvitePolicy.isChecked());
    }

    @Override
    public void pendingGetMember() {
        mMembersLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void clearGetMemberPending() {
        mMembersLoading.setVisibility(View.GONE);
    }

    @Override
    public void setTransferVisible(int vis) {
        findViewById(R.id.tv_group_transfer).setVisibility(vis);
    }

    @Override
    public void setInviteJoinPolicy(Boolean joinable) {
        mInvitePolicy.setChecked(joinable);
    }

    @Override
    public void setAddMemberVisible(int visibility) {
        findViewById(R.id.tv_group_add_member).setVisibility(visibility);
    }

    @Override
    public void setGroupAddVisible(int visibility) {
        // the group advertising component is not in this program
    }

    @Override
    public void setMembers(List<GroupMember> groupMember) {
        mMembers.removeAllViews();
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        for (GroupMember member : groupMember) {
            ImageView avatar = new ImageView(this);
            mMembers.addView(avatar, new LinearLayout.LayoutParams(size, size));
            AvatarManger.instance.displayAvatar(MessageEntity.PERSON, member.getUri(), avatar, false);
        }
    }

    @Override
    public void startAddMember(List<String> list) {
        SelectMemberActivity.startForResult(this, REQ_ADD_MEMBER, new ArrayList<String>(list),
                new CompPage_ChoseContacts.SelectUserAction(0, list.size()), true,
                getString(R.string.im_chat_group_add_member), 0, null);
    }

    @Override
    public void pending() {
        mLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void setInvitePolicyVisible(int vis) {
        mInvitePolicy.setVisibility(vis);
    }

    @Override
    public void closeView() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setOwner(String owner) {
        ContactCacheManager.getInstance().getDisplayName(ContactCacheType.USER, owner)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence name) {
                        mOwner.setText(getString(R.string.im_chat_group_owner_name, name));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void setGroupMember(GroupMember value) {
        // the page asks for no single member
    }

    @Override
    public void setGroupIntro(String intro) {
        mIntro.setText(TextUtils.isEmpty(intro) ? getString(R.string.im_chat_group_no_intro) : intro);
    }

    @Override
    public void setEditAvatarEnabled(boolean enable) {
        mAvatar.setOnClickListener(enable ? this : null);
    }

    @Override
    public void setEditNameEnabled(boolean enable) {
        mName.setOnClickListener(enable ? this : null);
    }

    @Override
    public void notifyTop(boolean isTop) {
        mTop.setChecked(isTop);
    }

    @Override
    public void setNoDisturbChecked(boolean check) {
        mNoDisturb.setChecked(check);
    }

    @Override
    public void setJoinPolicyEnable(boolean enable) {
        findViewById(R.id.tv_group_join_setting).setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setAvatar(String avatar) {
        AvatarManger.instance.displayAvatar(EntityGroupType.GROUP, avatar, mAvatar, true);
    }

    @Override
    public void setGroupNotice(String notice) {
        mNotice.setText(TextUtils.isEmpty(notice) ? getString(R.string.im_chat_group_notice) : notice);
    }

    @Override
    public void setGroupTag(int tag) {
        // the page shows no tag
    }

    @Override
    public void setQuitBtn() {
        mDismiss = false;
        mQuit.setText(R.string.im_chat_quit_group);
    }

    @Override
    public void setDismissBtn() {
        mDismiss = true;
        mQuit.setText(R.string.im_chat_dismiss_group);
    }

    @Override
    public void dialogPending(int strId) {
        clearDialogPending();
        mDialog = ProgressDialog.show(this, null, getString(strId), true, false);
    }

    @Override
    public void clearPending() {
        mLoading.setVisibility(View.GONE);
    }

    @Override
    public void clearDialogPending() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    public void toast(String content) {
        ToastUtils.display(this, content);
    }

    @Override
    public void toast(int strId) {
        ToastUtils.display(this, strId);
    }

    /**
     * The QR code of a group: its link, which the QR scanner opens as the group.
     */
    static class GroupQrAction implements QrCodeShowActivity.QrShowAction {
        private final long gid;
        private final String name;

        GroupQrAction(long gid, String name) {
            this.gid = gid;
            this.name = name;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public long getId() {
            return gid;
        }

        @Override
        public String getName(Context context) {
            return name;
        }

        @Override
        public String getTitle(Context context) {
            return context.getString(R.string.im_chat_group_qrcode);
        }

        @Override
        public String getUriContent() {
            return "http://im.example/s/group/" + gid;
        }
    }
}
