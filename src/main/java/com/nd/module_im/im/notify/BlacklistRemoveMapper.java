/*
 * Maps a looked-up user name to the text of the im_chat_blacklist_remove resource, keeping the
 * lookup's Boolean flag as the first element of the result; the formatter uses it for BLACK_REMOVE
 * notifications.
 */
package com.nd.module_im.im.notify;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.module_im.R;
import com.nd.module_im.contactCache.NameValue;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

/**
 * <P>在我的黑名单中移除好友</P>
 * <p>FileName: BlacklistRemoveMapper.java</p>
 */
class BlacklistRemoveMapper implements Func1<NameValue, Pair<Boolean, CharSequence>> {
	final Context context;
	final SystemMessageFormatter formatter;

	BlacklistRemoveMapper(SystemMessageFormatter systemMessageFormatter, Context context) {
		this.context = context;
		this.formatter = systemMessageFormatter;
		// 永不执行，仅引用 Hack 类
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public Pair<Boolean, CharSequence> call(NameValue displayName) {
		// Requires a non-null second; its toString result is the only format argument.
		String name = displayName.second.toString();
		return Pair.create(displayName.first, (CharSequence) context.getString(R.string.im_chat_blacklist_remove, name));
	}
}
