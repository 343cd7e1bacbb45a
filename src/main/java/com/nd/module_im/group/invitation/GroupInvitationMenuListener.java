/*
 * Handles the toolbar of the invitation detail screen. Edit opens the editor for members above the
 * normal role, and home behaves as back. Share checks the network and expiry, picks an image and
 * text, and hands them either to the share component or to an app event. Every handled item
 * returns true, and unknown items return false so other handlers can act.
 */
package com.nd.module_im.group.invitation;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;

import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.common.utils.ShareComponentUtil;
import com.nd.module_im.common.utils.TimeUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.invitation.platter.InvitationImageTile;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;

/**
 * 群邀请函菜单事件监听器
 */
class GroupInvitationMenuListener implements Toolbar.OnMenuItemClickListener {

    final GroupInvitationDetailActivity detailActivity;

    GroupInvitationMenuListener(GroupInvitationDetailActivity activity) {
        detailActivity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.chat_menu_edit) {
            // Normal members get no editor, but the click is still consumed.
            if (detailActivity.memberRole == GroupMemberRole.GroupMemberRoleNormal) {
                return true;
            }

            // Passes the current group id, number, role and invitation so the editor opens with
            // this state.
            GroupInvitationEditActivity.start(detailActivity, 4626, detailActivity.groupId, detailActivity.groupNum, detailActivity.memberRole, detailActivity.invitation);
            return true;
        } else if (menuItem.getItemId() == R.id.chat_menu_share) {
        	
            if (!NetWorkUtils.isNetworkAvaiable(detailActivity.getContext())) {
                ToastUtils.display(detailActivity.getContext(), R.string.im_chat_network_invalid);
                return true;
            }
        	
            // Only invitations with a positive day count can expire. The edit side uses 0 days for
            // permanent, so those are shared whatever their end time. For example, 3 days with an
            // end time before the current server time is rejected.
            if (detailActivity.invitation != null
                    && detailActivity.invitation.getDays() > 0
                    && detailActivity.invitation.getEndTime() < TimeUtils.getCurServerTime()) {
                ToastUtils.display(detailActivity.getContext(), R.string.im_chat_group_invitation_failure);
                return true;
            }
            
            // 分享
            List<InvitationImageTile> images = detailActivity.invitationView.getImages();
            String dentryId = "";
            if (images != null && !images.isEmpty()) {
                InvitationImageTile tile = null;
                // Uses the first tile that has a non-empty dentry id, skipping null tiles and
                // tiles without an id.
                for (InvitationImageTile image : images) {
                    if (image != null && !TextUtils.isEmpty(image.getDentryID())) {
                        tile = image;
                        break;
                    }
                }
                if (tile != null) {
                    dentryId = tile.getDentryID();
                }
            }
            if (TextUtils.isEmpty(dentryId)) { //如果没有插入图片，则使用默认图片
                dentryId = detailActivity.invitation.getDefaultImg();
            }
            // Drops the first seven characters of the notice text before sharing it.
            String content = detailActivity.invitationView.getNotice().toString().substring(7);
            Map<String, Object> extend = new HashMap<>();
            // Both share paths receive this same extend map with multiSelect set to true.
            extend.put("multiSelect", true);
            // When the share component is available it receives the values through its builder.
            // Otherwise the same title, content, link, image and extend values go out as an
            // im_event_share_to_friend event with matching keys.
            if (IMComConfig.isShareAvailable()) {
	            ShareComponentUtil.openShare(detailActivity, 
	                    new ShareComponentUtil.ShareParamBuilder(detailActivity.getString(R.string.im_chat_group_invitation))
	                    .appendShareContent(content)
	                    .appendShareImgDentryId(dentryId)
	                    .appendShareJumpWebUrl(detailActivity.getInvitationUrl())
	                    .appendShareExtend(extend)
	                    .build());
            } else {
                MapScriptable mapScriptable = new MapScriptable();
                mapScriptable.put("shareTitle", detailActivity.getString(R.string.im_chat_group_invitation));
                mapScriptable.put("shareContent", content);
                mapScriptable.put("shareJumpWebURL", detailActivity.getInvitationUrl());
                mapScriptable.put("shareImgDentryId", dentryId);
                mapScriptable.put("shareExtend", extend);
                AppFactory.instance().triggerEvent(detailActivity, "im_event_share_to_friend", mapScriptable);
            }
            
            return true;
        } else if (menuItem.getItemId() == android.R.id.home) {
            detailActivity.onBackPressed();
            return true;
        }
        return false;
    }
}
