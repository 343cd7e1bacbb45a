/*
 * Post row for the forum list, and also the ORMLite entity for the post_info cache table. Only
 * fields with @DatabaseField are written: owner uid, heat, main post, author, image list, counter
 * and post type, with the object fields stored as Java-serialized blobs. Section, replies, praise
 * users, send status and the local flag live only in memory, so a row read back from the cache has
 * them at default values. Rows are tagged with the current uid and post type, which
 * PostInfoDao.deletePosts uses to clear one user's cached posts.
 */
package com.nd.schoollife.bussiness.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.android.forum.bean.section.ForumSectionInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 该实体类封装了论坛帖子信息、用户信息、帖子统计信息
 */
@DatabaseTable(tableName = "post_info")
public class PostInfoBean {
    /**
     * Column names are also written out by hand in PostInfoDao's raw delete SQL (current_uid and
     * post_type), so renaming one here needs the same change there.
     */
    private static final String COL_POST_TYPE = "post_type";
    private static final String COL_HEAT = "heat";
    private static final String COL_MAIN_POST = "main_post";
    private static final String COL_USER = "user";
    private static final String COL_COUNTER = "counter";
    /**
     * Stored as text, and deletePosts matches it against the decimal form of a long uid, so the
     * value set here must be that string, e.g. "12345".
     */
    private static final String COL_UID ="current_uid";
    // 当前用户的标识，用于缓存过滤
    @DatabaseField(columnName = COL_UID)
    private String currentUid;

    // 所属版块
    private ForumSectionInfo mForumSection;
    // 帖子热度
    @DatabaseField(columnName = COL_HEAT)
    private float mHeat = -1.0f;
    // 帖子主贴
    @DatabaseField(columnName = COL_MAIN_POST, dataType = DataType.SERIALIZABLE)
    private ForumPostInfo mMainPost; 
    // 帖子对应用户
    @DatabaseField(columnName = COL_USER, dataType = DataType.SERIALIZABLE)
    private User mUser;
    // 帖子回复信息
    private ArrayList<ThreadInfoBean> mThreadPost;
    // 帖子点赞用户
    private List<User> mPraiseUserList;
    // 帖子图片信息
    @DatabaseField(columnName = "image_list", dataType = DataType.SERIALIZABLE)
    private ArrayList<ForumImageInfo> mImageList;
    // 帖子统计数据
    @DatabaseField(columnName = COL_COUNTER, dataType = DataType.SERIALIZABLE)
    private CmtIrtObjectCounter mCounter;
    // 帖子类型
    @DatabaseField(columnName = COL_POST_TYPE)
    private String postType;
    
    /**
     * Neither this nor isLocalPost is persisted, so after a cache load they are 0 and false.
     */
    private int sendStatus = 0;
    private boolean isLocalPost = false;

    public PostInfoBean() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CmtIrtObjectCounter getCounter() {
        return mCounter;
    }

    public String getCurrentUid() {
        return currentUid;
    }
    
    public ForumSectionInfo getForumSection() {
        return mForumSection;
    }

    /**
     * Stays -1.0 until setHeat runs or a stored value is loaded.
     */
    public float getHeat() {
        return mHeat;
    }

    public ArrayList<ForumImageInfo> getImageList() {
        return mImageList;
    }

    public ForumPostInfo getMainPost() {
        return mMainPost;
    }
    
    /**
     * Returns "" rather than null when there is no main post.
     */
    public String getPostId() {
        if(isValidObject()){
            return mMainPost.getId();
        }
        return "";
    }
    
    public String getPostType() {
        return postType;
    }

    public List<User> getPraiseUserList() {
        return mPraiseUserList;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public ArrayList<ThreadInfoBean> getThreadPost() {
        return mThreadPost;
    }

    public User getUser() {
        return mUser;
    }

    public boolean hasThreadPost() {
        // False for both a null and an empty reply list.
        if (mThreadPost != null && !mThreadPost.isEmpty()) {
            return true;
        }
        return false;
    }

    public boolean isLocalPost() {
        return isLocalPost;
    }

    /**
     * A bean counts as valid only with a main post, and getPostId relies on this check.
     */
    public boolean isValidObject() {
        return mMainPost != null;
    }
    
    public void setCounter(CmtIrtObjectCounter counter) {
        this.mCounter = counter;
    }
    
    public void setCurrentUid(String currentUid) {
        this.currentUid = currentUid;
    }

    public void setForumSection(ForumSectionInfo forumSection) {
        this.mForumSection = forumSection;
    }

    public void setHeat(float heat) {
        this.mHeat = heat;
    }

    public void setImageList(ArrayList<ForumImageInfo> list) {
        this.mImageList = list;
    }

    public void setIsLocalPost(boolean isLocal) {
        isLocalPost = isLocal;
    }

    public void setMainPost(ForumPostInfo mainPost) {
        this.mMainPost = mainPost;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    public void setPraiseUserList(List<User> praiseList) {
        this.mPraiseUserList = praiseList;
    }
    
    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public void setThreadPost(ArrayList<ThreadInfoBean> threadInfo) {
        this.mThreadPost = threadInfo;
    }

    public void setUser(User user) {
        this.mUser = user;
    }
    
}
