/*
 * Shows the invitation link of one group and lets admins and owners edit or share it. The group
 * id, group number and member role come from the launch intent, or from saved state after
 * recreation. A presenter created in loadInvitation does the loading and reports back through the
 * InvitationEditorView callbacks. Those callbacks switch the screen between the progress bar, the
 * invitation content and an empty hint. The edit menu item stays disabled until the first result
 * arrives, and the share item is shown only after an invitation is bound. Edits made on another
 * screen come back through onActivityResult.
 */
package com.nd.module_im.group.invitation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.TimeUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.widget.ChatGroupInvitationCommonView;
import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupInvitationPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;
import nd.sdp.android.im.sdk.group.invitation.Invitation;

/**
 * 群邀请链接详情页
 */
public class GroupInvitationDetailActivity extends BaseIMCompatActivity implements InvitationEditor.InvitationEditorView {
    long groupId;
    long groupNum;
    GroupMemberRole memberRole = null;

    // 布局相关
    private ScrollView contentScroll;
    private RelativeLayout emptyLayout = null;
    private ViewStub emptyStub = null;
    private TextView mainHintView = null;
    private TextView subHintView = null;
    ChatGroupInvitationCommonView invitationView;
    private TextView validTimeView;
    private MaterialProgressBar progressBar;
    private TextView joinConditionView;

    Invitation invitation = null;
    private boolean paused = false;

    private InvitationEditor presenter = null;

    private MenuItem editItem;
    private MenuItem shareItem;

