/*
 * Runs the chosen member action when a row of the member menu dialog is tapped, using the context
 * and member captured when the menu was built.
 */
package com.nd.android.im.chatroom_ui.view.member.menu;

import android.content.Context;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

final class MemberMenuClickListener implements MaterialDialog.ListCallback {

    final List menuItems;
    final IChatRoomMember member;
    final Context context;

    MemberMenuClickListener(List menuItems, IChatRoomMember member, Context context) {
        this.menuItems = menuItems;
        this.member = member;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
        // Position indexes the same list the labels were built from. Each element is cast, so the
        // list must hold only MemberMenuAction objects.
        MemberMenuAction item = (MemberMenuAction) menuItems.get(position);
        member.getId();
        item.perform(context, member);
    }
}
