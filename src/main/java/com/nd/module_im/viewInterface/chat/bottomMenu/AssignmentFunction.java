/*
 * Task-assignment menu item: a click looks up the chatter's display name and hands it to
 * ErpOrderSubscriber, which places the order.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.module_im.R;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * 任务分配
 */
public class AssignmentFunction extends BottomMenuItem {
    /**
     * Package-private so ErpOrderSubscriber can read the chatter URI through its owner reference.
     */
    @NonNull
    IConversation conversation;

    public AssignmentFunction(@NonNull IConversation conversation) {
        this.conversation = conversation;
    }

    @Override
    public int getAppResId() {
        return R.drawable.chat_bottom_icon_erp;
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_attach_assignment);
    }

    @Override
    public void onClick(Context context) {
        // The lookup is asynchronous; the order is placed from the subscriber's onNext, not from
        // this method.
        ContactCacheManager.getInstance()
                .getDisplayNameExceptKey(ContactCacheType.USER, conversation.getChatterURI())
                .subscribe(new ErpOrderSubscriber(this, context));
    }
}
