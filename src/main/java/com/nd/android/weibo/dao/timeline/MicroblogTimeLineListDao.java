/*
 * Builds REST URLs for the different microblog timeline feeds and fetches each one through the
 * inherited RestDao get or post call, as a MicroblogDetailList or, for the mid-range lookup, a
 * MicroblogTimeScope. Each URL starts from getResourceUri and adds a feed-specific path segment,
 * then query parameters in a fixed order. For all but the top-topics feed, the builder is then
 * handed to VirtualOrgHelper.addVirtualOrg together with a virtual org id and type. The short
 * overloads pass -1 for both of those values and delegate to the full versions. Most fetches take
 * a start time before building the URL and pass it, with the final URL, to WeiboSdkLog.writeLog
 * once the request returns. The class holds no state of its own, and the DaoException declared by
 * the request calls passes straight through to the caller.
 */
package com.nd.android.weibo.dao.timeline;

import android.net.Uri;

import com.nd.android.weibo.MicroblogConfigManager;
import com.nd.android.weibo.bean.microblog.MicroblogDetailList;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.bean.microblog.MicroblogTimeScope;
import com.nd.android.weibo.bean.microblog.MicroblogTopicTag;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.cmtirt.utils.VirtualOrgHelper;
import com.nd.android.weibo.util.WeiboSdkLog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 微博时间轴列表
 */
public class MicroblogTimeLineListDao extends RestDao<MicroblogInfo>
{
	public MicroblogTimeLineListDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Short form: delegates with -1 as both the virtual org id and the virtual org type.
	 */
	public MicroblogDetailList getCircleMicroblogList(String circleId,
			long maxMid, int limit, boolean isMaintainProfileImage) throws DaoException {
		return getCircleMicroblogList(circleId,
				maxMid, limit, isMaintainProfileImage, -1, -1);
	}

	public MicroblogDetailList getCircleMicroblogList(String circleId,
			long maxMid, int limit, boolean isMaintainProfileImage,
			long virtualOrgId, long virtualOrgType) throws DaoException {
		// Taken before the URL is built, so the time later passed to writeLog covers both URL
		// building and the request.
		long spendTime = System.currentTimeMillis();

		// circleId is appended without encoding, so the caller must pass text that is already
		// valid as a single path segment.
		StringBuilder sbUri = new StringBuilder(getResourceUri())
				.append("/").append("community").append("/").append(circleId)
				.append("?");

		sbUri.append("max_mid").append("=").append(maxMid).append("&");
		// The $count value is the boolean isMaintainProfileImage written as true or false. For
		// example, maxMid 0, limit 20 and true give community/c1?max_mid=0&$limit=20&$count=true.
		sbUri.append("$limit").append("=").append(limit).append("&").append("$count")
				.append("=").append(isMaintainProfileImage);
		
		// The returned string is used both for the request and for the log entry, so both record
		// the same URL, including anything addVirtualOrg adds.
		String strUrl = VirtualOrgHelper.addVirtualOrg(sbUri, virtualOrgId, virtualOrgType);

		MicroblogDetailList result = get(strUrl, null,
				MicroblogDetailList.class);

		// Runs only if get returns normally; when the request throws, nothing is logged.
		WeiboSdkLog.writeLog(strUrl, spendTime);

		return result;
	}

	public MicroblogDetailList getCustomGroupMicroblogList(String groupId,
			long maxMid, long minMid, int limit, boolean isMaintainProfileImage, boolean isFilterOriginalImage)
			throws DaoException {

		return getCustomGroupMicroblogList(groupId,
				maxMid, minMid, limit, isMaintainProfileImage,isFilterOriginalImage, -1, -1);
	}

