/*
 * Connects the hall notice presenter to the anonymous hall activity. It derives a cache key for a
 * notice text and shows a notice in a confirm dialog.
 */
package com.nd.android.im.chatroom_ui.view.activity.hall;

import com.nd.android.im.chatroom_sdk.sdk.bean.ChatHallNotice;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.hallnotice.HallNoticePresenter;
import com.nd.module_im.common.utils.ImMaterialDialogUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.security.MD5;

class HallNoticeHelper implements HallNoticePresenter.HallNoticeView {
    final ChatroomHallActivity_Anonymous hallKey;

    HallNoticeHelper(ChatroomHallActivity_Anonymous activity) {
        this.hallKey = activity;
        // 保留对 Hack 类的引用，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getCachedNotice(String content) {
        // The key is the MD5 of the content joined with the ANONYMOUS type's string form and
        // "Hall", so the same text always gives the same key.
        return MD5.getMD5(content + ChatRoomType.ANONYMOUS + "Hall");
    }

    @Override
    public void showNotice(ChatHallNotice notice) {
        // The dialog opens on the activity held in hallKey, with the hall notice title and the
        // notice content as its body.
        ImMaterialDialogUtil.showConfirmDialog(hallKey, hallKey.getString(R.string.chatroom_hall_notice_title), notice.getContent(), true, false, false, null);
    }
}
