package com.nd.schoollife.ui.community.broadcast;

import com.nd.android.forum.bean.section.ForumSectionInfo;

/**
 * Callback for forum-list change broadcasts; fsi may be null when the broadcast carried no section
 * JSON.
 */
public interface ForumListChangeListener {
	
	/**
	 * 
	 * @param isSubscribed 是否已关注该论坛
	 * @param isCreatorOrAdmin 是否为论坛创始人或者管理员
	 * @param fsi 该论坛分区实体对象
	 */
	void onForumListChange(boolean isSubscribed, boolean isCreatorOrAdmin, ForumSectionInfo fsi);
}
