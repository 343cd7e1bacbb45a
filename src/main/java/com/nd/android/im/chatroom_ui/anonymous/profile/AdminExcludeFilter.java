/*
 * Removes administrators from a page of online members fetched by
 * MemberListPresenter.loadMoreMembers. Membership is judged against the view's admin list, so the
 * page passed on holds only non-administrators.
 */
package com.nd.android.im.chatroom_ui.anonymous.profile;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Iterator;
import java.util.List;

import nd.sdp.android.im.core.utils.ArrayUtils;

import rx.functions.Func1;

class AdminExcludeFilter implements Func1<List<IChatRoomMember>, List<IChatRoomMember>> {
    final MemberListPresenter owner;

    AdminExcludeFilter(MemberListPresenter owner) {
        this.owner = owner;
        // never runs; only references the Hack class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<IChatRoomMember> call(List<IChatRoomMember> list) {
        return excludeAdmins(list);
    }

    /**
     * Edits the given list in place and returns that same list. A null or empty list, or a
     * presenter with no view, is returned untouched. Matching uses contains on the view's admin
     * list, so it follows the members' equals.
     */
    public List<IChatRoomMember> excludeAdmins(List<IChatRoomMember> list) {
        if (!ArrayUtils.isEmpty(list) && owner.view != null) {
            Iterator<IChatRoomMember> it = list.iterator();
            List<IChatRoomMember> adminList = owner.view.getAdminList();
            while (it.hasNext()) {
                if (adminList.contains(it.next())) {
                    it.remove();
                }
            }
        }

        return list;
    }
}
