/*
 * Shows the members of one group and lets the current user act on them by long-pressing a row,
 * with the allowed actions depending on the role the group reports for that user. Data arrives
 * from the base class through getDataSuccess or getSearchResult, which keep the delivered list and
 * pass it to refreshView. refreshView fills the adapter, looks the group up again and rebuilds the
 * click listeners for the current role. Dialog choices are sent to the change presenter together
 * with the list currently shown, and the presenter reports back through changeSuccess or toast.
 */
package com.nd.module_im.group.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ContactSdkUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.presenter.IGroupMemberChangePresenter;
import com.nd.module_im.group.presenter.impl.GroupMemberChangePresenter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;

/**
 * 群组成员修改
 */
public class GroupMemberShowActivity extends GroupMemberBaseActivity implements IGroupMemberChangePresenter.View{
    /**
     * Created in onCreate with this view and the group id; it carries out grant, revoke and remove
     * requests and has its pending work cancelled in onDestroy.
     */
    IGroupMemberChangePresenter mChangePresenter;
    private Group mGroup;
    /**
     * The list most recently delivered by a load or a search, so every change request works
     * against the rows the user is actually looking at.
     */
    List<GroupMember> mGroupMembers;

    public GroupMemberShowActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Chooses the long-press behaviour from the role the group reports for the current user, then
     * sets both list listeners; it runs again on each refresh, so the listeners follow role
     * changes.
     */
    private void initEvent(GroupMemberRole groupMemberRole) {
        AdapterView.OnItemLongClickListener listener = null;
        switch (groupMemberRole) {
            // A normal member may not manage anyone, so a long press only shows the permission
            // message.
            case GroupMemberRoleNormal:
                listener = new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                        ToastUtils.display(GroupMemberShowActivity.this, R.string.im_chat_authentication_wrong);
                        return true;
                    }
                };
                break;

