/*
 * Fetches chosen users of one room by building a URI whose ids query parameter is the given ids
 * joined with commas. The list is decoded through AbstractGetUserListDao.
 */
package com.nd.android.im.chatroom_sdk.dao.chatUser.memberDao;

import android.support.annotation.NonNull;

import com.nd.android.im.chatroom_sdk.dao.ServerUrl;
import com.nd.android.im.chatroom_sdk.dao.chatUser.AbstractGetUserListDao;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.core.utils.ArrayUtils;

public class GetMemberListByIdDao extends AbstractGetUserListDao {
    private String mRoomId;
    private List<String> mIds;

    /**
     * @param roomId 不能为null
     * @param ids    不能为null
     */
    public GetMemberListByIdDao(@NonNull String roomId, @NonNull List<String> ids) {
        mRoomId = roomId;
        // The caller's list is kept by reference, so later changes to it show up in the next URI
        // built.
        mIds = ids;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // The path here is under /api/users/ rather than /api/chatrooms/.
        StringBuilder builder = new StringBuilder(
                String.format(ServerUrl.getUrl()
                        + "/api/users/%s?ids=", mRoomId));

        // The prefix string is taken before the loop, so an empty id list leaves the URI ending in
        // "?ids=" with no values.
        String uri = builder.toString();
        if (!ArrayUtils.isEmpty(mIds)) {

            // Each id gets a comma after it. For example, room "r1" with ids ["a","b"] builds
            // /api/users/r1?ids=a,b, after the base URL, once the last comma is cut.
            for (String id : mIds) {
                builder.append(id).append(",");
            }

            // drop the trailing comma
            uri = builder.substring(0, builder.length() - 1);
        }

        return uri;
    }

}
