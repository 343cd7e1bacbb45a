package com.nd.android.weibo.dao.microblog;

import android.net.Uri;

import com.nd.android.weibo.bean.microblog.MicroblogDetailList;
import com.nd.android.weibo.bean.microblog.MicroblogGlanceInfo;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.bean.microblog.MicroblogReportInfo;
import com.nd.android.weibo.bean.microblog.MicroblogSearchList;
import com.nd.android.weibo.bean.microblog.MicroblogTopicList;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.common.MicroblogConstDefine.UrlKeyConst;
import com.nd.android.weibo.common.MicroblogConstDefine.UrlResourceConst;
import com.nd.android.weibo.dao.microblog.bean.MicroblogGlanceParam;
import com.nd.android.weibo.dao.microblog.bean.MicroblogInfoIds;
import com.nd.android.weibo.dao.microblog.bean.MicroblogPostReport;
import com.nd.android.weibo.dao.microblog.bean.MicroblogPublishInfo;
import com.nd.android.weibo.dao.microblog.bean.MicroblogRepostInfo;
import com.nd.android.cmtirt.utils.VirtualOrgHelper;
import com.nd.android.weibo.util.WeiboSdkLog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

/**
 * REST access to microblogs, reposts, search, glances, reports and topics. Each public overload
 * without organization arguments passes -1, -1, which means the global organization.
 */
public class MicroblogDao extends RestDao<MicroblogInfo> {