	/**
	 * Full form for a custom group feed. Compared with the circle feed, it can also send min_mid
	 * and always sends fold.
	 */
	public MicroblogDetailList getCustomGroupMicroblogList(String groupId,
			final long nMaxMid, final long nMinMid, final int nLimit,
			final boolean isMaintainProfileImage, final boolean isFilterOriginalImage,
			final long nVorgId, final long nOrgType) throws DaoException {
		long spendTime = System.currentTimeMillis();

		StringBuilder sbUri = new StringBuilder(getResourceUri())
				.append("/").append("rss_group").append("/").append(groupId)
				.append("?");

		sbUri.append("max_mid").append("=").append(nMaxMid).append("&");

		// -1 means leave min_mid out. Because max_mid already ends with &, the query stays well
		// formed either way: for example, maxMid 100 and minMid -1 give max_mid=100&$limit=...,
		// while minMid 50 gives max_mid=100&min_mid=50&$limit=....
		if (nMinMid != -1L)
			sbUri.append("min_mid").append("=").append(nMinMid).append("&");
		
		// fold carries isFilterOriginalImage in the same true/false form as $count.
		sbUri.append("$limit").append("=").append(nLimit).append("&").append("$count")
				.append("=").append(isMaintainProfileImage).append("&").append("fold").append("=").append(isFilterOriginalImage);

		String strUrl = VirtualOrgHelper.addVirtualOrg(sbUri, nVorgId, nOrgType);

		MicroblogDetailList result = get(strUrl, null,
				MicroblogDetailList.class);

		WeiboSdkLog.writeLog(strUrl, spendTime);

		return result;
	}

	/**
	 * 获取关注用户的微博列表
	 * @param maxMid 上一次返回的id
	 * @param minMid 这个参数设置后，下次请求时，如果是要刷新最新的列表数据，则传这个参数id，而不是前面maxMid
	 * @param limit 微博返回的数量
	 * @param isMaintainProfileImage 对应 $count 参数
	 * @param isFilterOriginalImage 对应 fold 参数
	 */
	public MicroblogDetailList getFollowUserMicroblogList(long maxMid,
			long minMid, int limit, boolean isMaintainProfileImage, boolean isFilterOriginalImage)
			throws DaoException {
		return getFollowUserMicroblogList(maxMid,
				minMid, limit, isMaintainProfileImage, isFilterOriginalImage, -1, -1);
	}

	/**
	 * Feed of followed users. The user id in the path is read from MicroblogConfigManager.INSTANCE
	 * on every call, so the request follows whichever user is current at that moment, not the user
	 * at construction time.
	 */
	public MicroblogDetailList getFollowUserMicroblogList(long nMaxMid,
			final long nMinMid, final int nLimit, final boolean isMaintainProfileImage,
			final boolean isFilterOriginalImage, final long nVorgId, final long nOrgType) throws DaoException {
		long spendTime = System.currentTimeMillis();

		StringBuilder sbUri = new StringBuilder(getResourceUri())
				.append("/").append("rss").append("/")
				.append(MicroblogConfigManager.INSTANCE.getCurrentUid()).append("?");

		sbUri.append("max_mid").append("=").append(nMaxMid).append("&");
		
		// Same omission rule as the custom group feed: a min_mid of -1 is not sent.
		if (nMinMid != -1L)
			sbUri.append("min_mid").append("=").append(nMinMid).append("&");
		
		sbUri.append("$limit").append("=").append(nLimit).append("&").append("$count")
				.append("=").append(isMaintainProfileImage).append("&").append("fold").append("=").append(isFilterOriginalImage);

		String strUrl = VirtualOrgHelper.addVirtualOrg(sbUri, nVorgId, nOrgType);

		MicroblogDetailList result = get(strUrl, null,
				MicroblogDetailList.class);

		WeiboSdkLog.writeLog(strUrl, spendTime);

		return result;
	}

	/**
	 * 获取微博圈微博时间轴列表
	 */
	public MicroblogDetailList getGroupMicroblogList(String groupId,
			long maxMid, int limit, boolean isMaintainProfileImage) throws DaoException {
		return getGroupMicroblogList(groupId,
				maxMid, limit, isMaintainProfileImage, -1, -1);
	}

