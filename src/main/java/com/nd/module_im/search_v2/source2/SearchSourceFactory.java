/*
 * Builds the preset search sources and supplies the click handlers that they instantiate by
 * reflection. Each factory method pairs a source with a handler class. Every handler opens a chat
 * in one of two ways: a ChatLauncher context receives the extras of a chat intent plus the
 * fragment class, and any other context starts a chat activity. The handlers are public static
 * nested classes, so their implicit public no-argument constructors let Class.newInstance create
 * them.
 */
package com.nd.module_im.search_v2.source2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.group.util.GroupUtils;
import com.nd.module_im.im.bean.launcher.ChatLauncher;
import com.nd.module_im.im.fragment.ChatFragment_BurnMsgGroup;
import com.nd.module_im.im.fragment.ChatFragment_FileAssistant;
import com.nd.module_im.im.fragment.ChatFragment_Group;
import com.nd.module_im.im.fragment.ChatFragment_P2P;
import com.nd.module_im.im.fragment.ChatFragment_System;
import com.nd.module_im.psp.ui.activity.ChatFragment_Psp;
import com.nd.module_im.search_v2.item.GroupSearchItem;
import com.nd.module_im.search_v2.item.MessageSearchItem;
import com.nd.module_im.search_v2.item.PersonSearchItem;
import com.nd.module_im.search_v2.item.PublicNumberSearchItem;
import com.nd.module_im.search_v2.item.SearchResultItem2;
import com.nd.module_im.search_v2.listener.ClickListener;

public class SearchSourceFactory {

    public static SearchSource<PersonSearchItem> createPersonSource() {
        return new PersonSearchSource(PersonClickHandler.class);
    }

    public static SearchSource<GroupSearchItem> createGroupSource() {
        return new GroupSearchSource(GroupClickHandler.class);
    }

    public static SearchSource<MessageSearchItem> createAgentSource() {
        return new AgentSearchSource(AgentClickHandler.class);
    }

    /**
     * Reuses the person handler, so clicking a recent person opens the same P2P chat as a normal
     * person result.
     */
    public static SearchSource<PersonSearchItem> createRecentPersonSource() {
        return new RecentPersonSearchSource(PersonClickHandler.class);
    }

    public static SearchSource<PublicNumberSearchItem> createPspSource() {
        return new PspSearchSource(PspClickHandler.class);
    }

    public static class PersonClickHandler implements ClickListener<PersonSearchItem> {

        public void openPersonChat(View view, PersonSearchItem item, Bundle data) {
            // A ChatLauncher host gets only the intent's extras and opens the fragment itself; the
            // intent is built just to gather those extras.
            if (view.getContext() instanceof ChatLauncher) {
                Intent intent = ActivityUtil.getChatIntent(view.getContext(),
                        item.getUserId(), null, item.getDisplayName(), ChatFragment_P2P.class);
                ((ChatLauncher) view.getContext()).openChat(view.getContext(), intent.getExtras(),
                        ChatFragment_P2P.class);
            } else {
                // The user id is converted to a string here, while the launcher branch passes it
                // to getChatIntent as is. The final argument is false here and true in the group
                // handler.
                ActivityUtil.goChatActivity(view.getContext(),
                        String.valueOf(item.getUserId()), null, item.getDisplayName(), false);
            }
        }

        @Override
        public void onClick(View view, PersonSearchItem item, Bundle data) {
            openPersonChat(view, item, data);
        }
    }

    public static class GroupClickHandler implements ClickListener<GroupSearchItem> {

        public void openGroupChat(View view, GroupSearchItem item, Bundle data) {
            if (view.getContext() instanceof ChatLauncher) {
                // The string group id must parse as a long for the burn-group check, for example
                // "123" becomes 123L. A burn group opens the burn-message fragment, and any other
                // group opens the normal group fragment.
                Class chatFragmentCls = GroupUtils.isBurnGroup(Long.parseLong(item.getGroupId())) ?
                        ChatFragment_BurnMsgGroup.class : ChatFragment_Group.class;
                // The group name and item text fill the second and third chat arguments, where the
                // person handler passes null and the display name.
                Intent intent = ActivityUtil.getChatIntent(view.getContext(), item.getGroupId(),
                        item.getName(), item.getText(), chatFragmentCls);
                ((ChatLauncher) view.getContext()).openChat(view.getContext(), intent.getExtras(),
                        chatFragmentCls);
            } else {
                ActivityUtil.goChatActivity(view.getContext(), item.getGroupId(),
                        item.getName(), item.getText(), true);
            }
        }

        @Override
        public void onClick(View view, GroupSearchItem item, Bundle data) {
            openGroupChat(view, item, data);
        }
    }

    public static class AgentClickHandler implements ClickListener<MessageSearchItem> {

        public void openAgentChat(View view, MessageSearchItem item, Bundle data) {
            // A null item is ignored, so the click does nothing.
            if (item != null) {
                // Only an exact string match on that one id selects the file fragment. Every other
                // id, including the same number written differently, opens the system chat
                // fragment.
                Class cls;
                // the file assistant conversation has its own chat screen
                if (item.getUserId().equals("281474976720003")) {
                    cls = ChatFragment_FileAssistant.class;
                } else {
                    cls = ChatFragment_System.class;
                }
                Intent intent = ActivityUtil.getChatIntent(view.getContext(),
                        item.getUserId(), item.getLabel(), item.getText(), cls);
                // The same prebuilt intent serves both branches: its extras for a ChatLauncher
                // host, and the whole intent for startActivity otherwise.
                if (view.getContext() instanceof ChatLauncher) {
                    ((ChatLauncher) view.getContext()).openChat(view.getContext(),
                            intent.getExtras(), cls);
                } else {
                    view.getContext().startActivity(intent);
                }
            }
        }

        @Override
        public void onClick(View view, MessageSearchItem item, Bundle data) {
            openAgentChat(view, item, data);
        }
    }

    public static class PspClickHandler implements ClickListener<PublicNumberSearchItem> {

        public void openPspChat(View view, PublicNumberSearchItem item, Bundle data) {
            // The intent is built before the host check so both branches share it, as in the agent
            // handler.
            Intent intent = ActivityUtil.getChatIntent(view.getContext(), item.getPublicNumberId(),
                    item.getName(), item.getText(), ChatFragment_Psp.class);
            if (view.getContext() instanceof ChatLauncher) {
                ((ChatLauncher) view.getContext()).openChat(view.getContext(), intent.getExtras(), ChatFragment_Psp.class);
            } else {
                view.getContext().startActivity(intent);
            }
        }

        @Override
        public void onClick(View view, PublicNumberSearchItem item, Bundle data) {
            openPspChat(view, item, data);
        }
    }
}
