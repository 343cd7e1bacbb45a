/*
 * Builds the preview pair for a role change applied to other members, combining a list of affected
 * members with the operator who made the change. As an RxJava Func2 it fits a zip of the member
 * lookup and the operator lookup. The member names are joined by the shared formatter, and the
 * role fixed at construction picks the template.
 */
package com.nd.module_im.im.notify;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.module_im.R;
import com.nd.module_im.contactCache.NameValue;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;

import rx.functions.Func2;

/**
 * List<NameValue> x NameValue => Pair<Boolean, CharSequence>
 */
class GroupRoleChangedOtherMessageBuilder implements Func2<List<NameValue>, NameValue, Pair<Boolean, CharSequence>> {
    final SystemMessageFormatter helper;
    final GroupMemberRole role;
    final Context context;

    GroupRoleChangedOtherMessageBuilder(SystemMessageFormatter formatter, GroupMemberRole role, Context context) {
        helper = formatter;
        this.role = role;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Pair<Boolean, CharSequence> call(List<NameValue> nameValueList, NameValue nameValue) {
        return buildRoleOtherMessage(nameValueList, nameValue);
    }

    public Pair<Boolean, CharSequence> buildRoleOtherMessage(List<NameValue> memberList, NameValue operator) {
        // The joined text comes from the helper's joinDisplayNames, so its separator and ordering
        // are defined there.
        CharSequence members = helper.joinDisplayNames(memberList);
        String operatorName = operator.second.toString();
        // && short-circuits, so allSucceeded is not called when operator.first is false. For
        // example, an operator flag of true with a member list the helper reports as not all
        // succeeded gives false.
        boolean pred = operator.first && helper.allSucceeded(memberList);

        // Stays empty for any role outside the three handled cases, while the flag computed above
        // is still returned.
        String message = "";
        switch (role) {
            case GroupMemberRoleAdmin:
                // Members come before the operator in these templates, which is the reverse of the
                // kick message's argument order.
                message = context.getString(R.string.im_chat_role_admin_other, members, operatorName);
                break;
            case GroupMemberRoleNormal:
                message = context.getString(R.string.im_chat_role_normal_other, members, operatorName);
                break;
            case GroupMemberRoleOwner:
                message = context.getString(R.string.im_chat_role_owner_other, members, operatorName);
                break;
            default:
                break;
        }
        return Pair.create(pred, message);
    }
}