	/**
	 * Group feed: same parameters as the circle feed, under the group path segment.
	 */
	public MicroblogDetailList getGroupMicroblogList(final String groupId,
			final long nMaxMid, final int nLimit,
			final boolean isMaintainProfileImage, final long nVorgId,
			final long nOrgType) throws DaoException {
		long spendTime = System.currentTimeMillis();

		StringBuilder sbUri = new StringBuilder(getResourceUri())
				.append("/").append("group").append("/").append(groupId).append("?");

		sbUri.append("max_mid").append("=").append(nMaxMid).append("&");
		sbUri.append("$limit").append("=").append(nLimit).append("&").append("$count")
				.append("=").append(isMaintainProfileImage);

		String strUrl = VirtualOrgHelper.addVirtualOrg(sbUri, nVorgId, nOrgType);

		MicroblogDetailList result = get(strUrl, null,
				MicroblogDetailList.class);

		WeiboSdkLog.writeLog(strUrl, spendTime);

		return result;
	}

	/**
	 * 精选微博
	 */
	public MicroblogDetailList getHandpickMicroblogList(final int nOffset,
			final int nLimit, final boolean isMaintainProfileImage,
			final long nVorgId, final long nOrgType) throws DaoException {
		long spendTime = System.currentTimeMillis();

		StringBuilder sbUri = new StringBuilder(getResourceUri())
				.append("/").append("handpicked").append("?");

		sbUri.append("$offset").append("=").append(nOffset).append("&");
		sbUri.append("$limit").append("=").append(nLimit).append("&").append("$count")
				.append("=").append(isMaintainProfileImage);
 
		String strUrl = VirtualOrgHelper.addVirtualOrg(sbUri, nVorgId, nOrgType);

		MicroblogDetailList result = get(strUrl, null,
				MicroblogDetailList.class);

		WeiboSdkLog.writeLog(strUrl, spendTime);

		return result;
	}
	 
	/**
	 * 获取微博中的mid范围
	 * 
	 * @param startTime 开始时间，大于0时才传入
	 * @param endTime 结束时间，大于0时才传入
	 */
	public MicroblogTimeScope getMidScopeWithTimeScope(final long startTime, final long endTime,
			final long nVorgId, final long nOrgType) throws DaoException {
		// No timing or log call here, unlike the list fetches.
		StringBuilder sbUri
			= new StringBuilder(getResourceUri()).append("/").append("get_mid");
		
		// Records whether ? has already been written, so that end_time is joined with & after
		// start_time, or with ? when it comes first.
		boolean isArgumented = false;

		// Zero or negative times are not sent at all. For example, start 0 and end 5 give
		// get_mid?end_time=5, start 3 and end 5 give get_mid?start_time=3&end_time=5, and both 0
		// give a bare get_mid.
		if (startTime > 0) {
			isArgumented = true;
			sbUri.append("?").append("start_time=").append(startTime);
		}

		if (endTime > 0) {
			if (!isArgumented) {
				sbUri.append("?");
			} else {
				sbUri.append("&");
			}
			sbUri.append("end_time=").append(endTime);
		}
		
		// The builder is passed on even when it has no query string, so addVirtualOrg may receive
		// a URL with no ? in it.
		String strUrl = VirtualOrgHelper.addVirtualOrg(sbUri, nVorgId, nOrgType);
		
		return get(strUrl, null,
				MicroblogTimeScope.class);
	}

	/**
	 * 获取同城微博
	 * 
	 * @param nMaxMid 上一次返回的id，为了保证不重复返回消息 
	 * @param nLimit 微博返回的数量
	 * @param isMaintainProfileImage 对应 $count 参数
	 */
	public MicroblogDetailList getSameCityMicroblogList(String cityName,
			final long nMaxMid, final int nLimit, final boolean isMaintainProfileImage)
			throws DaoException {

		return getSameCityMicroblogList(cityName,
				nMaxMid, nLimit, isMaintainProfileImage, -1, -1);
	}

