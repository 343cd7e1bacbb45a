/*
 * Accumulator step of the collect in MemberListPresenter.loadMembers. It appends each emitted list
 * to the output and records sizes in the counts array shared with MemberListSubscriber, which
 * later splits the output by those sizes.
 */
package com.nd.android.im.chatroom_ui.anonymous.profile;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Iterator;
import java.util.List;

import rx.functions.Action2;

class MemberListMerger implements Action2<List<IChatRoomMember>, List<IChatRoomMember>> {
    final MemberListPresenter owner;
    final Integer[] counts;

    MemberListMerger(MemberListPresenter owner, Integer[] counts) {
        this.owner = owner;
        this.counts = counts;
        // never runs; only references the Hack class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(List<IChatRoomMember> output, List<IChatRoomMember> input) {
        mergeResults(output, input);
    }

    /**
     * The first call, with counts[0] still -1, takes the admin list and stores its size in
     * counts[0]; a null list stores 0. Later calls remove entries already in the output from the
     * source list itself, append the rest, and store the number appended in counts[1]. Example: 3
     * admins, then 20 online members of whom 2 are admins, gives counts {3, 18} and an output of
     * 21 members.
     */
    public void mergeResults(List<IChatRoomMember> output, List<IChatRoomMember> sources) {
        int size = sources == null ? 0 :sources.size();

        if (counts[0] < 0) {
            counts[0] = size;

            if (counts[0] > 0) {
                output.addAll(sources);
            }
        } else {
            if (size > 0) {
                Iterator<IChatRoomMember> it = sources.iterator();
                while (it.hasNext()) {
                    if (output.contains(it.next())) {
                        it.remove();
                    }
                }

                size = sources.size();
                output.addAll(sources);
            }

            counts[1] = size;
        }
    }
}
