/*
 * Combines the display names of a new group's members with the owner's name into one notice,
 * choosing the wording by whether the current user is the owner. The formatter passes it to
 * combineLatest when a group-creation message lists members, and it calls back into the
 * formatter's joinDisplayNames and allSucceeded.
 */
package com.nd.module_im.im.notify;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.contactCache.NameValue;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Func2;

/**
 * <p>FileName: GroupCreatedMapper.java</p>
 */
class GroupCreatedMapper implements Func2<List<NameValue>, NameValue, Pair<Boolean, CharSequence>> {
	final Context context;
    final SystemMessageFormatter formatter;
    final String ownerUri;

	GroupCreatedMapper(SystemMessageFormatter formatter, String ownerUri, Context context) {
		this.context = context;
        this.formatter = formatter;
        this.ownerUri = ownerUri;
        // 永不执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
	}

	@Override
	public Pair<Boolean, CharSequence> call(List<NameValue> userNames, NameValue ownerUser) {
		CharSequence userNameStr = formatter.joinDisplayNames(userNames);
		String ownerUserName = ownerUser.second.toString();
		// The result flag is true only when the owner lookup and every member lookup report true.
		boolean suc = ownerUser.first && formatter.allSucceeded(userNames);
        // A null ownerUri never matches; when it equals the current uri the owner's name is left
        // out of the text.
        if((ownerUri != null) && ownerUri.equals(IMGlobalVariable.getCurrentUri())){
            return Pair.create(suc, (CharSequence) context.getString(R.string.im_chat_group_member_added_invite_me, userNameStr.toString()));
        }else {
            return Pair.create(suc, (CharSequence) context.getString(R.string.im_chat_group_member_added_invite, ownerUserName, userNameStr.toString()));
        }
	}
}
