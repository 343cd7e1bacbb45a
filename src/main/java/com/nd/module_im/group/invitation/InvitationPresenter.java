package com.nd.module_im.group.invitation;

import android.app.Activity;

import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.social.mediaRecorder.bean.VideoInfo;
import com.nd.android.social.mediaRecorder.internal.RecorderOption;
import com.nd.module_im.group.invitation.platter.InvitationImageTile;
import com.nd.module_im.group.invitation.platter.InvitationVideoTile;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;

import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;
import nd.sdp.android.im.sdk.group.invitation.Invitation;

/**
 * 邀请编辑逻辑
 */
public interface InvitationPresenter {

	/**
	 * 释放资源
	 */
	void release();

	/**
	 * 初始化
	 */
	void initialize();

	/**
	 * 在处理图片/视频选择结果前调用
	 */
	void prepareForPickResult();

	/**
	 * 创建图片Tile
	 * @param cx 上下文
	 * @param uri 图片路径
	 * @param provider 对话信息提供者
	 * @return 创建的Tile
	 */
	InvitationImageTile createImageTile(Activity cx, String uri, InvitationSessionProvider provider);

	/**
	 * 创建Video Tile
	 * @param cx 上下文
	 * @param uri 视频路径
	 * @param provider 对话信息提供者
	 * @return 创建的Tile
	 */
	InvitationVideoTile createVideoTile(Activity cx, String uri, InvitationSessionProvider provider);

	/**
	 * 创建录制视频Tile
	 * @param cx 上下文
	 * @param info 视频信息
	 * @param provider 对话信息提供者
	 * @return 创建的Tile
	 */
	InvitationVideoTile createRecordedVideoTile(Activity cx, VideoInfo info, InvitationSessionProvider provider);

	/**
	 * 获取图片选择参数
	 * @param maxSelection 最大数量
	 * @param minSelection 最小数量
	 * @return {@link PickerConfig}
	 */
	PickerConfig getPickerConfig(int maxSelection, int minSelection);

	/**
	 * 获取视频录制参数
	 * @return {@link RecorderOption}
	 */
	RecorderOption getRecorderOption();

	/**
	 * 提交邀请编辑
	 */
	void submit();

    /**
     * Callbacks the presenter uses to read input from, and push results back to, the edit screen.
     */
    interface InvitationPresenterView {

        /**
         * Holds the image and video tiles of the invitation; the activity calls it throughout
         * without a null check.
         */
        IPlatter getTilePlatter();

        /**
         * Days of validity; 0 is the permanent state used by the activity.
         */
        int getDays();

        void showError(Throwable e);

        String getDraftTitle();

        String getText();

        void refresh();

        void removeGroup(long gid);

        void onGroupInfoChanged(Group group, Map<String, Object> map);

        void clearInput();

        void inviteMembers(long gid, List<String> uris, GroupMemberRole role);

        void bindInvitation(Invitation invitation);

    }

}
