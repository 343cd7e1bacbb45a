/*
 * Builds the notice for members added to a group chat from the member names and the operator's
 * name, which arrive together from combineLatest in the formatter. The raw message supplies
 * has_more, and the type and operator uri chosen by the formatter select one of three wordings.
 */
package com.nd.module_im.im.notify;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.contactCache.NameValue;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import org.json.JSONObject;

import rx.functions.Func2;

/**
 * <P>添加了群聊成员</P>
 * <p>FileName: MemberAddedMapper.java</p>
 */
class MemberAddedMapper implements Func2<List<NameValue>, NameValue, Pair<Boolean, CharSequence>> {
	final Context context;
    final SystemMessageFormatter formatter;
    final JSONObject message;
    final int memberType;
    final String operator;
	MemberAddedMapper(SystemMessageFormatter formatter, JSONObject message, int memberType, String operator, Context context) {
		this.context = context;
        this.formatter = formatter;
        this.message = message;
        this.memberType  = memberType;
        this.operator = operator;
        // 永不执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
	}

	@Override
	public Pair<Boolean, CharSequence> call(List<NameValue> userNames, NameValue ownerUser) {
		CharSequence userNameStr = formatter.joinDisplayNames(userNames);
		String ownerUserName = ownerUser.second.toString();
		// True only if the operator lookup and every member lookup report true.
		boolean suc = ownerUser.first && formatter.allSucceeded(userNames);
        int hasMore = message.optInt("has_more");
        // A has_more of 1 appends an ellipsis, so "A,B" becomes "A,B..."; a missing key reads as 0
        // and adds nothing.
        if((hasMore == 1)){
            StringBuilder stringBuilder = new StringBuilder(userNameStr);
            stringBuilder.append("...");
            userNameStr = stringBuilder;
        }
        // Type 1 names the operator unless the operator is the current user; any other type uses
        // the plain wording without the operator.
        if(memberType == 1 ) {
            if((operator != null) && operator.equals(IMGlobalVariable.getCurrentUri())){
                return Pair.create(suc, (CharSequence) context.getString(R.string.im_chat_group_member_added_invite_me, userNameStr));
            }else {
                return Pair.create(suc, (CharSequence) context.getString(R.string.im_chat_group_member_added_invite, ownerUserName, userNameStr));
            }
        }
        return Pair.create(suc, (CharSequence)context.getString(R.string.im_chat_group_member_added, userNameStr));
    }
}
