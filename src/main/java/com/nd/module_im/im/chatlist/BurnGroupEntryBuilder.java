package com.nd.module_im.im.chatlist;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.functions.Func3;

class BurnGroupEntryBuilder implements Func3<CharSequence, Integer, CharSequence, ArrayMap<String, Object>> {
    final BurnGroupItem owner;
    final ISDPMessage message;
    final Context context;
    BurnGroupEntryBuilder(BurnGroupItem owner, ISDPMessage message, Context context) {
        this.owner = owner;
        this.message = message;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ArrayMap<String, Object> call(CharSequence lastTime, Integer unreadCount, CharSequence atTip) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("msg", message);
        map.put("time", lastTime);

        SpannableStringBuilder recentMsgTipSpanned = new SpannableStringBuilder();
        CharSequence recentMsgTip;
        if (unreadCount > 0) {
            recentMsgTip = context.getString(R.string.im_chat_burn_msg_group_recent_contact_content_new_msg);
        } else {
            recentMsgTip = context.getString(R.string.im_chat_burn_msg_group_recent_contact_content);
        }
        recentMsgTipSpanned.append(recentMsgTip);
        if (unreadCount > 0) {
            recentMsgTipSpanned.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.im_chat_burn_group_recent_content_unread_color)), 0, recentMsgTip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            recentMsgTipSpanned.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.chatlist_txt_color)), 0, recentMsgTip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        SpannableStringBuilder contentSpanned = new SpannableStringBuilder();
        contentSpanned.append(atTip);
        contentSpanned.append(recentMsgTipSpanned);

        map.put("content", contentSpanned);
        return map;
    }
}
