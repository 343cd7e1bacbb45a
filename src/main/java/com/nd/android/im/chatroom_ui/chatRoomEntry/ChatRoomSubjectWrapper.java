/*
 * Pairs a fixed subject with a selection flag that can change, so the tag list can mark choices
 * without touching the subject itself.
 */
package com.nd.android.im.chatroom_ui.chatRoomEntry;

import com.nd.android.im.chatroom_sdk.sdk.bean.ChatRoomSubject;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A subject (tag) in the create-room tag list, with its selection state.
 */
public class ChatRoomSubjectWrapper {
    private final ChatRoomSubject mSubject;
    /**
     * Starts as Java's default false, so a new wrapper stays unselected until setSelected(true) is
     * called.
     */
    private boolean mSelected;

    public ChatRoomSubjectWrapper(ChatRoomSubject subject) {
        mSubject = subject;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ChatRoomSubject getSubject() {
        return mSubject;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }
}
