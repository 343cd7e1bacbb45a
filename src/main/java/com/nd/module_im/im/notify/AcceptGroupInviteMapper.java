/*
 * Formats the im_chat_accept_group_invite string resource from a user's looked-up display name and
 * a group name fixed at construction, keeping the lookup's Boolean flag as the result's first
 * element.
 */
package com.nd.module_im.im.notify;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.module_im.R;
import com.nd.module_im.contactCache.NameValue;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class AcceptGroupInviteMapper implements Func1<NameValue, Pair<Boolean, CharSequence>> {
	final Context context;
    final SystemMessageFormatter formatter;
    final String groupName;
	AcceptGroupInviteMapper(SystemMessageFormatter formatter, Context context, String groupName) {
		this.context = context;
        this.formatter = formatter;
        this.groupName = groupName;
        // 永不执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
	}

    @Override
	public Pair<Boolean, CharSequence> call(NameValue ownerUser) {
		String ownerUserName = ownerUser.second.toString();
		return Pair.create(ownerUser.first, (CharSequence) context.getString(R.string.im_chat_accept_group_invite, ownerUserName, groupName));
	}
}