	public MicroblogDetailList getSameCityMicroblogList(final String cityName,
			final long nMaxMid, final int nLimit, final boolean isMaintainProfileImage,
			final long nVorgId, final long nOrgType) throws DaoException {
		long spendTime = System.currentTimeMillis();

		// The city name is percent-encoded as UTF-8, so names with spaces, slashes or non-ASCII
		// characters stay within one path segment.
		StringBuilder sbUri = new StringBuilder(getResourceUri())
				.append("/").append("city").append("/")
				.append(Uri.encode(cityName, "utf-8")).append("?");

		sbUri.append("max_mid").append("=").append(nMaxMid).append("&");
		sbUri.append("$limit").append("=").append(nLimit).append("&").append("$count")
				.append("=").append(isMaintainProfileImage);

		String strUrl = VirtualOrgHelper.addVirtualOrg(sbUri, nVorgId, nOrgType);

		MicroblogDetailList result = get(strUrl, null,
				MicroblogDetailList.class);

		WeiboSdkLog.writeLog(strUrl, spendTime);

		return result;
	}

	/**
	 * 获取微博广场微博列表
	 * 
	 * @param maxMid 上一次返回的id，为了保证不重复返回消息 
	 * @param limit 微博返回的数量
	 * @param isMaintainProfileImage 对应 $count 参数
	 */
	public MicroblogDetailList getSquareMicroblogList(long maxMid, int limit,
			boolean isMaintainProfileImage) throws DaoException {
		// Delegates to the long-typed overload that always uses square 0, not to the squareId
		// overload below.
		return getSquareMicroblogList(maxMid, limit, isMaintainProfileImage, -1, -1);
	}

	public MicroblogDetailList getSquareMicroblogList(final long nMaxMid,
			final int nLimit, final boolean isMaintainProfileImage,
			final long nVorgId, final long nOrgType) throws DaoException {
		long spendTime = System.currentTimeMillis();

		// Fixed square id 0. The String overload below takes the square id from the caller.
		StringBuilder sbUri = new StringBuilder(getResourceUri())
				.append("/").append("square").append("/").append("0").append("?");

		sbUri.append("max_mid").append("=").append(nMaxMid).append("&");
		sbUri.append("$limit").append("=").append(nLimit).append("&").append("$count").append("=").append(isMaintainProfileImage);

		String strUrl = VirtualOrgHelper.addVirtualOrg(sbUri, nVorgId, nOrgType);

		MicroblogDetailList result = get(strUrl, null, MicroblogDetailList.class);

		WeiboSdkLog.writeLog(strUrl, spendTime);

		return result;
	}

	/**
	 * 获取微博广场微博列表
	 * 
	 * @param nMaxMid 上一次返回的id，为了保证不重复返回消息 
	 * @param nLimit 微博返回的数量
	 * @param isMaintainProfileImage 对应 $count 参数
	 */
	public MicroblogDetailList getSquareMicroblogList(final String squareId,
			final long nMaxMid, final int nLimit,
			final boolean isMaintainProfileImage, final long nVorgId,
			final long nOrgType) throws DaoException {
		long spendTime = System.currentTimeMillis();

		// squareId is appended unencoded and must already be a valid path segment.
		StringBuilder sbUri = new StringBuilder(getResourceUri())
				.append("/").append("square").append("/").append(squareId).append("?");

		sbUri.append("max_mid").append("=").append(nMaxMid).append("&");
		sbUri.append("$limit").append("=").append(nLimit).append("&").append("$count")
				.append("=").append(isMaintainProfileImage);

		String strUrl = VirtualOrgHelper.addVirtualOrg(sbUri, nVorgId, nOrgType);

		MicroblogDetailList result = get(strUrl, null, MicroblogDetailList.class);

		WeiboSdkLog.writeLog(strUrl, spendTime);

		return result;
	}

