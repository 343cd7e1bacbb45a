package com.nd.module_im.chatfilelist.conversation;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 * Ends the group info load of a group file list; the loader fills the role and group itself, so
 * only a failure is reported.
 */
class GroupInfoSubscriber extends Subscriber<Object> {
    final GroupChatFileList owner;

    GroupInfoSubscriber(GroupChatFileList owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onNext(Object o) {
    }
}
