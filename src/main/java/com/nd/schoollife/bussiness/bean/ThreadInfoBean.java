package com.nd.schoollife.bussiness.bean;

import com.nd.android.forum.bean.post.ForumThreadInfo;
import com.nd.android.forum.bean.section.ForumSectionInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import java.util.List;

/**
 * 帖子实体
 * 
 */
public class ThreadInfoBean {
    private ForumThreadInfo             mThreadInfo;
    private ForumSectionInfo            section;
    private List<CommentInfoBean> mCommentList;
    private List<ForumImageInfo>        imageInfoList;
    private User                        mUser;
    private int                         mCommentCount;
    private String                      unGetUserInfouids;                 // 没有获取到用户资料的uids
    private int                         sendStatus = 0;
    private boolean                     isLocal    = false;

    public ThreadInfoBean() {
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getCommentCount() {
        return mCommentCount;
    }

    public List<CommentInfoBean> getCommentList() {
        return mCommentList;
    }

    public List<ForumImageInfo> getImageInfoList() {
        return imageInfoList;
    }
    public ForumSectionInfo getSection() {
        return section;
    }

    public int getSendStatus() {
        return sendStatus;
    }
    public String getThreadId() {
        return mThreadInfo == null ? "" : mThreadInfo.getId();
    }
    
    public ForumThreadInfo getThreadInfo() {
        return mThreadInfo;
    }

    public String getUnGetUserInfoUidsUids() {
        return unGetUserInfouids;
    }

    public User getUser() {
        return mUser;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public boolean isObjectValid() {
        return mThreadInfo == null ? false : true;
    }

    public void setCommentCount(int commentCount) {
        this.mCommentCount = commentCount;
    }

    public void setCommentList(List<CommentInfoBean> commentList) {
        this.mCommentList = commentList;
    }

    public void setImageInfoList(List<ForumImageInfo> imageInfoList) {
        this.imageInfoList = imageInfoList;
    }

    public void setIsLocal(boolean isLocal) {
        this.isLocal = isLocal;
    }

    public void setSection(ForumSectionInfo section) {
        this.section = section;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public void setThreadInfo(ForumThreadInfo threadInfo) {
        this.mThreadInfo = threadInfo;
    }

    public void setUnGetUserInfouidsUids(String unGetUserInfouids) {
        this.unGetUserInfouids = unGetUserInfouids;
    }

    public void setUser(User user) {
        this.mUser = user;
    }

}
