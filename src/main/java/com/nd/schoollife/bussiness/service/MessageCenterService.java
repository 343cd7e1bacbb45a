package com.nd.schoollife.bussiness.service;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.comment.CmtIrtCommentList;
import com.nd.android.cmtirt.bean.counter.CmtIrtUnreadCounter;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterActionList;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.forum.bean.counter.ForumUnreadCounter;
import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.android.forum.bean.post.ForumPostList;
import com.nd.android.forum.bean.post.ForumThreadInfo;
import com.nd.android.forum.bean.post.ForumThreadList;
import com.nd.android.forum.service.ForumServiceFactory;
import com.nd.schoollife.bussiness.UserLoader;
import com.nd.schoollife.bussiness.bean.FourmUnreadInfo;
import com.nd.schoollife.ui.square.bean.MessageAtMe;
import com.nd.schoollife.ui.square.bean.MessagePraiseMe;
import com.nd.schoollife.ui.square.bean.MessageReplyMe;
import com.nd.schoollife.ui.square.bean.MessageReplyMeThread;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

public enum MessageCenterService {
    INSTANCE;

    MessageCenterService() {
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 拉取@提到我的信息列表
     * 
     * @param startAt
     * @param size
     * @return 带评论数据
     * @throws DaoException
     */
    public ArrayList<MessageAtMe> getAtMe(long startAt, int size) throws DaoException {

        ArrayList<MessageAtMe> msgAtMe = null;

        ArrayList<String> objectType = new ArrayList<String>();
        objectType.add("OBJECT");
        objectType.add("THREAD");
        objectType.add("COMMENT");

        CmtIrtInterActionList acts = CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().getAtMeObjectList(
                "FORUM", objectType, startAt, size, false);

        if (acts != null && acts.getItems() != null) {
            msgAtMe = new ArrayList<MessageAtMe>();
            List<CmtIrtInterAction> tmpList = acts.getItems();
            ArrayList<String> postIds = new ArrayList<String>();
            ArrayList<String> threadIds = new ArrayList<String>();
            for (int i = 0, len = tmpList.size(); i < len; i++) {
                CmtIrtInterAction act = tmpList.get(i);
                MessageAtMe msg = new MessageAtMe();
                msg.setIrtId(act.getIrtId());
                msg.setUid(act.getUid());
                msg.setObjectId(act.getObjectId());
                msg.setOpTime(act.getOpTime());
                msg.setObjectType(act.getObjectType());
                msg.setUser(UserLoader.getCachedUser(msg.getUid()));

                if (act.getObjectType().equals("COMMENT")) {
                    msg.setComment(act.getComment());
                } else if (act.getObjectType().equals("OBJECT")) {
                    postIds.add(msg.getObjectId());
                } else if (act.getObjectType().equals("THREAD")) {
                    threadIds.add(msg.getObjectId());
                }
                msgAtMe.add(msg);
            }
            if (postIds.size() > 0) {
                ForumPostList postsList = ForumServiceFactory.INSTANCE.getForumPostService().getPostDetailList(postIds);
                if (postsList != null && postsList.getItems() != null) {
                    List<ForumPostInfo> posts = postsList.getItems();
                    for (int i = 0, len1 = msgAtMe.size(); i < len1; i++) {
                        MessageAtMe msg = msgAtMe.get(i);
                        for (int j = 0, len2 = posts.size(); j < len2; j++) {
                            ForumPostInfo info = posts.get(j);
                            if (msg.getObjectType().equals("OBJECT")
                                    && info.getId().equals(msg.getObjectId())) {
                                msg.setPostInfo(info);

                                break;
                            }
                        }
                    }
                }
            }
            if (threadIds.size() > 0) {
                ForumThreadList threadsList = ForumServiceFactory.INSTANCE.getForumThreadService().getThreadList(
                        threadIds);
                if (threadsList != null && threadsList.getItems() != null) {
                    List<ForumThreadInfo> threads = threadsList.getItems();
                    for (int i = 0, len1 = msgAtMe.size(); i < len1; i++) {
                        MessageAtMe msg = msgAtMe.get(i);
                        for (int j = 0, len2 = threads.size(); j < len2; j++) {
                            ForumThreadInfo info = threads.get(j);
                            if (msg.getObjectType().equals("THREAD")
                                    && info.getId().equals(msg.getObjectId())) {
                                msg.setThreadInfo(info);
                                break;
                            }
                        }
                    }
                }
            }

        }
        return msgAtMe;
    }

    /**
     * 拉取赞我的信息列表
     * 
     * @param startAt
     * @param size
     * @return 带赞数据
     * @throws DaoException
     */
    public ArrayList<MessagePraiseMe> getPraiseMe(long startAt, int size) throws DaoException {
        ArrayList<MessagePraiseMe> msgPraiseMe = null;

        ArrayList<String> objectType = new ArrayList<String>();
        objectType.add("OBJECT");

        CmtIrtInterActionList actions = CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService()
                .getPraiseMeObjectList("FORUM", objectType, startAt, size, false);

        if (actions != null && actions.getItems() != null) {
            List<CmtIrtInterAction> tmpList = actions.getItems();

            msgPraiseMe = new ArrayList<MessagePraiseMe>();
            List<String> postIds = new ArrayList<String>();
            for (int i = 0, len = tmpList.size(); i < len; i++) {
                CmtIrtInterAction act = tmpList.get(i);
                postIds.add(act.getObjectId());

                MessagePraiseMe msg = new MessagePraiseMe();
                msg.setIrtId(act.getIrtId());
                msg.setUid(act.getUid());
                msg.setObjectId(act.getObjectId());
                msg.setOpTime(act.getOpTime());
                msg.setUser(UserLoader.getCachedUser(msg.getUid()));
                msgPraiseMe.add(msg);
            }
            if (postIds.size() > 0) {
                ForumPostList postsList = ForumServiceFactory.INSTANCE.getForumPostService().getPostDetailList(postIds);
                if (postsList != null && postsList.getItems() != null) {
                    List<ForumPostInfo> posts = postsList.getItems();
                    for (int i = 0, len1 = msgPraiseMe.size(); i < len1; i++) {
                        MessagePraiseMe msg = msgPraiseMe.get(i);
                        for (int j = 0, len2 = posts.size(); j < len2; j++) {
                            ForumPostInfo info = posts.get(j);
                            if (info.getId().equals(msg.getObjectId())) {
                                msg.setPostInfo(info);
                                break;
                            }
                        }
                    }
                }
            }
        }
        return msgPraiseMe;

    }

    /**
     * 拉取回复我的信息列表
     * 
     * @param startAt
     * @param size
     * @return 带评论数据
     * @throws DaoException
     */
    public ArrayList<MessageReplyMe> getReplyMe(long startAt, int size) throws DaoException {
        ArrayList<MessageReplyMe> msgReplyMe = null;

        CmtIrtCommentList comments = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().getReplyMeCommentList(
                "FORUM", startAt, size, false);

        if (comments != null && comments.getItems() != null) {
            msgReplyMe = new ArrayList<MessageReplyMe>();
            List<CmtIrtComment> tmpList = comments.getItems();
            List<String> threadIds = new ArrayList<String>();
            for (int i = 0, len = tmpList.size(); i < len; i++) {
                CmtIrtComment cmt = tmpList.get(i);
                MessageReplyMe msg = new MessageReplyMe();
                msg.setIrtId(cmt.getCmtId());
                msg.setUid(cmt.getUid());
                msg.setObjectId(cmt.getObjectId());
                threadIds.add(msg.getObjectId());
                msg.setOpTime(cmt.getOpTime());
                msg.setComment(cmt);
                msg.setUser(UserLoader.getCachedUser(msg.getUid()));
                msgReplyMe.add(msg);
            }
            if (threadIds.size() > 0) {
                ForumThreadList threadsList = ForumServiceFactory.INSTANCE.getForumThreadService().getThreadList(
                        threadIds);
                if (threadsList != null && threadsList.getItems() != null) {
                    List<ForumThreadInfo> threads = threadsList.getItems();
                    for (int i = 0, len1 = msgReplyMe.size(); i < len1; i++) {
                        MessageReplyMe msg = msgReplyMe.get(i);
                        for (int j = 0, len2 = threads.size(); j < len2; j++) {
                            ForumThreadInfo info = threads.get(j);
                            if (info.getId().equals(msg.getObjectId())) {
                                msg.setThreadInfo(info);

                                break;
                            }
                        }
                    }
                }
            }
        }
        return msgReplyMe;
    }

    /**
     * 拉取回复我的信息列表
     * 
     * @param startAt
     * @param size
     * @return 带帖子数据
     * @throws DaoException
     */
    public ArrayList<MessageReplyMeThread> getReplyMeThread(long startAt, int size) throws DaoException {
        ArrayList<MessageReplyMeThread> msgReplyMeThread = null;

        ForumThreadList threadsObj = ForumServiceFactory.INSTANCE.getForumThreadService().getPostReplyMeThreadList(
                startAt, size, false);

        if (threadsObj != null && threadsObj.getItems() != null) {
            msgReplyMeThread = new ArrayList<MessageReplyMeThread>();
            ArrayList<ForumThreadInfo> tmpList = (ArrayList<ForumThreadInfo>) threadsObj.getItems();
            List<String> postIds = new ArrayList<String>();
            for (int i = 0, len = tmpList.size(); i < len; i++) {
                MessageReplyMeThread msg = new MessageReplyMeThread();
                ForumThreadInfo thread = tmpList.get(i);
                msg.setThreadInfo(thread);
                msg.setUser(UserLoader.getCachedUser(thread.getUid()));
                postIds.add(thread.getPostId());
                msgReplyMeThread.add(msg);
            }
            if (postIds.size() > 0) {
                ForumPostList postsList = ForumServiceFactory.INSTANCE.getForumPostService().getPostDetailList(postIds);
                if (postsList != null && postsList.getItems() != null) {
                    List<ForumPostInfo> posts = postsList.getItems();
                    for (int i = 0, len1 = msgReplyMeThread.size(); i < len1; i++) {
                        MessageReplyMeThread msg = msgReplyMeThread.get(i);
                        for (int j = 0, len2 = posts.size(); j < len2; j++) {
                            ForumPostInfo info = posts.get(j);
                            if (info.getId().equals(msg.getThreadInfo().getPostId())) {
                                msg.setPostInfo(info);

                                break;
                            }
                        }
                    }
                }
            }
        }

        return msgReplyMeThread;
    }

    public FourmUnreadInfo getUnreadInfo() {
        try {

            CmtIrtUnreadCounter object = CmtIrtServiceFactory.INSTANCE.getCmtIrtCounterService().getObjectUnreadCounter(
                    "FORUM");

            ForumUnreadCounter forum = ForumServiceFactory.INSTANCE.getForumCounterService().getUnreadCounter();

            if (object != null && forum != null) {
                FourmUnreadInfo info = new FourmUnreadInfo();
                info.setThreadMe(forum.getThreadNum());
                info.setAtMeComment(object.getAtComment());
                info.setAtMeObject(object.getAtObject());
                info.setAtMeThread(object.getAtThread());
                info.setPraiseMe(object.getPraise());
                info.setCommentMe(object.getComment());
                return info;
            }

        } catch (DaoException e) {
            e.printStackTrace();

        }
        return null;

    }

}
