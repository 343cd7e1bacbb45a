/*
 * Decides from the viewer's role and the target member's role which member actions to offer on a
 * long click, and shows them in a MaterialDialog list. showMenu checks its inputs and asks
 * buildMenuItems for an action list. Owners and admins each get a fixed chain of MemberMenuBuilder
 * checks. The list is turned into labels, and the same list is handed to a
 * MemberMenuClickListener. Because labels and listener share one list in one order, a tapped
 * position maps straight back to its action.
 */
package com.nd.android.im.chatroom_ui.view.member.menu;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomMemberRole;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.android.im.chatroom_ui.anonymous.ChatRoomController;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

import nd.sdp.android.im.core.utils.ArrayUtils;

/**
 * Helper class which wraps the logic of deciding whether to popup menu or not,
 * building menu items and performing corresponding menu actions.
 */
public class MemberLongClickMenu {

    /**
     * Display menu items with which user can perform some actions on room members.
     */
    public static MaterialDialog showMenu(Context context,
                                          ChatRoomController room,
                                          ChatRoomMemberRole selfRole,
                                          IChatRoomMember targetMember) {
        // Stays null when inputs are invalid or no action applies, so callers must handle a null
        // dialog.
        MaterialDialog dialog = null;

        // A target without a role cannot be compared against selfRole in the builder, so it is
        // rejected here along with the other nulls.
        if (context == null
                || selfRole == null
                || room == null
                || targetMember == null
                || targetMember.getRole() == null) {
            Logger.w("ChatroomMemberLongClickMenuHelper", "params is invalid");
        } else {
            List<MemberMenuAction> actions = buildMenuItems(room, selfRole, targetMember.getRole());
            if (!ArrayUtils.isEmpty(actions)) {
                ActivityUtil.hideSoftInput(context);
                // Built only when isEmpty reports entries. The cancel button is the only extra
                // control, and a selection is dispatched by list position.
                dialog = new MaterialDialog.Builder(context)
                        .items(toLabels(context, actions))
                        .itemsCallback(new MemberMenuClickListener(actions, targetMember, context))
                        .negativeText(R.string.im_chat_cancel)
                        .show();
            }
        }

        return dialog;
    }

    /**
     * Build related menu items according to current user's role and target
     * member's role.
     */
    private static List<MemberMenuAction> buildMenuItems(ChatRoomController room,
                                                         ChatRoomMemberRole selfRole,
                                                         ChatRoomMemberRole targetRole) {
        // Roles other than OWNER or ADMIN get null rather than an empty list.
        List<MemberMenuAction> items = null;

        if (ChatRoomMemberRole.OWNER == selfRole) {
            items = buildOwnerItems(room, selfRole, targetRole);
        } else if (ChatRoomMemberRole.ADMIN == selfRole) {
            items = buildAdminItems(room, selfRole, targetRole);
        }

        return items;
    }

    /**
     * Label i comes from action i, which keeps the dialog rows in the same order as the list the
     * click listener indexes into.
     */
    private static CharSequence[] toLabels(Context context, List<? extends MemberMenuAction> actions) {
        int length = actions.size();
        String[] items = new String[length];
        for (int i = 0; i < length; i++) {
            items[i] = actions.get(i).getLabel(context);
        }
        return items;
    }

    private static List<MemberMenuAction> buildOwnerItems(ChatRoomController room,
                                                          ChatRoomMemberRole selfRole,
                                                          ChatRoomMemberRole targetRole) {
        // The order of these calls is the order of the rows. For example, an owner looking at an
        // admin fails the grant check, then gets revoke, then whatever kick rows the strict role
        // comparison allows.
        return new MemberMenuBuilder(room, selfRole, targetRole)
                .addGrantAdminItem()
                .addRevokeAdminItem()
                .addKickOutItem()
                .addKickOutAndBlockItem()
                .getItems();
    }

    /**
     * Admins only get the two kick rows, and only against targets whose role value is strictly
     * lower than theirs.
     */
    private static List<MemberMenuAction> buildAdminItems(ChatRoomController room,
                                                          ChatRoomMemberRole selfRole,
                                                          ChatRoomMemberRole targetRole) {
        return new MemberMenuBuilder(room, selfRole, targetRole)
                .addKickOutItem()
                .addKickOutAndBlockItem()
                .getItems();
    }

}
