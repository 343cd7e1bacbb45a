/*
 * Top-menu entry for a group chat that raises an app event to open the group's forum section,
 * under the sort name "forum". A click first resolves the group's display name from the contact
 * cache. Each name the subscriber receives is passed to gotoGrpSet, which finds the group for the
 * conversation, builds the event parameters and triggers the event.
 */
package com.nd.module_im.viewInterface.chat.topMenu.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.Subscriber;

public class ChatTopMenu_GRP_Forum implements IChatTopMenu {

    public ChatTopMenu_GRP_Forum() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getICon() {
        return R.drawable.chat_icon_top_menu_forum;
    }

    @Override
    public String getName(Context context) {
        return context.getString(R.string.im_chat_top_menu_grp_forum);
    }

    @Override
    public String getSortName() {
        return "forum";
    }

    @Override
    public void onClick(final Context context, final IConversation conversation) {
        final String chatterURI = conversation.getChatterURI();
        // Nothing is opened until the cache emits a name; completion and errors do nothing.
        ContactCacheManager.getInstance().getDisplayNameExceptKey(ContactCacheType.GROUP, chatterURI).subscribe(new Subscriber<CharSequence>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(CharSequence charSequence) {
                // An empty or null name falls back to the chatter URI, so the event always carries
                // some name.
                String groupName = TextUtils.isEmpty(charSequence) ? chatterURI : charSequence.toString();
                gotoGrpSet(context, conversation, groupName);
            }
        });
    }

    /**
     * Looks up the group by conversation id, not by chatter URI. If no group is found, a toast is
     * shown and no event is raised.
     */
    final void gotoGrpSet(Context context, IConversation conversation, String groupName) {
        Group group = _IMManager.instance.getMyGroups().getGroupByConversationId(conversation.getConversationId());
        if (group == null) {
            ToastUtils.display(context, "group is null");
            return ;
        }

        MapScriptable<String, Object> params = new MapScriptable<>();

        // The group id is sent as a string under "scopeid".
        String sgid = group.getGid() + "";
        if (group.getRole() == GroupMemberRole.GroupMemberRoleOwner) { // 群主
            // Only the group owner adds "uid" and a one-element "mng_uids" array holding the
            // current user id; other roles send just the four shared keys.
            long currentUid = IMGlobalVariable.getCurrentUid();
            params.put("uid", currentUid);
            params.put("mng_uids", new long[] { currentUid });
        }

        params.put("scopetype", "2");
        params.put("scopeid", sgid);
        params.put("name", groupName);
        params.put("subscribeButtonHide", true);

        // The event name and the parameter map are all the forum handler receives; params is
        // logged after the event is triggered.
        AppFactory.instance().triggerEvent(context, "event_forum_special_sectionhome", params);
        Logger.d("ChatTopMenu_GRP_Forum", "on clike " + params.toString());
    }

}