	public MicroblogDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		return UrlResourceConst.URL_RESOURCE_CONTENT + "microblogs";
	}
	
	/**
	 * 新建微博
	 * @param param 输入参数详见MicroblogPublishInfo
	 * @return
	 * @throws DaoException
	 */
	public MicroblogInfo publishMicroblog(MicroblogPublishInfo param) throws DaoException {
		return publishMicroblog(param, -1L, -1L);
	}
	
	/**
	 * 新建微博
	 * @param param 输入参数详见MicroblogPublishInfo
	 * @param virtualOrgId 发布所在组织ID, -1表示全局组织
	 * @param virtualOrgType 组织类别, -1表示全局组织类别
	 * @return
	 * @throws DaoException
	 */
	public MicroblogInfo publishMicroblog(MicroblogPublishInfo param, long virtualOrgId, long virtualOrgType) throws DaoException {
		// The start time is taken before the URL is built. If post throws, writeLog is skipped, so
		// only successful requests are timed.
		long t = System.currentTimeMillis();//HTTP请求起始时刻
		String url = VirtualOrgHelper.addVirtualOrg(getResourceUri(), virtualOrgId, virtualOrgType);
		MicroblogInfo info = post(url, param, null, MicroblogInfo.class);
		WeiboSdkLog.writeLog(url, t);//发微博耗时统计
		return info;
	}
	
	/**
	 * 删除微博
	 * @param mbId 微博ID
	 * @return
	 * @throws DaoException
	 */
	public MicroblogInfo deleteMicroblogInfo(String mbId) throws DaoException {
		return deleteMicroblogInfo(mbId, -1L, -1L);
	}
	
	/**
	 * 删除微博
	 * @param mbId 微博ID
	 * @param virtualOrgId 删除所在组织ID, -1表示全局组织
	 * @param virtualOrgType 组织类别, -1表示全局组织类别
	 * @return
	 * @throws DaoException
	 */
	public MicroblogInfo deleteMicroblogInfo(String mbId, long virtualOrgId, long virtualOrgType) throws DaoException {
		long t = System.currentTimeMillis();//HTTP请求起始时刻
		StringBuilder builder = new StringBuilder();
		// mbId is appended unencoded as a path segment.
		builder.append(getResourceUri()).append("/").append(mbId);
		String url = VirtualOrgHelper.addVirtualOrg(builder, virtualOrgId, virtualOrgType);
		MicroblogInfo info = delete(url, null, MicroblogInfo.class);
		WeiboSdkLog.writeLog(url, t);//删除微博耗时统计
		return info;
	}
	
	
	/**
	 * 获取微博信息
	 * @param mbId 微博ID
	 * @return
	 * @throws DaoException
	 */
	public MicroblogInfo getMicroblogDetail(String mbId) throws DaoException {
		return getMicroblogDetail(mbId, -1L, -1L);
	}
	
	/**
	 * 获取微博信息
	 * @param mbId 微博ID
	 * @param virtualOrgId 查询所在组织ID, -1表示全局组织
	 * @param virtualOrgType 组织类别, -1表示全局组织类别
	 * @return
	 * @throws DaoException
	 */
	public MicroblogInfo getMicroblogDetail(String mbId, long virtualOrgId, long virtualOrgType) throws DaoException {
		long t = System.currentTimeMillis();//HTTP请求起始时刻
		StringBuilder builder = new StringBuilder();
		builder.append(getResourceUri()).append("/").append(mbId);
		String url = VirtualOrgHelper.addVirtualOrg(builder, virtualOrgId, virtualOrgType);
		MicroblogInfo info = get(url, null, MicroblogInfo.class);
		WeiboSdkLog.writeLog(url, t);//微博详情耗时统计
		return info;
	}	
	
	/**
	 * 批量获取微博信息
	 * @param mbId 微博ID列表
	 * @return
	 * @throws DaoException
	 */
	public MicroblogDetailList getMicroblogInfos(List<String> mbId) throws DaoException {
		return getMicroblogInfos(mbId, -1L, -1L);
	}
	
	/**
	 * 批量获取微博信息
	 * @param mbId 微博ID列表
	 * @param virtualOrgId 查询所在组织ID, -1表示全局组织
	 * @param virtualOrgType 组织类别, -1表示全局组织类别
	 * @return
	 * @throws DaoException
	 */
	public MicroblogDetailList getMicroblogInfos(List<String> mbId, long virtualOrgId, long virtualOrgType) throws DaoException {
		MicroblogDetailList microblogDetailList;
		long t = System.currentTimeMillis();//HTTP请求起始时刻
		// A null or empty ID list returns an empty, non-null items list without sending a request
		// or writing a timing log.
		if(mbId == null || mbId.isEmpty()) {
			microblogDetailList = new MicroblogDetailList();
			microblogDetailList.setItems(new ArrayList<MicroblogInfo>());
		} else {
			// Fetching in bulk is a POST to "/detail" with the IDs in the body, so the URL length
			// does not grow with the number of IDs.
			StringBuilder builder = new StringBuilder(getResourceUri()).append("/detail");
			MicroblogInfoIds ids = new MicroblogInfoIds();
			ids.setObjectIds(mbId);
			String url = VirtualOrgHelper.addVirtualOrg(builder, virtualOrgId, virtualOrgType);
			microblogDetailList = post(url, ids, null, MicroblogDetailList.class);
			WeiboSdkLog.writeLog(url, t);//微博详情列表耗时统计
		}
		return microblogDetailList;
	}
	
	/**
	 * 转发一条微博
	 * @param param 输入参数详见MicroblogRepostInfo
	 * @param virtualOrgId 转发所在组织ID, -1表示全局组织
	 * @param virtualOrgType 组织类别, -1表示全局组织类别
	 * @return
	 * @throws DaoException
	 */
	public MicroblogInfo repostMicroblog(MicroblogRepostInfo param, long virtualOrgId, long virtualOrgType) throws DaoException {
		long t = System.currentTimeMillis();//HTTP请求起始时刻
		// Reposts use their own resource rather than getResourceUri(), giving
		// "${MicroBlogUrl}reposts".
		String url = UrlResourceConst.URL_RESOURCE_CONTENT + "reposts";
		url = VirtualOrgHelper.addVirtualOrg(url, virtualOrgId, virtualOrgType);
		MicroblogInfo info = post(url, param, null, MicroblogInfo.class);
		WeiboSdkLog.writeLog(url, t);//微博转发耗时统计
		return info;
	}
	
	/**
	 * 获取微博转发列表
	 *@param sourceMid：原微博id
	 *@param maxMid：按转发列表中的起始微博的mid查询下一页微博
	 *@param $limit：返回条数
	 *@param $count：是否返回微博总条数
	 * @return
	 * @throws DaoException
	 */
	public MicroblogDetailList getMicroblogRepostList(String sourceMid, long maxMid, int $limit, boolean $count) throws DaoException {
		return getMicroblogRepostList(sourceMid, maxMid, $limit, $count, -1L, -1L);
	}
	
	/**
	 * 获取微博转发列表
	 *@param sourceMid：原微博id
	 *@param maxMid：按转发列表中的起始微博的mid查询下一页微博
	 *@param $limit：返回条数
	 *@param $count：是否返回微博总条数
	 *@param virtualOrgId 查询所在组织ID, -1表示全局组织
	 *@param virtualOrgType 组织类别, -1表示全局组织类别
	 * @return
	 * @throws DaoException
	 */
	public MicroblogDetailList getMicroblogRepostList(String sourceMid, long maxMid, int $limit, boolean $count, long virtualOrgId, long virtualOrgType) throws DaoException {
		long t = System.currentTimeMillis();//HTTP请求起始时刻
		StringBuilder builder = new StringBuilder();
		// URL_RESOURCE_KEY has no regex metacharacters and matches itself in full, so replaceAll
		// simply yields "timelines". The result reads
		// "${MicroBlogUrl}timelines/reposts/{sourceMid}?...".
		builder.append(UrlResourceConst.URL_RESOURCE_CONTENT).append(UrlResourceConst.URL_RESOURCE_KEY.replaceAll(UrlResourceConst.URL_RESOURCE_KEY, "timelines"))
		.append("/").append("reposts").append("/").append(sourceMid).append("?");
		// max_mid is always sent, even when it is 0. Example: "max_mid=0&$limit=20&$count=true".
		builder.append(UrlKeyConst.MAX_MID).append("=").append(maxMid).append("&");
		builder.append(UrlKeyConst.$LIMIT).append("=").append($limit).append("&").append(UrlKeyConst.$COUNT).append("=").append($count);
		String url = VirtualOrgHelper.addVirtualOrg(builder, virtualOrgId, virtualOrgType);
		MicroblogDetailList list = get(url, null, MicroblogDetailList.class);
		WeiboSdkLog.writeLog(url, t);//微博转发列表耗时统计
		return list;
	}
	
	/**
	 * 微博搜索
	 * @param $keyword 搜索关键字
	 * @param $count 是否返回微博总条数
	 * @param $limit 返回条数
	 * @param $offset 返回的起始偏移位置
	 * @param $countonly 是否只统计总条数
	 * @return
	 * @throws DaoException
	 */
	public MicroblogSearchList getSearchMicroblogList(String $keyword, boolean $count, int $limit, int $offset, boolean $countonly) throws DaoException {
		return getSearchMicroblogList($keyword, null, $count, $limit, $offset, $countonly);
	}
	
	/**
	 * 微博搜索
	 * @param $keyword 搜索关键字
	 * @param $contentType 指定返回的微博的类型，为空时不传
	 * @param $count 是否返回微博总条数
	 * @param $limit 返回条数
	 * @param $offset 返回的起始偏移位置
	 * @param $countonly 是否只统计总条数
	 * @return
	 * @throws DaoException
	 */
	public MicroblogSearchList getSearchMicroblogList(String $keyword, String $contentType, boolean $count, int $limit, int $offset, boolean $countonly) throws DaoException {
		return getSearchMicroblogList($keyword, $contentType, $count, $limit, $offset, $countonly, -1L, -1L, -1L);
	}
	
	/**
	 * 微博搜索
	 * @param $keyword 搜索关键字
	 * @param $contentType 指定返回的微博的类型，为空时不传
	 * @param $count 是否返回微博总条数
	 * @param $limit 返回条数
	 * @param $offset 返回的起始偏移位置
	 * @param $countonly 是否只统计总条数
	 * @param uid 用户ID, -1表示不传
	 * @param minTs 查询起始时间, -1表示不传
	 * @param maxTs 查询终止时间, -1表示不传
	 * @return
	 * @throws DaoException
	 */
	public MicroblogSearchList getSearchMicroblogList(String $keyword, String $contentType, boolean $count, int $limit, int $offset, boolean $countonly, long uid, long minTs, long maxTs) throws DaoException {
		return getSearchMicroblogList($keyword, $contentType, $count, $limit, $offset, $countonly, uid, minTs, maxTs, -1L, -1L);
	}
	
	/**
	 * 微博搜索
	 * @param $keyword 搜索关键字
	 * @param $contentType 指定返回的微博的类型，为空时不传
	 * @param $count 是否返回微博总条数
	 * @param $limit 返回条数
	 * @param $offset 返回的起始偏移位置
	 * @param $countonly 是否只统计总条数
	 * @param uid 用户ID, -1表示不传
	 * @param minTs 查询起始时间, -1表示不传
	 * @param maxTs 查询终止时间, -1表示不传
	 * @param virtualOrgId 查询所在组织ID, -1表示全局组织
	 * @param virtualOrgType 组织类别, -1表示全局组织类别
	 * @return
	 * @throws DaoException
	 */
	public MicroblogSearchList getSearchMicroblogList(String $keyword, String $contentType, boolean $count, int $limit, int $offset, boolean $countonly, long uid, long minTs, long maxTs, long virtualOrgId, long virtualOrgType) throws DaoException {
		long t = System.currentTimeMillis();//HTTP请求起始时刻
		StringBuilder builder = new StringBuilder();
		// Only the keyword is URI-encoded. $contentType and the numeric values are appended as
		// they are.
		builder.append(getResourceUri()).append("/search?").append(UrlKeyConst.SEARCH_KEYWORD).append("=").append(Uri.encode($keyword)).append("&");
		// Only null omits the content parameter; an empty string is still sent as "content=".
		if($contentType != null) {
			builder.append(UrlKeyConst.SEARCH_CONTENT).append("=").append($contentType).append("&");
		}
		// objecttype is fixed to "microblogs" whatever the other arguments are.
		builder.append(UrlKeyConst.SEARCH_OBJECTTYPE).append("=").append("microblogs").append("&");
		builder.append(UrlKeyConst.$COUNT).append("=").append($count).append("&").append(UrlKeyConst.$LIMIT).append("=").append($limit)
		.append("&").append(UrlKeyConst.$OFFSET).append("=").append($offset).append("&").append(UrlKeyConst.SEARCH_COUNTONLY).append("=").append($countonly);
		// -1 is the only sentinel value. A 0 or another negative number is still sent, for example
		// "uid=0".
		if(uid != -1L) {
			builder.append("&").append(UrlKeyConst.UID).append("=").append(uid);
		}
		if(minTs != -1L) {
			builder.append("&").append(UrlKeyConst.SEARCH_MINTS).append("=").append(minTs);
		}
		if(maxTs != -1L) {
			builder.append("&").append(UrlKeyConst.SEARCH_MAXTS).append("=").append(maxTs);
		}
		String url = VirtualOrgHelper.addVirtualOrg(builder, virtualOrgId, virtualOrgType);
		MicroblogSearchList list = get(url, null, MicroblogSearchList.class);
		WeiboSdkLog.writeLog(url, t);//微博搜索统计
		return list;
	}
	
	/**
	 * 增加一条浏览瞬间
	 * @param mbId 浏览的微博的Id
	 * @return
	 * @throws DaoException
	 */
	public MicroblogGlanceInfo addMicroblogGlance(String mbId) throws DaoException {
		return addMicroblogGlance(mbId, -1L, -1L);
	}
	
	/**
	 * 增加一条浏览瞬间
	 * @param mbId 浏览的微博的Id
	 * @param virtualOrgId 查询所在组织ID, -1表示全局组织
	 * @param virtualOrgType 组织类别, -1表示全局组织类别
	 * @return
	 * @throws DaoException
	 */
	public MicroblogGlanceInfo addMicroblogGlance(String mbId, long virtualOrgId, long virtualOrgType) throws DaoException {
		long t = System.currentTimeMillis();//HTTP请求起始时刻
		MicroblogGlanceParam param = new MicroblogGlanceParam();
		param.setMbId(mbId);
		// Glances post to their own resource, "${MicroBlogUrl}glances", with the microblog ID in
		// the request body.
		String url = VirtualOrgHelper.addVirtualOrg(UrlResourceConst.URL_RESOURCE_CONTENT + "glances", virtualOrgId, virtualOrgType);
		MicroblogGlanceInfo info = post(url, param, null, MicroblogGlanceInfo.class);
		WeiboSdkLog.writeLog(url, t);//浏览瞬间统计
		return info;
	}
	
	/**
	 * 举报一条微博
	 * @param microblogId 被举报的微博Id
	 * @param reCode 举报类别
	 * @param content 内容
	 * @return
	 * @throws DaoException
	 */
	public MicroblogReportInfo reportMicroblog(String microblogId, int reCode, String content) throws DaoException {
		return reportMicroblog(microblogId, reCode, content, -1L, -1L);
	}
	
	/**
	 * 举报一条微博
	 * @param microblogId 被举报的微博Id
	 * @param reCode 举报类别
	 * @param content 内容
	 * @param virtualOrgId 查询所在组织ID, -1表示全局组织
	 * @param virtualOrgType 组织类别, -1表示全局组织类别
	 * @return
	 * @throws DaoException
	 */
	public MicroblogReportInfo reportMicroblog(String microblogId, int reCode, String content, long virtualOrgId, long virtualOrgType) throws DaoException {
		long t = System.currentTimeMillis();//HTTP请求起始时刻
		MicroblogPostReport param = new MicroblogPostReport();
		param.setMbId(microblogId);
		param.setType(reCode);
		param.setContent(content);
		// The report category, the microblog ID and the content all go in the POST body, not in
		// the URL.
		String url = VirtualOrgHelper.addVirtualOrg(UrlResourceConst.URL_RESOURCE_CONTENT + "reports", virtualOrgId, virtualOrgType);
		MicroblogReportInfo info = post(url, param, null, MicroblogReportInfo.class);
		WeiboSdkLog.writeLog(url, t);//微博举报统计
		return info;
	}
	
	/**
	 * <p>标记话题置顶微博已读</p>
	 * <p>url:/topics/read</p>
	 * <p>method:POST</p>
	 * @param id : 微博id
	 * @return
	 * @throws DaoException
	 */
	public MicroblogTopicList markTopicTopMircroblagRead(String id) throws DaoException {
		// This resolves to "${MicroBlogUrl}topics/read". No organization is added and no timing
		// log is written.
		StringBuilder builder = new StringBuilder();
		builder.append(UrlResourceConst.URL_RESOURCE_CONTENT).append(UrlResourceConst.URL_RESOURCE_KEY.replaceAll(UrlResourceConst.URL_RESOURCE_KEY, "topics"))
		.append("/").append("read");
		MicroblogGlanceParam param = new MicroblogGlanceParam();
		param.setMbId(id);
		return post(builder.toString(), param, null, MicroblogTopicList.class);
	}
	
	/**
	 * <p>广场话题列表，无需传类型</p>.
	 * <p>url:/topics/list</p>
	 * <p>method:GET</p>
	 * @param page : 页码
	 * @param size : 每页条数
	 * @param $count : 是否计算total字段
	 * @return
	 * @throws DaoException
	 */
	public MicroblogTopicList getSquareTopicList(int page, int size, boolean $count) throws DaoException {
		// Builds "${MicroBlogUrl}topics/list?page=1&size=20&$count=true". The parameter has no
		// organization variant and sends no scope.
		StringBuilder builder = new StringBuilder();
		builder.append(UrlResourceConst.URL_RESOURCE_CONTENT).append(UrlResourceConst.URL_RESOURCE_KEY.replaceAll(UrlResourceConst.URL_RESOURCE_KEY, "topics"))
		.append("/").append("list").append("?").append(UrlKeyConst.PAGE)
		.append("=").append(page).append("&")
		.append(UrlKeyConst.SIZE).append("=").append(size).append("&")
		.append(UrlKeyConst.$COUNT).append("=").append($count);
		return get(builder.toString(), null, MicroblogTopicList.class);
	}
	
	/**
	 * 平台话题列表
	 * <p>url:/topics/topiclist</p>
	 * <p>method:GET</p>
	 * @param page : 页码
	 * @param size : 每页条数
	 * @param $count : 是否计算total字段
	 * @return
	 * @throws DaoException
	 */
	public MicroblogTopicList getHotTopicList(int page, int size, boolean $count) throws DaoException {
		return getHotTopicList(page, size, $count, -1L, -1L);
	}
	
	/**
	 * 平台话题列表
	 * <p>url:/topics/topiclist</p>
	 * <p>method:GET</p>
	 * @param page : 页码
	 * @param size : 每页条数
	 * @param $count : 是否计算total字段
	 * @param virtualOrgId 查询所在组织ID, -1表示全局组织
	 * @param virtualOrgType 组织类别, -1表示全局组织类别
	 * @return
	 * @throws DaoException
	 */
	public MicroblogTopicList getHotTopicList(int page, int size, boolean $count,
			long virtualOrgId, long virtualOrgType) throws DaoException {
		// A null scope means no scope_type or scope_id is sent.
		return getHotTopicList(null, page, size, $count, virtualOrgId, virtualOrgType);
	}
	
	/**
	 * <p>平台话题列表</p>
	 * <p>url:/topics/topiclist</p>
	 * <p>method:GET</p>
	 * @param scope ： 话题范围，为空时不附加范围参数
	 * @param page : 页码
	 * @param size : 每页条数
	 * @param $count : 是否计算total字段
	 * @return
	 * @throws DaoException
	 */
	public MicroblogTopicList getHotTopicList(MicroblogScope scope, int page, int size, boolean $count) throws DaoException {
		return getHotTopicList(scope, page, size, $count, -1L, -1L);
	}
	
	/**
	 * <p>平台话题列表</p>
	 * <p>url:/topics/topiclist</p>
	 * <p>method:GET</p>
	 * @param scope ： 话题范围，为空时不附加范围参数
	 * @param page : 页码
	 * @param size : 每页条数
	 * @param $count : 是否计算total字段
	 * @param virtualOrgId 查询所在组织ID, -1表示全局组织
	 * @param virtualOrgType 组织类别, -1表示全局组织类别
	 * @return
	 * @throws DaoException
	 */
	public MicroblogTopicList getHotTopicList(MicroblogScope scope, int page, int size, boolean $count,
			long virtualOrgId, long virtualOrgType) throws DaoException {
		long t = System.currentTimeMillis();//HTTP请求起始时刻
		StringBuilder builder = new StringBuilder();
		builder.append(UrlResourceConst.URL_RESOURCE_CONTENT).append(UrlResourceConst.URL_RESOURCE_KEY.replaceAll(UrlResourceConst.URL_RESOURCE_KEY, "topics"))
		.append("/").append("topiclist").append("?").append(UrlKeyConst.PAGE)
		.append("=").append(page).append("&");
		// Each appended pair ends in "&" so that size can follow directly. A scope gives
		// "...page=1&scope_type=X&scope_id=Y&size=20&$count=false".
		if(scope != null) {
			builder.append(UrlKeyConst.SCOPE_TYPE).append("=").append(scope.scopeType).append("&")
			.append(UrlKeyConst.SCOPE_ID).append("=").append(scope.scopeId).append("&");
		}
		builder.append(UrlKeyConst.SIZE).append("=").append(size).append("&")
		.append(UrlKeyConst.$COUNT).append("=").append($count);
		
		String url = VirtualOrgHelper.addVirtualOrg(builder, virtualOrgId, virtualOrgType);
		MicroblogTopicList list = get(url, null, MicroblogTopicList.class);
		WeiboSdkLog.writeLog(url, t);//话题列表耗时统计
		return list;
	}
}