    public GroupInvitationDetailActivity() {
        // Boolean.FALSE unboxes to false, so this branch never runs; it only references the Hack
        // class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 启动群邀请链接详细信息界面
     *
     * @param context 上下文
     * @param groupId 群id
     */
    public static void start(Context context, long groupId, GroupMemberRole memberRole, long groupNum) {
        // The screen opens only for a group found in the local group list; otherwise a toast is
        // shown and nothing starts.
        Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(groupId);
        if (group == null) {
            ToastUtils.display(context, R.string.im_chat_not_found_group_detail);
            return;
        }

        Intent intent = new Intent(context, GroupInvitationDetailActivity.class);
        intent.putExtra("group_id", groupId);
        // memberRole must not be null here, because its int value is written into the intent.
        intent.putExtra("member_role", memberRole.getIntValue());
        intent.putExtra("group_num", groupNum);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are handled only once paused is true, and onPause is the only place that sets
        // it.
        if (paused) {
            // Request code 4626 carries the edited invitation back: a null extra calls
            // presenter.close(), and a non-null one is bound straight into the views.
            if (requestCode == 4626) {
                if (resultCode == Activity.RESULT_OK) {
                    Invitation invitation = (Invitation) data.getSerializableExtra("invitation");
                    if (invitation == null) {
                        presenter.close();
                    } else {
                        bindInvitation(invitation);
                    }
                }
            } else {
                // Any other request code is passed on unchanged as an authorize callback event,
                // with the request code, result code and intent under the share_* keys.
                MapScriptable params = new MapScriptable<>();
                params.put("share_request_code", requestCode);
                params.put("share_result_code", resultCode);
                params.put("share_data", data);
                AppFactory.instance().triggerEvent(this, "event_authorize_callback", params);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over the intent after recreation; missing values fall back to
        // 0 for both ids and to the normal role.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            this.groupId = intent.getLongExtra("group_id", 0);
            this.groupNum = intent.getLongExtra("group_num", 0);
            this.memberRole = GroupMemberRole.getGroupMemberRoleByValue(intent.getIntExtra("member_role", GroupMemberRole.GroupMemberRoleNormal.getIntValue()));
        } else {
            this.groupId = savedInstanceState.getLong("group_id", 0);
            this.groupNum = savedInstanceState.getLong("group_num", 0);
            this.memberRole = GroupMemberRole.getGroupMemberRoleByValue(savedInstanceState.getInt("member_role", GroupMemberRole.GroupMemberRoleNormal.getIntValue()));
        }

        setContentView(R.layout.im_chat_activity_group_invitation_detail);
        // initViews must run before loadInvitation, because the presenter callbacks touch the
        // progress bar, menu items and content views found there.
        initViews();
        loadInvitation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is always set by this point, because onCreate calls loadInvitation.
        presenter.reset();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.paused = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putLong("group_id", this.groupId);
        outState.putLong("group_num", this.groupNum);
        // memberRole is dereferenced, so it has to be non-null when state is saved.
        outState.putInt("member_role", this.memberRole.getIntValue());
        super.onSaveInstanceState(outState);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle(R.string.im_chat_group_invitation);
            toolbar.setNavigationOnClickListener(new NavigationClickListener(this));

            toolbar.inflateMenu(R.menu.im_chat_group_invitation);
            toolbar.setOnMenuItemClickListener(menuItemClickListener);

            Menu menu = toolbar.getMenu();

            this.editItem = menu.findItem(R.id.chat_menu_edit);
            this.editItem.setIcon(CommonSkinUtils.getDrawable(this, R.drawable.general_top_icon_publish));
            // The edit item starts disabled, and each load callback (showError, finish2,
            // bindInvitation, clearInput) enables it again if it is visible.
            this.editItem.setEnabled(false);

            this.shareItem = menu.findItem(R.id.chat_menu_share);
            this.shareItem.setIcon(CommonSkinUtils.getDrawable(this, R.drawable.general_top_icon_share));
            this.shareItem.setVisible(false);

            // A null role is treated like a normal member, so the edit item stays hidden for both.
            if (memberRole == null || memberRole == GroupMemberRole.GroupMemberRoleNormal) {
                this.editItem.setVisible(false);
            } else {
                this.editItem.setVisible(true);
            }
        }

        progressBar = (MaterialProgressBar) this.findViewById(R.id.pb_loading);
        contentScroll = (ScrollView) this.findViewById(R.id.sv_content);
        emptyStub = (ViewStub) this.findViewById(R.id.vs_empty);
        validTimeView = (TextView) this.findViewById(R.id.tv_valid_time);
        joinConditionView = (TextView) this.findViewById(R.id.tv_join_condition);
        invitationView = (ChatGroupInvitationCommonView) this.findViewById(R.id.invitation_common_view);
    }

    /**
     * 创建 presenter，并根据群号加载群邀请链接信息
     */
    private void loadInvitation() {
        if (this.presenter == null) {
            // The presenter is created only once, and confirm() runs right after it is created.
            this.presenter = new GroupInvitationPresenter(this, this.groupId);
            this.presenter.confirm();
        }

        // A group number of 0 or less (0 is the default when the extra is missing) calls close()
        // instead of initialize().
        if (this.groupNum <= 0) {
            this.presenter.close();
        } else {
            this.presenter.initialize();
        }
    }

    final String getInvitationUrl() {
        String url = "";
        try {
            String lang = CommonUtils.getCurrSysLanguage(); // 当前语言
            String name = this.getString(R.string.im_chat_contact_group);
            // The stored link gets lang and name query parameters, each URL-encoded as UTF-8, so
            // for example a space in the group label becomes "+".
            url = this.invitation.getUrl() + "&lang=" + URLEncoder.encode(lang, "UTF-8")
                    + "&name=" + URLEncoder.encode(name, "UTF-8");
        } catch (Exception e) {
            // Any failure, including a NullPointerException when no invitation has been bound yet,
            // makes the method return an empty string.
            e.printStackTrace();
            url = "";
        }

        return url;
    }

    /**
     * 展示空信息
     */
    private void showEmptyView() {
        // The stub can be inflated only once, so the inflated layout and its hint views are
        // cached. Later calls show it again, since a bound invitation hides it.
        if (emptyLayout == null) {
            emptyLayout = (RelativeLayout) emptyStub.inflate();
            mainHintView = emptyLayout.findViewById(R.id.tv_main_hint);
            subHintView = emptyLayout.findViewById(R.id.tv_sub_hint);
        }
        emptyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 根据角色更新空信息文字
     */
    private void updateEmptyText() {
        // 普通成员不显示副提示
        if (memberRole == GroupMemberRole.GroupMemberRoleNormal) {
            // A null role falls into the else branch here, so it gets the title text and the sub
            // hint, unlike initViews, where null hides the edit item.
            mainHintView.setText(getString(R.string.im_chat_group_invitation_empty));
            // mainHintView and subHintView are set only in showEmptyView, so every caller runs
            // that method first.
            subHintView.setVisibility(View.GONE);
        } else {
            mainHintView.setText(getString(R.string.im_chat_group_invitation_empty_title));
            subHintView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 创建点击事件监听器
     */
    private Toolbar.OnMenuItemClickListener menuItemClickListener = new GroupInvitationMenuListener(this);

    @Override
    public void showError(Throwable throwable) {
        if (!isFinishing()) {
            // This is the failure path: the share item and progress bar are hidden, the empty hint
            // is shown, and the throwable is turned into a toast message.
            TransportLogUtils.printInvokeStacks();

            if (shareItem != null) {
                shareItem.setVisible(false);
            }

            this.progressBar.setVisibility(View.GONE);
            this.showEmptyView();
            updateEmptyText();
            ToastUtils.display(GroupInvitationDetailActivity.this, ExceptionUtils.getDisplayMessage(this, throwable));

            // The edit item is re-enabled only when it is visible, so normal members never get a
            // usable edit action.
            if (this.editItem != null && this.editItem.isVisible()) {
                this.editItem.setEnabled(true);
            }
        }
    }

    @Override
    public void refresh() {
        if (!isFinishing()) {
            // Only the progress bar is shown here; the content and empty views keep their current
            // visibility.
            this.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGroupInfoChanged(Group group, Map<String, Object> extraData) {
        // Group info is updated only for this group, and only when extraData is also non-null.
        if (group != null && extraData != null && group.getGid() == this.groupId) {
            invitationView.updateGroupInfo(groupId, groupNum);
        }
    }

    @Override
    public void finish2() {
        // Unlike showError, this path leaves the progress bar as it is and uses a fixed
        // network-unavailable toast.
        if (!isFinishing()) {
            ToastUtils.display(this, R.string.im_chat_network_unavailable);
            this.showEmptyView();
            updateEmptyText();

            if (this.editItem != null && this.editItem.isVisible()) {
                this.editItem.setEnabled(true);
            }

            if (this.shareItem != null) {
                this.shareItem.setVisible(false);
            }
        }
    }

    @Override
    public void bindInvitation(Invitation data) {
        // A null invitation only hides the progress bar and leaves everything else as it was.
        if (!isFinishing()) {
            this.progressBar.setVisibility(View.GONE);
            if (data != null) {
                if (emptyLayout != null) {
                    // The empty layout exists only if showEmptyView ran before, such as after an
                    // earlier error, so it is hidden only when present.
                    emptyLayout.setVisibility(View.GONE);
                }

                if (this.editItem != null && this.editItem.isVisible()) {
                    this.editItem.setEnabled(true);
                }

                this.shareItem.setVisible(true);

                this.invitation = data;
                this.contentScroll.setVisibility(View.VISIBLE);
                this.invitationView.setInvitation(this.invitation, null, this.groupId, this.groupNum, false);

                // 链接有效时间
                if (this.invitation.getDays() <= 0) {
                    this.validTimeView.setText(R.string.im_chat_group_invitation_permanent);
                } else {
                    String endTime = TimeUtils.getTimeString(this.invitation.getEndTime());
                    String text = String.format(getString(R.string.im_chat_group_invitation_valid_time), endTime, this.invitation.getDays());
                    this.validTimeView.setText(text);
                }

                // 入群条件
                if (this.invitation.getPolicy() == GroupInvitationPolicy.ALLOW_ALL_INVITEE) {
                    this.joinConditionView.setText(R.string.im_chat_group_invitation_unlimited);
                } else {
                    this.joinConditionView.setText(R.string.im_chat_group_invitation_with_condition);
                }
            }
        }
    }

    @Override
    public void clearInput() {
        if (!isFinishing()) {
            this.progressBar.setVisibility(View.GONE);
            this.showEmptyView();
            updateEmptyText();

            // The content scroll view is hidden here, so an empty result replaces a previously
            // bound invitation.
            contentScroll.setVisibility(View.GONE);

            this.shareItem.setVisible(false);
            // editItem is dereferenced without a null check, so this assumes the toolbar was found
            // in initViews.
            if (this.editItem.isVisible()) {
                this.editItem.setEnabled(true);
            }
        }
    }

    @Override
    public void removeGroup(long groupId) {
        if (groupId == this.groupId) {
            // The application context is used for the toast because the activity finishes right
            // after it.
            ToastUtils.display(getApplicationContext(), R.string.im_chat_group_has_been_deleted);
            this.finish();
        }
    }

    @Override
    public void inviteMembers(long groupId, List<String> members, GroupMemberRole role) {
        if (this.groupId == groupId) {
            String currentUri = IMGlobalVariable.getCurrentUri();
            for (String member : members) {
                // The role and edit item change only when the current user's URI is among the
                // invited members.
                if (member.equals(currentUri)) {
                    this.memberRole = role;

                    // Admins and owners get a visible, enabled edit item, and any other role hides
                    // it; for example, being added as GroupMemberRoleNormal hides the item.
                    if (this.memberRole == GroupMemberRole.GroupMemberRoleAdmin ||
                            this.memberRole == GroupMemberRole.GroupMemberRoleOwner) {
                        this.editItem.setEnabled(true);
                        this.editItem.setVisible(true);
                    } else {
                        this.editItem.setVisible(false);
                    }
                }
            }
        }
    }

    @Override
    public void dismissGroup(long groupNumber) {
        // Only the stored group number is replaced, without any check of the group id; the views
        // are not updated here.
        this.groupNum = groupNumber;
    }

    @Override
    public Context getContext() {
        // The activity itself is the context the presenter receives.
        return this;
    }
}
