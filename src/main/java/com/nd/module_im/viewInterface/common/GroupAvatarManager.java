/*
 * Avatar manager for groups: it builds content-service URLs from GroupFactory's avatar path for
 * the id, at SIZE_120 by default, and opens the group detail screen on click.
 */
package com.nd.module_im.viewInterface.common;

import android.content.Context;
import android.os.Bundle;

import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.activity.GroupDetailActivity;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.core.utils.StringUtils;

public class GroupAvatarManager extends AbstractAvatarManager {
    public GroupAvatarManager(int defaultAvatarRes) {
        super(defaultAvatarRes);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void clickAvatar(Context context, String gid, Bundle bundle) {
        long gidInt = StringUtils.getLong(gid);
        // A parsed value of 0 is treated as an invalid group id; it is only reported in a toast
        // and no screen opens.
        if (gidInt == 0) {
            ToastUtils.display(context, "error gid:" + gid);
        } else {
            GroupDetailActivity.start(StyleUtils.contextThemeWrapperToActivity(context), gidInt);
        }
    }


    @Override
    public String getDisplayUri(String avatarId) {
        return getDisplayUri(avatarId, CsManager.CS_FILE_SIZE.SIZE_120);
    }

    @Override
    public String getDisplayUri(String avatarId, CsManager.CS_FILE_SIZE size) {
        String sizeStr = null;
        if (size != null) {
            sizeStr = size.toString();
        }
        // A null size passes a null size string, leaving the size to CsManager.getRealUrl;
        // otherwise the enum's toString is used as the size string.
        return CsManager.getRealUrl(null, GroupFactory.getGroupAvatarPath(avatarId), null, sizeStr, null, null, null);
    }
}