	/**
	 * 获取微博广场热门话题微博列表
	 */
	public MicroblogDetailList getSquareTopicTopMicroblogList() throws DaoException {
		// Plain path with no paging, virtual org or logging; the builder's text is used as it
		// stands.
		StringBuilder sbUri = new StringBuilder(getResourceUri())
				.append("/").append("toptopics");

		return get(sbUri.toString(), null, MicroblogDetailList.class);
	}


	/**
	 * 获取话题下的微博列表
	 * 
	 * @param maxMid 上一次返回的id，为了保证不重复返回消息 
	 * @param limit 微博返回的数量
	 * @param isMaintainProfileImage 对应 $count 参数
	 */
	public MicroblogDetailList getTopicMicroblogList(final MicroblogScope scope, final String topicTag, final long maxMid,
			final int limit, final boolean isMaintainProfileImage) throws DaoException {
		return getTopicMicroblogList(scope, topicTag, maxMid, limit,
				isMaintainProfileImage, -1, -1);
	}

	/**
	 * Topic feed keyed by tag in the path; the optional scope narrows which posts are returned.
	 */
	public MicroblogDetailList getTopicMicroblogList(final MicroblogScope scope, final String topicTag,
			final long nMaxMid, final int nLimit,
			final boolean isMaintainProfileImage, final long nVorgId,
			final long nOrgType) throws DaoException {
		long spendTime = System.currentTimeMillis();

		// The tag is percent-encoded as UTF-8 so it forms a single path segment.
		StringBuilder sbUri = new StringBuilder(getResourceUri()).append("/").append("tags")
				.append("/").append(Uri.encode(topicTag, "utf-8")).append("?");

		sbUri.append("max_mid").append("=").append(nMaxMid).append("&");
		
		// A null scope leaves out both scope_type and scope_id. Each parameter ends with &, so
		// $limit still follows a separator.
		if (scope != null) {
			sbUri.append("scope_type").append("=").append(scope.scopeType).append("&");
			sbUri.append("scope_id").append("=").append(scope.scopeId).append("&");
		}
		sbUri.append("$limit").append("=").append(nLimit).append("&").append("$count")
				.append("=").append(isMaintainProfileImage);

		String strUrl = VirtualOrgHelper.addVirtualOrg(sbUri, nVorgId, nOrgType);

		MicroblogDetailList result = get(strUrl, null, MicroblogDetailList.class);

		WeiboSdkLog.writeLog(strUrl, spendTime);

		return result;
	}
	
	/**
	 * Same query as the path-based topic feed, but the tag name goes in the request body, so the
	 * path has no tag segment and the name needs no URL encoding.
	 */
	public MicroblogDetailList getTopicMicroblogListWithPost(final MicroblogScope scope, final String strTagName,
			final long nMaxMid, final int nLimit,
			final boolean isMaintainProfileImage, final long nVorgId,
			final long nOrgType) throws DaoException {
		
		long spendTime = System.currentTimeMillis();

		StringBuilder sbUri = new StringBuilder(getResourceUri()).append("/").append("tags")
				.append("?");

		sbUri.append("max_mid").append("=").append(nMaxMid).append("&");
		if (scope != null) {
			sbUri.append("scope_type").append("=").append(scope.scopeType).append("&");
			sbUri.append("scope_id").append("=").append(scope.scopeId).append("&");
		}
		sbUri.append("$limit").append("=").append(nLimit).append("&").append("$count")
				.append("=").append(isMaintainProfileImage);

		String strUrl = VirtualOrgHelper.addVirtualOrg(sbUri, nVorgId, nOrgType);

		// 话题名放在请求体中提交
		MicroblogTopicTag objTopicTag = new MicroblogTopicTag();
		objTopicTag.setmTagName(strTagName);
		
		// The tag object is serialized as the POST body, while the query string keeps max_mid,
		// scope, $limit and $count.
		MicroblogDetailList result = post(strUrl, objTopicTag, null, MicroblogDetailList.class);

		WeiboSdkLog.writeLog(strUrl, spendTime);

		return result;
	}

