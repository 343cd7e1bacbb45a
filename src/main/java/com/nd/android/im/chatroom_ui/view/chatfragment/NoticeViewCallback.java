/*
 * Receives hall notice results for AnonymousChatFragment. The cached notice lookup returns the
 * chat id passed through ChatRoomNameFormatter. A loaded notice is shown in a confirm dialog
 * titled with the hall notice string.
 */
package com.nd.android.im.chatroom_ui.view.chatfragment;

import com.nd.android.im.chatroom_sdk.sdk.bean.ChatHallNotice;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.common.utils.ChatRoomNameFormatter;
import com.nd.android.im.chatroom_ui.hallnotice.HallNoticePresenter;
import com.nd.module_im.common.utils.ImMaterialDialogUtil;
import com.nd.sdp.imapp.fix.Hack;

/**
 * @description 大厅信息回调
 */
class NoticeViewCallback implements HallNoticePresenter.HallNoticeView {
    final AnonymousChatFragment fragment;

    NoticeViewCallback(AnonymousChatFragment anonymousChatFragment) {
        fragment = anonymousChatFragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getCachedNotice(String chatId) {
        return ChatRoomNameFormatter.format(chatId);
    }

    @Override
    public void showNotice(ChatHallNotice notice) {
        // The fragment must still be attached when this runs, since getString on a detached
        // support fragment throws IllegalStateException.
        ImMaterialDialogUtil.showConfirmDialog(fragment.getActivity(), fragment.getString(R.string.chatroom_hall_notice_title),
                notice.getContent(), true, false, false, null);
    }
}
