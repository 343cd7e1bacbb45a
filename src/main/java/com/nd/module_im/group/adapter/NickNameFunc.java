/*
 * Map step of ReadMemberAdapter's name lookup: it turns each name into a business-nickname
 * spannable through BusinessNickNameHelper. It passes the owner's context, the name as a String,
 * the constant 5 and the holder's current text size in pixels cast to int.
 */
package com.nd.module_im.group.adapter;

import com.nd.sdp.android.ucx.BusinessNickNameHelper;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class NickNameFunc implements Func1 {
    final ReadMemberAdapter owner;
    final ReadMemberAdapter.ReadMemberViewHolder holder;

    NickNameFunc(ReadMemberAdapter owner, ReadMemberAdapter.ReadMemberViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CharSequence toBusinessNickName(CharSequence name) {
        return BusinessNickNameHelper.getBusinessNickNameSpannableString(owner.context, name.toString(), 5,
                (int) holder.nameView.getTextSize());
    }

    @Override
    public Object call(Object name) {
        return toBusinessNickName((CharSequence) name);
    }
}
