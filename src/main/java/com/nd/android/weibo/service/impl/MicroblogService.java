/*
 * Wraps MicroblogDao for single-post operations: publishing, square publishing, reposting,
 * deleting, detail and batch-detail reads, adding a glance, hot and square topic lists, repost
 * lists, reporting and marking a topic's top post read. Each call builds its own MicroblogDao, so
 * the class holds no state. Most methods come in pairs, where the second also passes orgId and
 * then selfUid. The timeline and friendship services put the user id before orgId instead, so
 * check the order when moving calls between them. Only square publishing and the repost chain do
 * work beyond delegating.
 */
package com.nd.android.weibo.service.impl;

import com.nd.android.weibo.bean.microblog.MicroblogDetailList;
import com.nd.android.weibo.bean.microblog.MicroblogGlanceInfo;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.bean.microblog.MicroblogReportInfo;
import com.nd.android.weibo.bean.microblog.MicroblogTopicList;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.dao.microblog.MicroblogDao;
import com.nd.android.weibo.dao.microblog.bean.MicroblogPublishInfo;
import com.nd.android.weibo.dao.microblog.bean.MicroblogRepostInfo;
import com.nd.android.weibo.service.IMicroblogService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public class MicroblogService implements IMicroblogService {
    public MicroblogService() {
        // never true; keeps a reference to the hotfix hack class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public MicroblogGlanceInfo addMicroblogGlance(String id) throws DaoException {
        MicroblogDao dao = new MicroblogDao();
        return dao.addMicroblogGlance(id);
    }
    
    @Override
    public MicroblogGlanceInfo addMicroblogGlance(String id, long orgId, long selfUid) throws DaoException {
        MicroblogDao dao = new MicroblogDao();
        return dao.addMicroblogGlance(id, orgId, selfUid);
    }

    /**
     * Maps to the DAO's publishMicroblog, forwarding the publish info untouched.
     */
    @Override
    public MicroblogInfo createMicroblog(MicroblogPublishInfo microblogInfo) throws DaoException {
        MicroblogDao dao = new MicroblogDao();
        return dao.publishMicroblog(microblogInfo);
    }
    
    @Override
    public MicroblogInfo createMicroblog(MicroblogPublishInfo microblogInfo, long orgId, long selfUid) throws DaoException {
        MicroblogDao dao = new MicroblogDao();
        return dao.publishMicroblog(microblogInfo, orgId, selfUid);
    }

	/**
	 * Overwrites scopeId and scopeType on the caller's own MicroblogPublishInfo before publishing,
	 * so the caller's object still holds them after return. For example, an info built with
	 * scopeId "12" leaves this call holding "0". A null info skips the overwrite and reaches
	 * publishMicroblog as null.
	 */
	@Override
	public MicroblogInfo createSquareMicroblog(
			MicroblogPublishInfo microblogInfo) throws DaoException {
		MicroblogDao dao = new MicroblogDao();
		if (null != microblogInfo) {
			// square microblogs are published with scope "0"
			microblogInfo.setScopeId("0");
			microblogInfo.setScopeType("0");
		}
		return dao.publishMicroblog(microblogInfo);
	}
	
	/**
	 * Makes the same in-place overwrite as the overload above, then publishes with orgId and
	 * selfUid in that order.
	 */
	@Override
	public MicroblogInfo createSquareMicroblog(
			MicroblogPublishInfo microblogInfo, long orgId, long selfUid) throws DaoException {
		MicroblogDao dao = new MicroblogDao();
		if (null != microblogInfo) {
			// square microblogs are published with scope "0"
			microblogInfo.setScopeId("0");
			microblogInfo.setScopeType("0");
		}
		return dao.publishMicroblog(microblogInfo, orgId, selfUid);
	}

    @Override
    public MicroblogInfo deleteMicroblog(String id) throws DaoException {
        MicroblogDao dao = new MicroblogDao();
        return dao.deleteMicroblogInfo(id);
    }
    
    @Override
    public MicroblogInfo deleteMicroblog(String id, long orgId, long selfUid) throws DaoException {
        MicroblogDao dao = new MicroblogDao();
        return dao.deleteMicroblogInfo(id, orgId, selfUid);
    }

    /**
     * There are four hot-topic overloads: with or without a leading MicroblogScope, and with or
     * without trailing orgId and selfUid. count, interval and isHandpick pass through unchanged.
     */
    @Override
    public MicroblogTopicList getHotTopicList(int count, int interval, boolean isHandpick) throws DaoException {
        MicroblogDao dao = new MicroblogDao();
        return dao.getHotTopicList(count, interval, isHandpick);
    }
    
    @Override
    public MicroblogTopicList getHotTopicList(int count, int interval, boolean isHandpick, long orgId, long selfUid) throws DaoException {
        MicroblogDao dao = new MicroblogDao();
        return dao.getHotTopicList(count, interval, isHandpick, orgId, selfUid);
    }
    
    @Override
    public MicroblogTopicList getHotTopicList(MicroblogScope scope, int count, int interval, boolean isHandpick) throws DaoException {
        MicroblogDao dao = new MicroblogDao();
        return dao.getHotTopicList(scope, count, interval, isHandpick);
    }
    
    @Override
    public MicroblogTopicList getHotTopicList(MicroblogScope scope, int count, int interval, boolean isHandpick, long orgId, long selfUid) throws DaoException {
        MicroblogDao dao = new MicroblogDao();
        return dao.getHotTopicList(scope, count, interval, isHandpick, orgId, selfUid);
    }

    @Override
    public MicroblogInfo getMicroblogDetail(String id) throws DaoException {
        MicroblogDao dao = new MicroblogDao();
        return dao.getMicroblogDetail(id);
    }
    
    @Override
    public MicroblogInfo getMicroblogDetail(String id, long orgId, long selfUid) throws DaoException {
        MicroblogDao dao = new MicroblogDao();
        return dao.getMicroblogDetail(id, orgId, selfUid);
    }

    /**
     * Returns details for the given list of strings through the DAO's getMicroblogInfos. The list
     * is not checked or copied here.
     */
    @Override
    public MicroblogDetailList getMicroblogDetailList(List<String> microblogInfos)
            throws DaoException {
        MicroblogDao dao = new MicroblogDao();
        return dao.getMicroblogInfos(microblogInfos);
    }
    
    @Override
    public MicroblogDetailList getMicroblogDetailList(List<String> microblogInfos, long orgId, long selfUid)
            throws DaoException {
        MicroblogDao dao = new MicroblogDao();
        return dao.getMicroblogInfos(microblogInfos, orgId, selfUid);
    }

    @Override
    public MicroblogDetailList getMicroblogRepostList(String id, long sinceId, int pageSize,
            boolean isPage) throws DaoException {
        MicroblogDao dao = new MicroblogDao();
        return dao.getMicroblogRepostList(id, sinceId, pageSize, isPage);
    }
    
    @Override
    public MicroblogDetailList getMicroblogRepostList(String id, long sinceId, int pageSize,
            boolean isPage, long orgId, long selfUid) throws DaoException {
        MicroblogDao dao = new MicroblogDao();
        return dao.getMicroblogRepostList(id, sinceId, pageSize, isPage, orgId, selfUid);
    }

	/**
	 * pageSize comes before sinceId here, whereas getMicroblogRepostList takes sinceId before
	 * pageSize. This method has no orgId/selfUid overload.
	 */
	@Override
	public MicroblogTopicList getSquareTopicList(int pageSize, int sinceId,
			boolean isHandpick) throws DaoException {
		MicroblogDao dao = new MicroblogDao();
        return dao.getSquareTopicList(pageSize, sinceId, isHandpick);
	}

    /**
     * Forwards the single id and returns the topic list the DAO gives back.
     */
    @Override
    public MicroblogTopicList markTopicTopMircroblagRead(String topicTopMicroblogId)
            throws DaoException {
        MicroblogDao dao = new MicroblogDao();
        return dao.markTopicTopMircroblagRead(topicTopMicroblogId);
    }

    /**
     * reportReason is an int passed as is, and this layer does no range check on it. content is
     * forwarded even if empty.
     */
    @Override
    public MicroblogReportInfo reportMicroblog(String id, int reportReason, String content)
            throws DaoException {
        MicroblogDao dao = new MicroblogDao();
        return dao.reportMicroblog(id, reportReason, content);
    }
    
    @Override
    public MicroblogReportInfo reportMicroblog(String id, int reportReason, String content, long orgId, long selfUid)
            throws DaoException {
        MicroblogDao dao = new MicroblogDao();
        return dao.reportMicroblog(id, reportReason, content, orgId, selfUid);
    }

    /**
     * Every repost overload ends here, and this is the only repost method that calls the DAO.
     */
    @Override
    public MicroblogInfo repostMicroblog(MicroblogRepostInfo microblogInfo, long orgId, long selfUid) throws DaoException {
        MicroblogDao dao = new MicroblogDao();
        return dao.repostMicroblog(microblogInfo, orgId, selfUid);
    }
    
    /**
     * Fills in source "Android" and a null scope, then goes through the four-argument overload,
     * which adds -1L for orgId and selfUid. For example, repostMicroblog("m1", "hi") builds an
     * info with id "m1", content "hi" and source "Android", sets no scope fields, and reaches the
     * DAO with orgId -1 and selfUid -1.
     */
    @Override
    public MicroblogInfo repostMicroblog(String id, String content)
            throws DaoException {
        return this.repostMicroblog(id, content, "Android", null);
    }
    
    /**
     * Works like the two-argument form, but the given orgId and selfUid replace the -1L values.
     */
    @Override
    public MicroblogInfo repostMicroblog(String id, String content, long orgId, long selfUid)
            throws DaoException {
        return this.repostMicroblog(id, content, "Android", null, orgId, selfUid);
    }

    /**
     * Passes -1L for both orgId and selfUid. The other no-context overloads in this class call a
     * separate DAO method instead.
     */
    @Override
    public MicroblogInfo repostMicroblog(String id, String content, String source, MicroblogScope scope)
            throws DaoException {
        return repostMicroblog(id, content, source, scope, -1L, -1L);
    }
    
    @Override
    public MicroblogInfo repostMicroblog(String id, String content, String source, MicroblogScope scope, long orgId, long selfUid)
            throws DaoException {
        // A fresh repost info is built on each call, so no field from an earlier repost carries
        // over.
        MicroblogRepostInfo info = new MicroblogRepostInfo();
        
        info.setId(id);
        info.setContent(content);
        info.setSource(source);
        
        // With a null scope, scopeId and scopeType keep the values MicroblogRepostInfo starts
        // with. Unlike square publishing, no "0" is forced here.
        if (null != scope) {
            info.setScopeId(scope.scopeId);
            info.setScopeType(scope.scopeType);
        }
        
        return repostMicroblog(info, orgId, selfUid);
    }
    
}
