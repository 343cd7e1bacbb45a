package com.nd.module_im.group.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.chatfilelist.activity.ChatFileListActivity_Group;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.invitation.GroupInvitationDetailActivity;
import com.nd.module_im.group.util.GroupUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupChangeObserverAdapter;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 群详情: a group of the user, with its members, notice, introduction, files, QR code and
 * invitation, the join setting for its managers, and leaving (or, for the owner, dissolving) it.
 * When the user leaves, the result is RESULT_OK so the chat screen can close.
 */
public class GroupDetailActivity extends BaseIMCompatActivity implements View.OnClickListener {
    private static final String KEY_GID = "group_id";
    private static final int REQ_JOIN_SETTING = 0x2001;

    private long mGid;
    private Group mGroup;
    private GroupMemberRole mRole = GroupMemberRole.GroupMemberRoleNormal;
    private long mGroupNum;
    private int mRequestPolicy;

    private ImageView mAvatar;
    private TextView mName;
    private TextView mNumber;
    private TextView mMemberCount;
    private TextView mIntro;
    private View mJoinSetting;
    private TextView mQuit;
    private ProgressBar mLoading;
    private Subscription mSubscription;

    private final IGroupChangedObserver mObserver = new GroupChangeObserverAdapter() {
        @Override
        public void onRemoveGroup(long gid) {
            if (gid == mGid) {
                setResult(RESULT_OK);
                finish();
            }
        }

        @Override
        public void onGroupInfoChange(Group group, Map<String, Object> map) {
            if (group != null && group.getGid() == mGid) {
                load();
            }
        }
    };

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
        mMemberCount = (TextView) findViewById(R.id.tv_group_member_count);
        mIntro = (TextView) findViewById(R.id.tv_group_intro);
        mJoinSetting = findViewById(R.id.tv_group_join_setting);
        mQuit = (TextView) findViewById(R.id.tv_group_quit);
        mLoading = (ProgressBar) findViewById(R.id.pb);
        int[] clickable = {R.id.tv_group_member_count, R.id.tv_group_notice, R.id.tv_group_intro, R.id.tv_group_files,
                R.id.tv_group_qrcode, R.id.tv_group_invitation, R.id.tv_group_join_setting, R.id.tv_group_quit};
        for (int id : clickable) {
            findViewById(id).setOnClickListener(this);
        }
        AvatarManger.instance.displayAvatar(EntityGroupType.GROUP, String.valueOf(mGid), mAvatar, true);
        _IMManager.instance.getMyGroups().addGroupChangedObserver(mObserver);
        load();
    }

    @Override
    protected void onDestroy() {
        _IMManager.instance.getMyGroups().removeGroupChangedObserver(mObserver);
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void load() {
        mGroup = _IMManager.instance.getMyGroups().getLocalGroupByGid(mGid);
        if (mGroup == null) {
            ToastUtils.display(this, R.string.im_chat_not_found_group_detail);
            finish();
            return;
        }
        mRole = mGroup.getRole() == null ? GroupMemberRole.GroupMemberRoleNormal : mGroup.getRole();
        mName.setText(GroupUtils.getGroupTitle(mGroup));
        mJoinSetting.setVisibility(isManager() ? View.VISIBLE : View.GONE);
        mQuit.setText(mRole == GroupMemberRole.GroupMemberRoleOwner ? R.string.im_chat_dismiss_group
                : R.string.im_chat_quit_group);
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mLoading.setVisibility(View.VISIBLE);
        mSubscription = _IMManager.instance.getMyGroups().getDetailObservable(mGid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Map<String, Object>>() {
                    @Override
                    public void call(Map<String, Object> detail) {
                        mLoading.setVisibility(View.GONE);
                        showDetail(detail);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mLoading.setVisibility(View.GONE);
                        throwable.printStackTrace();
                    }
                });
    }

    private void showDetail(Map<String, Object> detail) {
        if (detail == null) {
            return;
        }
        Object gno = detail.get("gno");
        if (gno != null) {
            try {
                mGroupNum = Long.parseLong(String.valueOf(gno));
            } catch (NumberFormatException e) {
                mGroupNum = 0;
            }
            mNumber.setText(getString(R.string.im_chat_group_number, String.valueOf(gno)));
        }
        Object count = detail.get("member_num");
        if (count != null) {
            mMemberCount.setText(getString(R.string.im_chat_group_member_count_display, String.valueOf(count)));
        }
        Object intro = detail.get("introduction");
        mIntro.setText(intro == null || TextUtils.isEmpty(String.valueOf(intro))
                ? getString(R.string.im_chat_group_no_intro) : String.valueOf(intro));
        Object policy = detail.get("request_policy");
        if (policy instanceof Number) {
            mRequestPolicy = ((Number) policy).intValue();
        }
    }

    private boolean isManager() {
        return mRole == GroupMemberRole.GroupMemberRoleOwner || mRole == GroupMemberRole.GroupMemberRoleAdmin;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_group_member_count) {
            GroupMemberShowActivity.startActivity(this, mGid);
        } else if (id == R.id.tv_group_notice) {
            GroupShowNoticeActivity.start(this, mGid, isManager());
        } else if (id == R.id.tv_group_intro) {
            GroupShowIntroductionActivity.start(this, mGid, isManager());
        } else if (id == R.id.tv_group_files) {
            ChatFileListActivity_Group.launchWithConversation(this, mGid, mGroup == null ? null : mGroup.getConvid());
        } else if (id == R.id.tv_group_qrcode) {
            QrCodeShowActivity.gotoShowQR(this, new GroupQrAction(mGid, mName.getText().toString()));
        } else if (id == R.id.tv_group_invitation) {
            GroupInvitationDetailActivity.start(this, mGid, mRole, mGroupNum);
        } else if (id == R.id.tv_group_join_setting) {
            GroupJoinRequestPolicy policy = GroupJoinRequestPolicy.forValue(mRequestPolicy);
            GroupJoinSettingActivity.start(this, mGid,
                    policy == null ? GroupJoinRequestPolicy.NEW_POLICY_NEED : policy, REQ_JOIN_SETTING);
        } else if (id == R.id.tv_group_quit) {
            confirmQuit();
        }
    }

    private void confirmQuit() {
        final boolean dismiss = mRole == GroupMemberRole.GroupMemberRoleOwner;
        new AlertDialog.Builder(this)
                .setMessage(dismiss ? R.string.im_chat_dismiss_group_confirm : R.string.im_chat_quit_group_confirm)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        quit(dismiss);
                    }
                })
                .show();
    }

    private void quit(final boolean dismiss) {
        mLoading.setVisibility(View.VISIBLE);
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    subscriber.onNext(dismiss ? _IMManager.instance.getMyGroups().dismissGroup(mGid)
                            : _IMManager.instance.getMyGroups().quitGroup(mGid));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean done) {
                        mLoading.setVisibility(View.GONE);
                        if (done) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtils.display(GroupDetailActivity.this, R.string.im_chat_operation_failed);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mLoading.setVisibility(View.GONE);
                        ToastUtils.display(GroupDetailActivity.this, R.string.im_chat_operation_failed);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_JOIN_SETTING && resultCode == RESULT_OK) {
            load();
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