            // The owner gets the owner dialog for any row; that dialog itself refuses the owner's
            // own row.
            case GroupMemberRoleOwner:
                listener = new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                        GroupMember groupMember = mAdapter.getItem(position);
                        openGroupMemberSettingListDialogForOwner(groupMember, getIsDepartmentGroup());
                        return true;
                    }
                };
                break;

            case GroupMemberRoleAdmin:
                listener = new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                        GroupMember groupMember = mAdapter.getItem(position);
                        // An admin may only act on plain members; pressing another admin or the
                        // owner shows the permission message instead.
                        if (groupMember.getRole() != GroupMemberRole.GroupMemberRoleAdmin &&
                                groupMember.getRole() != GroupMemberRole.GroupMemberRoleOwner )
                            openGroupMemberSettingListDialogForAdmin(groupMember, getIsDepartmentGroup());
                        else
                            ToastUtils.display(GroupMemberShowActivity.this, R.string.im_chat_authentication_wrong);
                        return true;
                    }
                };
                break;
        }
        // For any role outside the three cases the listener stays null, which removes long-press
        // handling from the list.
        mListView.setOnItemLongClickListener(listener);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a row opens a chat with that member only when the app configuration
                // allows member clicks; otherwise the tap does nothing.
                if (IMComConfig.getGroupMemberClickable()) {
                    GroupMember groupMember = (GroupMember) parent.getItemAtPosition(position);
                    ActivityUtil
                            .goChatActivity(GroupMemberShowActivity.this, groupMember.getUri(), null, "", false);
                }
            }
        });
    }


    /**
     * Admin dialog: it has a single remove item, so only index 0 can be selected; members of a
     * department group with add type 3 get no dialog at all, and no message.
     */
    final void openGroupMemberSettingListDialogForAdmin(final GroupMember groupMember, boolean isDepartmentGroup) {

        // 部门成员，不能踢出
        if (isDepartmentGroup && groupMember.getAddType() == 3) {
            return;
        }

        // Acting on your own row is refused with a message before any dialog is built.
        if (groupMember.getUri().equals(IMSDKGlobalVariable.getCurrentUri())) {
            ToastUtils.display(this, R.string.im_chat_can_not_change_setting_self);
            return;
        }
        new MaterialDialog.Builder(this)
                .items(new String[]{getString(R.string.im_chat_remove_the_member_out_of_group)})
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        switch (which) {
                            case 0:
                                mChangePresenter.removeTheMemberOutOfGroup(groupMember, mGroupMembers);
                                break;
                        }
                        dialog.dismiss();
                    }
                })
                .negativeText(R.string.im_chat_cancel)
                .show();
    }


    /**
     * Owner dialog: item 0 grants or revokes admin depending on the member's current role, and
     * item 1, when present, removes the member.
     */
    final void openGroupMemberSettingListDialogForOwner(final GroupMember groupMember, boolean isDepartmentGroup) {

        if (groupMember.getUri().equals(IMSDKGlobalVariable.getCurrentUri())) {
            ToastUtils.display(this, R.string.im_chat_can_not_change_setting_self);
            return;
        }

        String[] items;
        String upgradeItem;
        if (groupMember.getRole() == GroupMemberRole.GroupMemberRoleAdmin) {
            upgradeItem = getResources().getString(R.string.im_chat_revoke_administration);
        } else {
            upgradeItem = getResources().getString(R.string.im_chat_grant_administration);
        }

        // Same add-type check as the admin dialog: such members keep only the role item, so index
        // 1 is never offered to them.
        if (isDepartmentGroup && groupMember.getAddType() == 3) {
            items = new String[]{upgradeItem};
        } else {
            items = new String[]{upgradeItem, getString(R.string.im_chat_remove_the_member_out_of_group)};
        }
        new MaterialDialog.Builder(this)
                .items(items)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // The cases follow the order of the items array; for example, choosing the
                        // first item for an admin calls revokeAdministration.
                        switch (which) {
                            case 0:
                                if (groupMember.getRole() == GroupMemberRole.GroupMemberRoleAdmin) {
                                    mChangePresenter.revokeAdministration(groupMember, mGroupMembers);
                                } else {
                                    mChangePresenter.grantAdministration(groupMember, mGroupMembers);
                                }
                                break;
                            case 1:
                                mChangePresenter.removeTheMemberOutOfGroup(groupMember, mGroupMembers);
                                break;
                        }
                        dialog.dismiss();
                    }
                })
                .negativeText(R.string.im_chat_cancel)
                .show();
    }


    /**
     * Passes the group id under the key KEY_GID.
     */
    public static void startActivity(Activity activity, long gId) {
        Intent intent = new Intent(activity, GroupMemberShowActivity.class);
        intent.putExtra("KEY_GID", gId);
        activity.startActivity(intent);
    }

    @Override
    public void changeSuccess() {
        // Only redraws the adapter and does not reload the members.
        mAdapter.notifyDataSetChanged();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void getDataSuccess(List<GroupMember> users) {
        super.getDataSuccess(users);
        // Keeps the delivered list so later dialog actions use it.
        this.mGroupMembers = users;
        refreshView(users);
    }

    @Override
    public void getSearchResult(List<GroupMember> users) {
        super.getSearchResult(users);
        this.mGroupMembers = users;
        refreshView(users);
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.im_chat_member_management);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mChangePresenter = new GroupMemberChangePresenter(this, getGroupId());
        // If the group cannot be found locally the activity finishes, because the role checks in
        // refreshView need it.
        mGroup = ContactSdkUtil.getGroupByGid(getGroupId());

        if (mGroup == null) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels outstanding change requests so their results do not arrive after the view is
        // gone.
        mChangePresenter.cancelAll();
    }

    /**
     * Does nothing until the adapter exists or while the list is null or empty, so an empty result
     * leaves the previous rows and listeners in place.
     */
    public void refreshView(List<GroupMember> mGroupMembers) {

        if (mAdapter == null) {
            return;
        }

        if (mGroupMembers ==  null || mGroupMembers.size() == 0) {
            return;
        } else {
            mAdapter.updateMembers(mGroupMembers);
        }

        // The group is looked up again so that a role changed since the last refresh, for example
        // by a grant or revoke, decides which listeners are set.
        this.mGroup = ContactSdkUtil.getGroupByGid(getGroupId());

        if (mGroup != null) {
            initEvent(mGroup.getRole());
        } else {
            return;
        }
    }

    @Override
    public void toast(int resourceId) {
        ToastUtils.display(this, resourceId);
    }

}
