/*
 * Builds a users query address by appending the given ids, comma separated, after the base URL and
 * "/api/users?ids=".
 */
package com.nd.android.im.chatroom_sdk.dao.chatUser.userDao;

import android.support.annotation.NonNull;

import com.nd.android.im.chatroom_sdk.dao.ServerUrl;
import com.nd.android.im.chatroom_sdk.dao.chatUser.AbstractGetUserListDao;

import java.util.List;

import nd.sdp.android.im.core.utils.ArrayUtils;

public class GetUserListDao extends AbstractGetUserListDao {

    private List<String> mIds;

    public GetUserListDao(@NonNull List<String> ids) {
        super();
        this.mIds = ids;
    }

    @Override
    protected String getResourceUri() {
        StringBuilder builder = new StringBuilder(String.format(ServerUrl.getUrl() +  "/api/users?ids="));
        // The ids are appended as given, with no URL encoding.
        if (!ArrayUtils.isEmpty(mIds)) {
            for (String id : mIds) {
                builder.append(id).append(",");
            }
            // Drops the trailing comma, e.g. ids [a, b] first give "...ids=a,b," and then
            // "...ids=a,b".
            return builder.substring(0, builder.length() - 1);
        } else {
            // When ArrayUtils.isEmpty reports the list empty, the address ends at "ids=" with no
            // values.
            return builder.toString();
        }
    }
}
