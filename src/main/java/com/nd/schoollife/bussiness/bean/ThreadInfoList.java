package com.nd.schoollife.bussiness.bean;

import com.nd.android.forum.bean.post.ForumThreadInfo;
import com.nd.android.forum.bean.section.ForumSectionInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 帖子实体集合
 * 
 */
public class ThreadInfoList {

	private List<ThreadInfoBean> mThreadPost;
	private ForumSectionInfo mForumSectionInfo;
	private String mNetUids;
	private String mThreadIds;

	public ThreadInfoList() {
		// never runs; only references Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public ForumSectionInfo getForumSectionInfo() {
		return mForumSectionInfo;
	}
	

	/**
	 * 最大Id
	 * 
	 * @return
	 */
	public long getMaxThreadId() {
		if (mThreadPost == null || mThreadPost.isEmpty()) {
			return Long.MAX_VALUE;
		}
		ThreadInfoBean model = mThreadPost.get(mThreadPost.size() - 1);
		if (model == null) {
			return Long.MAX_VALUE;
		}
		ForumThreadInfo info = model.getThreadInfo();
		if(info == null){
			return Long.MAX_VALUE;
		}
		return info.getThreadId();
	}

	public String getNeedNetUids() {
		return mNetUids;
	}

	public String getThreadIds() {
		return mThreadIds;
	}

	public List<ThreadInfoBean> getThreadPost() {
		return mThreadPost;
	}

	public void setForumSectionInfo(ForumSectionInfo forumSectionInfo) {
		this.mForumSectionInfo = forumSectionInfo;
	}

	
	public void setNeedNetUids(String mNetUids) {
		this.mNetUids = mNetUids;
	}

	public void setThreadIds(String mThreadIds) {
		this.mThreadIds = mThreadIds;
	}

	public void setThreadPost(List<ThreadInfoBean> mThreadPost) {
		this.mThreadPost = mThreadPost;
	}

}
