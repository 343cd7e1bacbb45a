/*
 * Long-press item that places an order from a message. It logs the click, finds the message's
 * conversation and resolves the chatter's display name from the user contact cache. It then passes
 * the chatter URI, that name and the message's plain text to IMComponent.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.IMComponent;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Subscriber;

public class MenuItemAssign implements IChatListLongClickMenu {
    public MenuItemAssign() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getIConResId() {
        return R.drawable.chat_popup_longpress_button_order;
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_attach_assignment);
    }

    @Override
    public void onClick(final Context context, final ISDPMessage msg) {
        // A null message or an unknown conversation ends the click silently. The event is logged
        // after the message check but before the conversation check.
        if (msg == null) {
            return;
        }

		EventAspect.triggerEvent("IM_talk_news", "下单");
        final IConversation conversation = _IMManager.instance
                .getConversation(msg.getConversationId());
        if (conversation == null) {
            return;
        }
        final String chatterURI = conversation.getChatterURI();
        // The order is sent from onNext, so it fires once for each name the lookup emits. If the
        // lookup errors or completes without a value, no order is placed and nothing is shown.
        ContactCacheManager.getInstance().getDisplayNameExceptKey(ContactCacheType.USER, chatterURI).subscribe(new Subscriber<CharSequence>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(CharSequence s) {
                // The chatter URI is used when the name is empty. For example, a contact with no
                // cached name is sent with its URI as the remark name.
                String remarkName = chatterURI;
                if (!TextUtils.isEmpty(s)) {
                    remarkName = s.toString();
                }
                String text = MessageUtils.toPlainText(msg);
                IMComponent.notifyPlaceErpOrder(context, conversation.getChatterURI(), remarkName, text);
            }
        });
    }
}
