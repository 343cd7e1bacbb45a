/*
 * Maps one NameValue to a preview pair telling the current user of a role change made by an
 * operator. The role is fixed at construction and picks one of three localized templates, and the
 * operator's name comes from second. The flag in first is passed through unchanged.
 */
package com.nd.module_im.im.notify;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.module_im.R;
import com.nd.module_im.contactCache.NameValue;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;

import rx.functions.Func1;

/**
 * NameValue => Pair<Boolean, CharSequence>
 */
class GroupRoleChangedMessageBuilder implements Func1<NameValue, Pair<Boolean, CharSequence>> {
    final SystemMessageFormatter helper;
    /**
     * Switching on this enum throws NullPointerException if it is null, so a role must be provided
     * at construction.
     */
    final GroupMemberRole role;
    final Context context;

    GroupRoleChangedMessageBuilder(SystemMessageFormatter formatter, GroupMemberRole role, Context context) {
        helper = formatter;
        this.role = role;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Pair<Boolean, CharSequence> call(NameValue nameValue) {
        return buildRoleMessage(nameValue);
    }

    public Pair<Boolean, CharSequence> buildRoleMessage(NameValue nameValue) {
        String operator = nameValue.second.toString();

        // Starts as empty text so a role other than admin, normal or owner still yields a pair,
        // just with an empty message.
        String message = "";
        switch (role) {
            case GroupMemberRoleAdmin:
                message = context.getString(R.string.im_chat_role_admin, operator);
                break;
            case GroupMemberRoleNormal:
                message = context.getString(R.string.im_chat_role_normal, operator);
                break;
            // Each branch puts only the operator's name into its template; the affected member is
            // not named in this variant.
            case GroupMemberRoleOwner:
                message = context.getString(R.string.im_chat_role_owner, operator);
                break;
            default:
                break;
        }
        return Pair.create(nameValue.first, message);
    }
}