	/**
	 * 获取话题下的微博列表
	 * 
	 * @param maxMid 上一次返回的id，为了保证不重复返回消息 
	 * @param limit 微博返回的数量
	 * @param isMaintainProfileImage 对应 $count 参数
	 */
	public MicroblogDetailList getTopicMicroblogList(final String topicName,
			final long maxMid, final int limit, final boolean isMaintainProfileImage)
			throws DaoException {
		return getTopicMicroblogList(topicName, maxMid, limit,
				isMaintainProfileImage, -1, -1);
	}

	/**
	 * Delegates with a null scope, so no scope parameters are sent and the topic name is encoded
	 * into the path.
	 */
	public MicroblogDetailList getTopicMicroblogList(final String topicName,
			final long nMaxMid, final int nLimit,
			final boolean isMaintainProfileImage, final long nVorgId,
			final long nOrgType) throws DaoException {

		return getTopicMicroblogList(null, topicName, nMaxMid, nLimit, isMaintainProfileImage, nVorgId, nOrgType);
	}


	/**
	 * 获取用户的微博列表
	 * 
	 * @param uid 用户的UID
	 * @param maxMid 上一次返回的id，为了保证不重复返回消息 
	 * @param limit 微博返回的数量
	 * @param isMaintainProfileImage 对应 $count 参数
	 */
	public MicroblogDetailList getUserMicroblogList(long uid, long maxMid,
			int limit, boolean isMaintainProfileImage) throws DaoException {
		return getUserMicroblogList(uid, maxMid, limit,
				isMaintainProfileImage, -1, -1);
	}

	/**
	 * User feed with no min_mid parameter.
	 */
	public MicroblogDetailList getUserMicroblogList(final long nUid,
			final long nMaxMid, final int nLimit,
			final boolean isMaintainProfileImage, final long nVorgId,
			final long nOrgType) throws DaoException {
		long spendTime = System.currentTimeMillis();

		StringBuilder sbUri = new StringBuilder(getResourceUri())
				.append("/").append("user").append("/").append(nUid).append("?");

		sbUri.append("max_mid").append("=").append(nMaxMid).append("&");
		sbUri.append("$limit").append("=").append(nLimit).append("&").append("$count")
				.append("=").append(isMaintainProfileImage);

		String strUrl = VirtualOrgHelper.addVirtualOrg(sbUri, nVorgId, nOrgType);

		MicroblogDetailList result = get(strUrl, null, MicroblogDetailList.class);

		WeiboSdkLog.writeLog(strUrl, spendTime);

		return result;
	}
	
	/**
	 * Unlike the custom group and follow feeds, this overload always writes min_mid, even when its
	 * value is -1.
	 */
	public MicroblogDetailList getUserMicroblogList(final long nUid,
			final long nMaxMid, final long nMinMid,
			final int nLimit,
			final boolean isMaintainProfileImage, final long nVorgId,
			final long nOrgType) throws DaoException {
		long spendTime = System.currentTimeMillis();

		StringBuilder sbUri = new StringBuilder(getResourceUri())
				.append("/").append("user").append("/").append(nUid).append("?");

		sbUri.append("max_mid").append("=").append(nMaxMid).append("&");
		sbUri.append("min_mid").append("=").append(nMinMid).append("&");
		sbUri.append("$limit").append("=").append(nLimit).append("&").append("$count")
				.append("=").append(isMaintainProfileImage);

		String strUrl = VirtualOrgHelper.addVirtualOrg(sbUri, nVorgId, nOrgType);

		MicroblogDetailList result = get(strUrl, null, MicroblogDetailList.class);

		WeiboSdkLog.writeLog(strUrl, spendTime);

		return result;
	}

	@Override
	protected String getResourceUri() {
		// Root for every URL in the class; each method appends / and its own segment to this
		// value.
		return "${MicroBlogUrl}timelines";
	}
}
