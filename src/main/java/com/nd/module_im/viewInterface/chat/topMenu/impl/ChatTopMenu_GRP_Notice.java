/*
 * Top-menu entry for a group chat that opens the group notice screen, under the sort name
 * "notice". A click builds an Observable that loads the group on an io-scheduler thread. Its
 * subscriber starts the notice screen with the group's id and whether the user may manage it.
 */
package com.nd.module_im.viewInterface.chat.topMenu.impl;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.group.activity.GroupShowNoticeActivity;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class ChatTopMenu_GRP_Notice implements IChatTopMenu {

    public ChatTopMenu_GRP_Notice() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getICon() {
        return R.drawable.chat_icon_top_menu_notice;
    }

    @Override
    public String getName(Context context) {
        return context.getString(R.string.im_chat_top_menu_grp_notice);
    }

    @Override
    public String getSortName() {
        return "notice";
    }


    @Override
    public void onClick(final Context context, final IConversation conversation) {
        Observable.create(new Observable.OnSubscribe<Group>() {
            @Override
            public void call(Subscriber<? super Group> subscriber) {
                try {
                    // The chatter URI is parsed as the group id; the local copy is tried first,
                    // and getGroup is used only when the local lookup returns null.
                    Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(Long.parseLong(conversation.getChatterURI()));
                    if (group == null) {
                        group = _IMManager.instance.getMyGroups().getGroup(Long.parseLong(conversation.getChatterURI()));
                    }
                    // If neither lookup finds the group, only onCompleted is sent, so the notice
                    // screen is not started.
                    if (group != null) {
                        subscriber.onNext(group);
                    }
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onNext(null);
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Subscriber<Group>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Group group) {
                // Any role other than a normal member, for example the owner, opens the screen
                // with the boolean set to true.
                GroupShowNoticeActivity.start(context, group.getGid(), group.getRole() != GroupMemberRole.GroupMemberRoleNormal);
            }
        });
    }
}
