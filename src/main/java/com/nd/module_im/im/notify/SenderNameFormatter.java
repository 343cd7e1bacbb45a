/*
 * Produces the group sender prefix used by personNamePrefix: the cached display name, or the raw
 * uid when that name is null or empty, followed by a colon.
 */
package com.nd.module_im.im.notify;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class SenderNameFormatter implements Func1<CharSequence, CharSequence> {
    final MessagePreviewBase host;
    final String senderUid;

    SenderNameFormatter(MessagePreviewBase host, String senderUid) {
        this.host = host;
        this.senderUid = senderUid;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CharSequence call(CharSequence info) {
        // For example, uid "u1" with an empty cached name yields "u1：".
        String senderUid = this.senderUid;
        if (!TextUtils.isEmpty(info)) {
            senderUid = info.toString();
        }
        // 这个冒号比较奇怪，是中文的冒号
        senderUid += "：";
        return senderUid;
    }

}
