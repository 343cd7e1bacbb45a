/*
 * Implements the invitation presenter's view contract for the invitation edit screen. It turns
 * presenter events into progress dialogs, toasts, activity results and finishing the activity. It
 * also gives the presenter the text, policy value, duration and tile platter read from the
 * activity's widgets. It reads and writes the activity's fields directly, including the shared
 * progress dialog, the group id and the member role. A successful save returns the invitation to
 * the caller as the "invitation" extra with RESULT_OK.
 */
package com.nd.module_im.group.invitation;

import android.app.Activity;
import android.content.Intent;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.ImMaterialDialogUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;
import nd.sdp.android.im.sdk.group.invitation.Invitation;

/**
 *
 *         群邀请函编辑页回调
 */
class GroupInvitationEditCallback implements InvitationPresenter.InvitationPresenterView {

    final GroupInvitationEditActivity activity;

    GroupInvitationEditCallback(GroupInvitationEditActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void refresh() {
        clearInput();

        // A new progress dialog replaces the stored reference each time. Clearing input first
        // cancels the previous dialog so it does not stay on screen.
        activity.confirmDialog = ImMaterialDialogUtil
                .createMaterialProgressDialog(activity,
                        null,
                        activity.getString(R.string.im_chat_group_invitation_requesting));
        if (!activity.confirmDialog.isShowing()) {
            activity.confirmDialog.show();
        }

    }

    @Override
    public void removeGroup(long groupId) {
        // Events for other groups are ignored. Only removal of the group being edited closes the
        // screen.
        if (groupId == activity.groupId) {
            ToastUtils.display(activity.getApplicationContext(), R.string.im_chat_group_has_been_deleted);
            activity.finish();
        }
    }

    @Override
    public void inviteMembers(long groupId, List<String> ids, GroupMemberRole role) {
        if (activity.groupId == groupId) {
            String uri = IMGlobalVariable.getCurrentUri();
            // Only a role change that includes the current user matters. A drop to normal member
            // closes the editor, while any other role is just stored on the activity.
            for (String id : ids) {
                if (id.equals(uri)) {
                    activity.role = role;
                    if (activity.role == GroupMemberRole.GroupMemberRoleNormal) {
                        ToastUtils.display(activity.getApplicationContext(), R.string.im_chat_group_member_role_degrade);
                        activity.finish();
                    }
                }
            }
        }
    }

    @Override
    public void showError(Throwable e) {
        ToastUtils.display(activity, ExceptionUtils.getDisplayMessage(activity, e));
    }

    @Override
    public void onGroupInfoChanged(Group group, Map<String, Object> properties) {
        if (group != null && properties != null) {
            // Refreshes the header from the activity's stored id and number, not from the changed
            // group object.
            if (group.getGid() == activity.groupId && activity.commonView != null) {
                activity.commonView.updateGroupInfo(activity.groupId, activity.groupNum);
            }
        }
    }

    @Override
    public void bindInvitation(Invitation invitation) {
        ToastUtils.display(activity, R.string.im_chat_group_invitation_edit_success);

        Intent intent = new Intent();
        intent.putExtra("invitation", invitation);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void clearInput() {
        if (activity.confirmDialog != null) {
            if (activity.confirmDialog.isShowing()) {
                activity.confirmDialog.cancel();
            }
        }
    }

    @Override
    public String getText() {
        // Returns an empty string while the common view is not set.
        return activity.commonView == null ? "" : activity.commonView.getInvitationMsg().toString();
    }

    @Override
    public String getDraftTitle() {
        return activity.policy.getValue(); // 获取邀请策略
    }

    @Override
    public int getDays() {
        return activity.permanentSwitch.isChecked() ? 0 : activity.days; // 如果为永久则时长为0
    }

    @Override
    public IPlatter getTilePlatter() {
        return activity.commonView.getPlatter();
    }

}
