/*
 * Top-menu entry for a one-to-one chat that opens the friend detail screen, under the sort name
 * "setting". The file assistant chat builds its Intent directly, with a fixed localized name and
 * with the blacklist, add-friend and concern options turned off. Any other chatter first has its
 * user display name looked up in the contact cache before the screen is started.
 */
package com.nd.module_im.viewInterface.chat.topMenu.impl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.im.activity.FriendDetailActivity;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Subscriber;

public class ChatTopMenu_P2P_Setting implements IChatTopMenu {

    public ChatTopMenu_P2P_Setting() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getICon() {
        return R.drawable.chat_icon_top_menu_setting;
    }

    @Override
    public String getName(Context context) {
        return context.getString(R.string.im_chat_top_menu_p2p_setting);
    }

    @Override
    public String getSortName() {
        return "setting";
    }

    @Override
    public void onClick(final Context context, final IConversation conversation) {
        // The file-assistant branch needs no cache lookup, because its display name comes from a
        // string resource.
        if (conversation.getChatterEntity() == MessageEntity.FILE_ASSISTANT) {
            final Intent i = new Intent(context, FriendDetailActivity.class);
            i.putExtra("SHOW_ADD_BLACKLIST", false);
            i.putExtra("SHOW_ADD_FRIEND", false);
            i.putExtra("SHOW_CONCERN_SETTING", false);
            i.putExtra("MESSAGE_ENTITY", MessageEntity.FILE_ASSISTANT);
            String displayName = context.getString(R.string.im_chat_file_assistant);
            i.putExtra("CONVERSATION_NAME", displayName);
            // The screen receives both the conversation id and the chatter URI, the latter as
            // "FRIEND_ID".
            i.putExtra("CONVERSATION_ID", conversation.getConversationId());
            i.putExtra("FRIEND_ID", conversation.getChatterURI());
            context.startActivity(i);
        } else {
            final String chatterURI = conversation.getChatterURI();
            // Nothing opens until the cache emits a name; completion and errors do nothing.
            ContactCacheManager.getInstance().getDisplayNameExceptKey(ContactCacheType.USER, chatterURI).subscribe(new Subscriber<CharSequence>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(CharSequence charSequence) {
                    // An empty or null name falls back to the conversation id, not to the chatter
                    // URI used by the forum entry.
                    if (TextUtils.isEmpty(charSequence)) {
                        charSequence = conversation.getConversationId();
                    }
                    // The chatter URI identifies the friend, and the entity is always PERSON on
                    // this path.
                    FriendDetailActivity.start(context, chatterURI, charSequence.toString(), MessageEntity.PERSON);
                }
            });
        }
    }

}
