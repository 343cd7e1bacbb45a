/*
 * Decides whether an API call is answered from a local cache database or from the server, and
 * writes server replies back into that cache. Every request first builds a unique key from the
 * HTTP client's arguments, leaving paging parameters out so all pages of one list share a key,
 * then rebinds the pager arguments and the stored list tick. queryCache reads the cache for that
 * key and marks the hit as fresh or as needing a refresh. The send methods choose between cache
 * and network, and cacheResult turns the HTTP status into a result, storing list or detail data
 * through the subclass hooks. Increment mode fetches list pages one after another until
 * haveNextPage reports the last page, and init must run first because key generation reads the
 * client and the API.
 */
package com.nd.smartcan.datalayer.cache;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.datalayer.network.HttpWrapper;
import com.nd.smartcan.datalayer.tools.SdkEnvironment;
import com.nd.smartcan.datalayer.tools.WorkerThread;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public abstract class CacheProxy {
	public CacheProxy()
	{
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
		// Defaults: page 0, 100 rows per page, expire 0. mLastPageCondition stays 0, so
		// haveNextPage treats any non-empty page as having a successor.
		mForceRequest = false;
		mIncrementMode = false;
		mLastSeq = "";
		mIncrementInit = false;
		mLoginRequired = false;
		mPage = 0;
		mPageSize = 100;
		mKeyField = "";
		mSortField = "";
		mExpire = 0;
		mOtherParam = new HashMap<String, String>();
	}
	
	/**
	 * The hooks below read the parsed response that cacheResult stores in mResponseJson and
	 * lResponseJson, so they are only meaningful after cacheResult has run.
	 */
	protected abstract String getDetailFromResponse();
	protected abstract String getErrorMsgFromResponse();
	protected abstract long getResponseTick();
	protected abstract List<Object> getListDataFromResponse();
	protected abstract Map<String, Object> getListGlobalFromResponse();
	/**
	 * Only read in increment mode, where a non-empty value is passed to the cache database to
	 * delete rows before the new page is saved.
	 */
	protected abstract String getDeletedFromResponse();

	public abstract interface VoidBlock
	{
		public boolean block();
	}

	/**
	 * Receives results from the asynchronous senders, which call it on a background thread and may
	 * call it twice for one request: once with the cached data and once with the server reply.
	 */
	public abstract interface CacheProxyCallBackResult
	{
		public void CallBackResult(CacheProxyResult cacheProxyResult);
	}

	/**
	 * Returning null means there is no header, so cacheResult keeps the inform tick at 0 and never
	 * triggers an expire notification.
	 */
	public Map<String, Object> getHeader()
	{
		return null;
	}

	/**
	 * Extra argument names left out of the unique key, added to the paging names that
	 * generateUniqueKey always leaves out.
	 */
	public List<String> getIdentifierExceptKeys()
	{
		return null;
	}

	public long getExpire()
	{
		return mExpire;
	}

	public void setExpire(long param)
	{
		mExpire = param;
	}

	/**
	 * Same value as the upper bound cacheResult clamps mExpire to, so this is the largest expire
	 * that ever reaches the cache.
	 */
	public void setNeverExpire()
	{
		mExpire = 99999999;
	}

	protected Api mApi;
	protected CacheMode mCacheMode;
	protected CacheProxyDb mCacheDb;
	/**
	 * Set by generateUniqueKey and used to look up, save and expire every cache row of this
	 * request; it stays null until a key has been generated.
	 */
	protected String mUniqueKey;
	protected HttpWrapper mHttpClient;

	protected boolean mLoginRequired;
	protected boolean mForceRequest;
	protected boolean mIncrementMode;
	/**
	 * Set when the stored list tick is empty or "0" in increment mode, meaning a first full
	 * download; saveListCache then saves the tick only when the last page arrives.
	 */
	protected boolean mIncrementInit;
	protected String mLastSeq;
	protected int mPage;
	protected int mPageSize;
	/**
	 * 0 means a page ends the list only when empty; any other value means a page shorter than
	 * mPageSize ends it.
	 */
	protected int mLastPageCondition;
	/**
	 * These four hold the server's query parameter names; an empty name means that paging value is
	 * not sent as a GET field.
	 */
	protected String mApiParamNameForLastSeq;
	protected String mApiParamNameForPage;
	protected String mApiParamNameForPageSize;
	protected String mApiParamNameForStart;
	protected String mKeyField;
	protected String mSortField;
	protected List<String> mEncrypt;
	protected long mExpire;
	protected String mWc;
	protected Map<String, String> mOtherParam;

	protected static final String kInfoFieldTick = "tick";
	protected static final String kInfoFieldExpire = "expire";
	protected static final String kInfoFieldPage = "page";
	protected static final String kInfoFieldLastSeq = "lastSeq";
	protected static final String kInfoFieldKeyField = "keyField";
	protected static final String kInfoFieldSortField = "sortField";
	protected static final String kInfoFieldIncrementMode = "incrementMode";
	protected static final String kInfoFieldIncrementTick = "incrementTick";
	protected static final String kInfoFieldEncrypt = "encrypt";

	protected static final String kHeaderFieldTick = "tick";
	protected static final String kHeaderFieldInformTick = "inform_tick";

	/**
	 * Internal pager arguments bound on the HTTP client for the cache layer, distinct from the
	 * server-facing parameter names above.
	 */
	protected static final String kPagerFieldCount = "__count";
	protected static final String kPagerFieldPage = "__page";
	protected static final String kPagerFieldLastSeq = "__lastseq";
	protected static final String kPagerFieldStart = "__start";
	protected static final String kPagerFieldListTick = "__timestamp";

	/**
	 * 2xx codes are collapsed into STAT_OK by getReturnStatus; any code not listed here becomes
	 * serverFailed.
	 */
	protected static final int STAT_OK = 200;
	protected static final int STAT_NEED_LOGIN = 401;
	protected static final int STAT_NO_CHANGE = 304;
	protected static final int STAT_UNAUTHORIZE = 403;
	protected static final int STAT_KICKOUT = 409;
	protected static final int STAT_ERROR = 406;

	protected Map<String, Object> mResponseJson;
	protected List<Object> lResponseJson;

	/**
	 * The order matters: pager arguments that change per page are removed before the key is
	 * computed and bound again afterwards, so page 0 and page 3 of one list produce the same key.
	 */
	private void generateUniqueKey()
	{
		List<String> ekeys;

		if (mCacheMode == CacheMode.listCache)
		{
			try
			{
				// Start offset is page times page size, e.g. page 2 with 100 rows sends 200.
				if (!StringUtils.isEmpty(mApiParamNameForStart))
					mHttpClient.addGetField(
							mApiParamNameForStart,
							String.valueOf(mPage * mPageSize));
				if (!StringUtils.isEmpty(mApiParamNameForLastSeq))
					mHttpClient.addGetField(mApiParamNameForLastSeq, mLastSeq);
				if (!StringUtils.isEmpty(mApiParamNameForPage))
					mHttpClient.addGetField(mApiParamNameForPage,
							String.valueOf(mPage));
				if (!StringUtils.isEmpty(mApiParamNameForPageSize))
					mHttpClient.addGetField(mApiParamNameForPageSize,
							String.valueOf(mPageSize));
			}

			catch (Exception e)
			{
				// A failure while adding paging fields is only logged; key generation goes on.
				Logger.w(getClass(), e.getMessage() + "");
			}
		}

		// paging parameters are left out of the unique key
		ekeys = new Vector<String>();
		ekeys.add(mApiParamNameForLastSeq);
		ekeys.add(mApiParamNameForPage);
		ekeys.add(mApiParamNameForStart);
		List<String> ls = getIdentifierExceptKeys();
		if (ls != null)
			ekeys.addAll(ls);
		// In increment mode the page size is also ignored, so changing it does not start a new
		// cache entry.
		if (mIncrementMode)
			ekeys.add(mApiParamNameForPageSize);
		if (mCacheMode == CacheMode.listCache)
		{
			// __count stays bound while the key is computed, so different page sizes give
			// different keys unless increment mode excluded the size above.
			mHttpClient.bindArgument(kPagerFieldCount, String.valueOf(mPageSize));
			mHttpClient.delBindArgument(kPagerFieldPage);
			mHttpClient.delBindArgument(kPagerFieldLastSeq);
			mHttpClient.delBindArgument(kPagerFieldStart);
			mHttpClient.delBindArgument(kPagerFieldListTick);
		}
		Map<String, String> extra = null;
		// Language-sensitive APIs add the accept language to the key, so each language is cached
		// separately.
		if (mApi.languageSensitive == true)
		{
			extra = new HashMap<String, String>();
			extra.put("AcceptLang",
					ClientResourceUtils.getAppMafAcceptLanguage());
		}
		mUniqueKey = mHttpClient.uniqueIdentifier(ekeys, extra);
		if (mCacheMode == CacheMode.listCache)
		{
			mHttpClient.bindArgument(kPagerFieldPage, String.valueOf(mPage));
			mHttpClient.bindArgument(kPagerFieldLastSeq, mLastSeq);
			mHttpClient
					.bindArgument(kPagerFieldStart, String.valueOf(mPage
							* mPageSize));
			// The stored tick tells the server which list version the client holds; a missing tick
			// or "0" is sent as "0", asking for everything.
			String tick = mCacheDb.tickForListRequest(mUniqueKey);
			if (TextUtils.isEmpty(tick) || TextUtils.equals(tick, "0"))
			{
				if (mIncrementMode)
					mIncrementInit = true;
				tick = "0";
			}
			mHttpClient.bindArgument(kPagerFieldListTick, tick);
		}
	}

	public void bindArgument(String property, Object value)
	{
		mHttpClient.bindArgument(property, value);
	}

	/**
	 * Must be called before any request method; increment mode is reset here and has to be set
	 * again afterwards.
	 */
	public void init(HttpWrapper httpClient, Api api)
	{
		mHttpClient = httpClient;
		mApi = api;
		mCacheDb = CacheProxyDb.instance();
		mIncrementMode = false;
	}

	public boolean isIncrement()
	{
		return mIncrementMode;
	}

	public boolean isLoginRequired()
	{
		return mLoginRequired;
	}

	/**
	 * Result is incrementFinish without any network call while the stored list request has not
	 * expired, unless a forced request is set.
	 */
	public CacheProxyResult sendIncrementRequest()
	{
		generateUniqueKey();
		// Set after key generation, so this first key is built under whatever mode the caller had
		// set before.
		mIncrementMode = true;
		CacheProxyResult result = null;
		boolean netAvailable = SdkEnvironment.isNetworkAvailable();
		// When offline, an expired or forced request yields connectFailed.
		if (mCacheDb.listRequestExpired(mUniqueKey) || mForceRequest)
		{
			// 网络不可用状态下 返回失败结果
			if (netAvailable == false)
				result = CacheProxyResult.resultWithStat(
						CacheProxyResult.RequestStat.connectFailed, null);
			else
			{
				Logger.i(getClass(), "increment:send increment request");
				result = incrementRequest();
			}
		}

		else
		{
			Logger.i(getClass(), "increment , use cache");
			result = CacheProxyResult.resultWithStat(
					CacheProxyResult.RequestStat.incrementFinish, null);
		}
		return result;
	}

	/*
	 * look up the local cache and mark whether it needs a refresh
	 */
	protected CacheProxyResult queryCache()
	{
		// Returns null when nothing is cached for this key, page and lastSeq; callers use null as
		// "go to the server".
		CacheProxyResult result = null;
		if (mCacheMode == CacheMode.listCache)
		{
			if (mCacheDb.existListRequest(mUniqueKey, mLastSeq, mPage))
			{
				result = CacheProxyResult.listResultWithRequest(mUniqueKey,
						mApi, mLastSeq, mPage, mCacheDb);
				// Only page 0 is checked for expiry; later pages of a cached list are always
				// reported as plain useCache.
				if (mPage == 0 && mCacheDb.listRequestExpired(mUniqueKey))
				{
					result.mRequestStat = CacheProxyResult.RequestStat.useCacheNeedRefresh;
					Logger.i(getClass(), "use cache need refresh");
				}

				else
				{
					result.mRequestStat = CacheProxyResult.RequestStat.useCache;
					Logger.i(getClass(), "use cache ");
				}
			}

		}

		else
		{
			if (mCacheDb.existDetailRequest(mUniqueKey))
			{
				result = CacheProxyResult.detailResultWithRequest(mUniqueKey,
						mApi, mCacheDb);
				if (mCacheDb.detailRequestExpired(mUniqueKey))
				{
					result.mRequestStat = CacheProxyResult.RequestStat.useCacheNeedRefresh;
					Logger.i(getClass(), "use cache need refresh");
				}

				else
				{
					result.mRequestStat = CacheProxyResult.RequestStat.useCache;
					Logger.i(getClass(), "use cache ");
				}
			}
		}
		if (result == null)
			Logger.i(getClass(), "no cache found");

		return result;
	}

	/**
	 * Gives the id stored with a detail row: the key field's value from the parsed response, or
	 * "0" when no key field is set.
	 */
	protected String getDetailKeyFromResponse()
	{
		// 不需要keyField则返回"0"
		if (StringUtils.isEmpty(mKeyField))
			return "0";

		try
		{
			String content = getDetailFromResponse();
			Json2Std parse = new Json2Std(content);
			parse.getResultMap();
			// Any failure, such as the key field missing from mResponseJson, is caught and yields
			// "0".
			return mResponseJson.get(mKeyField).toString();
		}

		catch (Exception e)
		{
		}
		return "0";
	}

	protected CacheProxyResult saveDetailCache(long tick)
	{
		String key = getDetailKeyFromResponse();
		String content = getDetailFromResponse();
		CacheProxyResult result = CacheProxyResult
				.detailResultWithData(content);
		result.mRequestStat = CacheProxyResult.RequestStat.requestSuccess;
		// The returned result holds the server data directly; the database write is asynchronous,
		// so a queryCache made right after may not see it yet.
		mCacheDb.updateDetailCacheAsync(mUniqueKey, mApi, key, content,
				mExpire, tick);
		return result;
	}

	protected CacheProxyResult saveListCache(long tick, int page,
			String lastSeq)
	{
		Logger.d(getClass(), "saveListCache start");
		long s1 = System.currentTimeMillis();
		List<Object> data = getListDataFromResponse();
		long e1 = System.currentTimeMillis();
		Logger.d(
				getClass(),
				"time for saveListCache : getListDataFromResponse, "
						+ (e1 - s1) + " ms");
		
		long s2 = System.currentTimeMillis();
		Map<String, Object> global = getListGlobalFromResponse();
		long e2 = System.currentTimeMillis();
		Logger.d(
				getClass(),
				"time for saveListCache : getListGlobalFromResponse, "
						+ (e2 - s2) + " ms");
		
		// An empty map stands in for a missing global section, so the cache and result never
		// receive null.
		if (global == null)
			global = new HashMap<String, Object>();

		CacheProxyResult result;
		// Metadata saved with the list so later reads know how it was keyed, sorted, paged and
		// when it expires.
		Map<String, Object> info = new HashMap<String, Object>();
		info.put(kInfoFieldKeyField, mKeyField);
		info.put(kInfoFieldSortField, mSortField);
		info.put(kInfoFieldTick, tick);
		info.put(kInfoFieldExpire, mExpire);
		info.put(kInfoFieldPage, page);
		info.put(kInfoFieldIncrementMode, mIncrementMode);
		info.put(kInfoFieldLastSeq, lastSeq);
		info.put(kInfoFieldEncrypt, mEncrypt);
		if (mIncrementMode)
		{
			// Rows named in the deleted field are removed first, so the merged page cannot bring
			// them back.
			String deleted = getDeletedFromResponse();
			if (!StringUtils.isEmpty(deleted))
			{
				mCacheDb.deleteListCache(deleted, mUniqueKey, mApi);
			}
			long s3 = System.currentTimeMillis();
			// Increment pages are written synchronously, because the next page request reads the
			// stored state.
			mCacheDb.updateListCache(mUniqueKey, mApi, data, global, info);
			long e3 = System.currentTimeMillis();
			Logger.d(
					getClass(),
					"time for saveListCache : updateListCache, "
							+ (e3 - s3) + " ms");
			// During a first full download the tick is stored only with the last page, so a
			// download stopped midway starts again from tick 0.
			if (tick > 0)
			{
				if (!mIncrementInit || !haveNextPage(data.size()))
				{
					mCacheDb.updateTickforListRequest(tick, mUniqueKey);
				}
			}
			Logger.i(getClass(), "increment pagesize=" + mPageSize
					+ " dataSize=" + data.size());
			// The expire time is refreshed only when the last page arrives; incrementNotFinish
			// makes incrementRequest fetch the next page.
			if (!haveNextPage(data.size()))
			{
				mCacheDb.updateExpireforListRequest(mExpire, mUniqueKey);
				result = CacheProxyResult.resultWithStat(
						CacheProxyResult.RequestStat.incrementFinish, null);
			}

			else
				result = CacheProxyResult.resultWithStat(
						CacheProxyResult.RequestStat.incrementNotFinish, null);
		}

		else
		{
			// The data is converted to a plain List before it goes into the result; the cache
			// write then runs in the background.
			List ls = Json2Std.getObectMapper().convertValue(data, List.class);
			result = CacheProxyResult.listResultWithData(ls, global, page);
			mCacheDb.updateListCacheAsync(mUniqueKey, mApi, data, global, info);
			result.mRequestStat = CacheProxyResult.RequestStat.requestSuccess;
		}
		Logger.d(getClass(), "saveListCache end");
		return result;
	}

	/**
	 * Example with page size 100 and condition 1: 100 rows means another page, 37 rows means the
	 * end; with condition 0 only an empty page ends the list.
	 */
	private boolean haveNextPage(int size)
	{
		boolean havenext = false;
		if (mLastPageCondition == 0)
			havenext = size > 0;

		else
			havenext = size >= mPageSize;
		return havenext;
	}

	/**
	 * Turns the last HTTP reply into a result: reads the parsed JSON, checks the server inform
	 * tick, then branches on the normalized status; page and lastSeq must be the values the
	 * request was sent with.
	 */
	public CacheProxyResult cacheResult(int page, String lastSeq)
	{
		Logger.d(getClass(), "cacheResult start");
		long s1 = System.currentTimeMillis();
		mResponseJson = mHttpClient.getRetrievedJson();
		long e1 = System.currentTimeMillis();
		Logger.d(
				getClass(),
				"time for cacheResult : getRetrievedJson, "
						+ (e1 - s1) + " ms");
		
		long s2 = System.currentTimeMillis();
		lResponseJson = mHttpClient.getlRetrievedJson();
		long e2 = System.currentTimeMillis();
		Logger.d(
				getClass(),
				"time for cacheResult : getlRetrievedJson, "
						+ (e2 - s2) + " ms");
		
		long informtick = 0;
		Map<String, Object> header = getHeader();
		// A server inform tick newer than the one saved for this URL starts an expire check on the
		// worker thread.
		if (header != null && header.containsKey(kHeaderFieldInformTick))
			informtick = (Long) header.get(kHeaderFieldInformTick);
		long tick = getResponseTick();
		/* 限制expire的上限 */
		if (mExpire > 99999999)
			mExpire = 99999999;
		Logger.i(getClass(), "resultTick=" + tick + " informTick=" + informtick
				+ " expire=" + mExpire + " keyField=" + mKeyField
				+ " sortField=" + mSortField);
		// 服务端通知时间戳比本地保存的新时才触发通知
		if (informtick > serverInformTick())
			notifyExpireInform(mHttpClient.getUrl());

		CacheProxyResult result = null;
		// 304 keeps the cached data but renews its expire time, so it counts as fresh again.
		int status = getReturnStatus();
		switch (status)
		{
		case STAT_OK:
			if (mCacheMode == CacheMode.listCache)
				result = saveListCache(tick, page, lastSeq);

			else
				result = saveDetailCache(tick);
			break;
		case STAT_NEED_LOGIN:
			result = CacheProxyResult.resultWithStat(
					CacheProxyResult.RequestStat.needLogin, null,
					mHttpClient.getLastException());
			break;
		case STAT_NO_CHANGE:
			if (mCacheMode == CacheMode.listCache)
				mCacheDb.updateExpireforListRequest(mExpire, mUniqueKey);

			else if (mCacheMode == CacheMode.detailCache)
				mCacheDb.updateExpireforDetailRequest(mExpire, mUniqueKey);
			result = CacheProxyResult.resultWithStat(
					CacheProxyResult.RequestStat.keepLocalCache, null,
					mHttpClient.getLastException());
			break;
		case STAT_UNAUTHORIZE:
			result = CacheProxyResult.resultWithStat(
					CacheProxyResult.RequestStat.permissionDeny, null,
					mHttpClient.getLastException());
			break;
		case STAT_KICKOUT:
			result = CacheProxyResult.resultWithStat(
					CacheProxyResult.RequestStat.kickOut, null,
					mHttpClient.getLastException());
			break;
		// Only 406 carries the server's error message into the result.
		case STAT_ERROR:
			result = CacheProxyResult.resultWithStat(
					CacheProxyResult.RequestStat.requestFailed,
					getErrorMsgFromResponse(), mHttpClient.getLastException());
			break;
		default:
			result = CacheProxyResult.resultWithStat(
					CacheProxyResult.RequestStat.serverFailed, null,
					mHttpClient.getLastException());
			break;
		}
		return result;
	}

	/**
	 * Key generation must run before queryCache, since the lookup uses mUniqueKey.
	 */
	public CacheProxyResult getCacheResult()
	{
		generateUniqueKey();
		Logger.d(getClass(), "uniqueIdentifier:" + mUniqueKey);
		return queryCache();
	}

	// 同步请求服务端并返回结果
	public CacheProxyResult getServerResult()
	{
		// Blocks the calling thread for the network request.
		CacheProxyResult result;
		if (mIncrementMode)
			result = sendIncrementRequest();
		else
		{
			// Page and lastSeq are captured before key generation so cacheResult stores the reply
			// under the page it was requested for.
			int pageLast = mPage;
			String lastIdLast = mLastSeq;
			generateUniqueKey();
			Logger.d(getClass(), "uniqueIdentifier:" + mUniqueKey);

			if (!SdkEnvironment.isNetworkAvailable())
			{
				ResourceException resourceException = new ResourceException(
						Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED);

				result = CacheProxyResult.resultWithStat(
						CacheProxyResult.RequestStat.connectFailed, null,
						resourceException);
			}

			else
			{
				mHttpClient.sendRequest();
				// A transport error is reported as connectFailed; HTTP error codes go through
				// cacheResult.
				if (mHttpClient.isError() == false)
					result = cacheResult(pageLast, lastIdLast);

				else
					result = CacheProxyResult
							.resultWithStat(
									CacheProxyResult.RequestStat.connectFailed,
									null, mHttpClient.getLastException());
			}
		}
		return result;
	}

	// 先返回本地缓存结果，如果有刷新命令再返回刷新结果 统一处理逻辑
	public CacheProxyResult sendRequestWithRefreshCallBack(
			final CacheProxyCallBackResult cb)
	{
		// Returns the cache right away when it is fresh, or stale and offline. When stale and a
		// callback is given, the stale data is returned and a background thread refetches and
		// passes the new result to the callback; without a callback it falls through to a
		// synchronous request.
		final int pageLast;
		final String lastIdLast;
		CacheProxyResult result = null;
		CacheProxyResult tmpResult = null;
		if (mIncrementMode)
			result = sendIncrementRequest();

		else
		{
			pageLast = mPage;
			lastIdLast = mLastSeq;
			generateUniqueKey();
			Logger.d(getClass(), "uniqueIdentifier:" + mUniqueKey);
			boolean networkAvailable = SdkEnvironment.isNetworkAvailable();
			// A forced request skips the cache lookup and always goes to the server when online.
			if (!mForceRequest)
			{
				tmpResult = queryCache();
				// 数据未过期时 直接返回 无需再请求
				if ((tmpResult != null && tmpResult.mRequestStat == CacheProxyResult.RequestStat.useCache)
						// 当网络不可用时，即使数据已过期，也需要返回
						|| (tmpResult != null
								&& tmpResult.mRequestStat == CacheProxyResult.RequestStat.useCacheNeedRefresh && !networkAvailable))
					return tmpResult;
				// 网络不可用
				if (!networkAvailable)
					return CacheProxyResult.resultWithStat(
							CacheProxyResult.RequestStat.connectFailed, null,
							mHttpClient.getLastException());

				if (cb != null
						&& tmpResult != null
						&& tmpResult.mRequestStat == CacheProxyResult.RequestStat.useCacheNeedRefresh)
				{
					// The background refresh calls the callback only on success; a failed refresh
					// is silent because the caller already holds the stale data.
					new Thread(new Runnable()
					{
						{
							if (Boolean.FALSE)
							{
								System.out.println(Hack.class);
							}
						}

						@Override
						public void run()
						{
							// 发送请求
							mHttpClient.sendRequest();
							if (mHttpClient.isError() == false)
							{
								cb.CallBackResult(cacheResult(pageLast,
										lastIdLast));
							}
						}
					}).start();

					return tmpResult;
				}

			}

			// Reached when forced, when nothing is cached, or when the cache is stale and no
			// callback was given.
			if (!networkAvailable)
			{
				result = CacheProxyResult.resultWithStat(
						CacheProxyResult.RequestStat.connectFailed, null,
						mHttpClient.getLastException());
			}
			else
			{
				mHttpClient.sendRequest();
				if (mHttpClient.isError() == false)
					result = cacheResult(pageLast, lastIdLast);
				else
					result = CacheProxyResult
							.resultWithStat(
									CacheProxyResult.RequestStat.connectFailed,
									null, mHttpClient.getLastException());
			}
		}
		return result;
	}

	// 先返回本地缓存结果，如果有刷新命令再返回刷新结果 统一处理逻辑
	public void sendRequestWithCompletion(final CacheProxyCallBackResult cb)
	{
		// The cache result, if any, is delivered first unless forced; the server is then asked
		// whenever the cache is missing, stale or forced, and a successful reply is delivered as a
		// second callback.
		final int pageLast = mPage;
		final String lastIdLast = mLastSeq;
		// The key is generated on the caller's thread before the worker starts, and page and
		// lastSeq are captured so later changes to the proxy do not affect this request.
		generateUniqueKey();
		new Thread(new Runnable()
		{
			{
				if (Boolean.FALSE)
				{
					System.out.println(Hack.class);
				}
			}

			@Override
			public void run()
			{
				if (mIncrementMode)
				{
					CacheProxyResult result = sendIncrementRequest();
					cb.CallBackResult(result);
				}

				else
				{
					CacheProxyResult result = queryCache();
					if (result != null && !mForceRequest)
					{
						Logger.d(getClass(), "requestStat:"
								+ result.mRequestStat);
						cb.CallBackResult(result);
					}

					// When the network fails and a non-forced stale result was already delivered,
					// nothing more is sent to the callback.
					if (result == null
							|| result.mRequestStat != CacheProxyResult.RequestStat.useCache
							|| mForceRequest)
					{
						mHttpClient.sendRequest();
						if (mHttpClient.isError() == false)
						{
							result = cacheResult(pageLast, lastIdLast);
							cb.CallBackResult(result);
						}

						else if (mForceRequest && result != null)
							cb.CallBackResult(result);

						else if (result == null)
						{
							result = CacheProxyResult
									.resultWithStat(
											CacheProxyResult.RequestStat.connectFailed,
											null, mHttpClient.getLastException());
							cb.CallBackResult(result);
						}
					}
				}
			}
		}).start();
	}

	// 异步 先返回数据 后返回错误 统一处理逻辑
	public void sendRequestWithCompletion(final CacheProxyCallBackResult cbData,
			final CacheProxyCallBackResult cbError)
	{
		// Same flow as the single-callback version, except failures with no data to show go to
		// cbError; in increment mode anything other than incrementFinish counts as an error.
		final int pageLast = mPage;
		final String lastIdLast = mLastSeq;
		generateUniqueKey();
		new Thread(new Runnable()
		{
			{
				if (Boolean.FALSE)
				{
					System.out.println(Hack.class);
				}
			}

			@Override
			public void run()
			{
				if (mIncrementMode)
				{
					CacheProxyResult result = sendIncrementRequest();
					if (result.mRequestStat == CacheProxyResult.RequestStat.incrementFinish)
						cbData.CallBackResult(result);

					else
						cbError.CallBackResult(result);
				}

				else
				{
					CacheProxyResult result = queryCache();
					if (result != null && !mForceRequest)
						cbData.CallBackResult(result);
					if (result == null
							|| result.mRequestStat != CacheProxyResult.RequestStat.useCache
							|| mForceRequest)
					{
						mHttpClient.sendRequest();
						if (mHttpClient.isError() == false)
							cbData.CallBackResult(cacheResult(pageLast,
									lastIdLast));

						else if (mForceRequest && result != null)
							cbData.CallBackResult(result);

						else if (result == null)
						{
							result = CacheProxyResult
									.resultWithStat(
											CacheProxyResult.RequestStat.connectFailed,
											null, mHttpClient.getLastException());
							cbError.CallBackResult(result);
						}
					}
				}
			}
		}).start();
	}

	protected int getReturnCode()
	{
		int status = mHttpClient.getHttpStatus();
		return status;
	}

	/**
	 * Example: 201 or 204 become 200 and are saved like a normal reply; 304, 401 and other codes
	 * pass through unchanged.
	 */
	protected int getReturnStatus()
	{
		/**
		 * 20x 返回码都按 OK 处理
		 */
		int tmpStatus = getReturnCode();
		if (tmpStatus >= 200 && tmpStatus < 300)
		{
			tmpStatus = STAT_OK;
		}
		return tmpStatus;
	}

	// 逐页发送增量请求，直到全部完成
	protected CacheProxyResult incrementRequest()
	{
		// Regenerated on every page because the page number is part of the bound arguments, not of
		// the key.
		generateUniqueKey();
		Logger.i(getClass(), "increment:send increment request with page="
				+ mPage);
		CacheProxyResult result;
		// A false return from sendRequest or a flagged error both count as a connection failure
		// and stop the paging.
		if (mHttpClient.sendRequest() == false || mHttpClient.isError() == true)
		{
			result = CacheProxyResult.resultWithStat(
					CacheProxyResult.RequestStat.connectFailed, "",
					mHttpClient.getLastException());
		}

		else
		{
			result = cacheResult(mPage, mLastSeq);
			if (result.getRequestStat() == CacheProxyResult.RequestStat.incrementNotFinish)
			{
				Logger.i(getClass(), "increment: send increment request next page");
				nextPage();
				// Recursion adds one stack frame per page until a page reports incrementFinish or
				// a failure.
				result = incrementRequest();
			}
		}
		return result;
	}

	public int getPage()
	{
		return mPage;
	}

	public void setPage(int param)
	{
		mPage = param;
	}

	public void setForceRequest(boolean forceRequest)
	{
		mForceRequest = forceRequest;
	}
	
	public void setIncrementMode(boolean incrementMode)
	{
		mIncrementMode = incrementMode;
	}

	public void setPageSize(int param)
	{
		mPageSize = param;
	}

	public int getPageSize()
	{
		return mPageSize;
	}

	public void setLastPageCondition(int param)
	{
		mLastPageCondition = param;
	}

	public int getLastPageCondition()
	{
		return mLastPageCondition;
	}

	public void setApiParamNameForLastSeq(String param)
	{
		mApiParamNameForLastSeq = param;
	}

	public void setApiParamNameForPage(String param)
	{
		mApiParamNameForPage = param;
	}

	public void setApiParamNameForPageSize(String param)
	{
		mApiParamNameForPageSize = param;
	}

	public void setApiParamNameForStart(String param)
	{
		mApiParamNameForStart = param;
	}

	public void setKeyField(String param)
	{
		mKeyField = param;
	}

	public void setNextPageWithLastSeq(String param)
	{
		mLastSeq = param;
		Logger.i(getClass(), "setLastSeq=" + param);
	}

	public void nextPage()
	{
		this.setPage(mPage + 1);
	}

	public void setSortField(String param)
	{
		mSortField = param;
	}

	public List<String> getEncrypt()
	{
		return mEncrypt;
	}

	public void setEncrypt(List<String> encrypt)
	{
		mEncrypt = encrypt;
	}

	public CacheMode getCacheMode()
	{
		return mCacheMode;
	}

	public void setCacheMode(CacheMode cacheMode)
	{
		mCacheMode = cacheMode;
	}

	public Api getApi()
	{
		return mApi;
	}

	// 获取ServerInform时间戳
	public long serverInformTick()
	{
		// Any failure, such as no saved row or a non-numeric value, reads as 0, so any positive
		// inform tick from the server counts as newer.
		long result = 0;
		try
		{
			result = Long.valueOf(mCacheDb.detailCacheField(
					CacheProxyDb.kNdCacheFieldTick, informRequestKey()));
		}

		catch (Exception e)
		{
		}
		return result;
	}

	// 保存ServerInform时间戳
	public void saveServerInformTick(long tick)
	{
		// One row per URL under a fixed api, with detail key "0", empty content and expire 0; only
		// its tick field is used.
		mCacheDb.updateDetailCache(informRequestKey(), new Api("cache",
				"inform"), "0", "", 0, tick);
	}

	private String informRequestKey()
	{
		// MD5 of the URL with a fixed prefix, so each request URL keeps its own inform tick.
		return StringUtils.getMD5(String.format("serverInformTick:%1$s",
				mHttpClient.getUrl()).getBytes());
	}

	// 触发expire变化的通知，启动校验
	public void notifyExpireInform(String url)
	{
		// Only queues a job carrying the URL on the named worker thread; the check runs there, not
		// on the caller's thread.
		WorkerThread wt = WorkerThread
				.workerWithName(CacheProxyInformChecker.kExpireInformThreadName);
		Map<String, Object> info = new HashMap<String, Object>();
		info.put("url", url);
		wt.notifyNewJob(info);
	}

	// 更新 list 过期时间
	protected void updateExpireforList(long tick, Api api)
	{
		// These expire helpers fetch the database singleton themselves, so they also work before
		// init.
		if (mCacheDb == null)
			mCacheDb = CacheProxyDb.instance();
		mCacheDb.updateExpireforList(tick, api);
	}

	// 更新 detail 过期时间
	protected void updateExpireforDetail(long tick, Api api)
	{
		if (mCacheDb == null)
			mCacheDb = CacheProxyDb.instance();
		mCacheDb.updateExpireforDetail(tick, api);
	}

	public String getApiName()
	{
		return mApi.name;
	}

	public String getApiNs()
	{
		return mApi.ns;
	}

	public void updateExpireByUniqueKeyforList()
	{
		if (mCacheDb == null)
			mCacheDb = CacheProxyDb.instance();
		// Writes expire 0 for the key from the last generateUniqueKey; before any key exists the
		// key passed is null.
		mCacheDb.updateExpireforListRequest(0, getUniqueKey());
	}

	public void updateExpireByUniqueKeyforDetail()
	{
		if (mCacheDb == null)
			mCacheDb = CacheProxyDb.instance();
		mCacheDb.updateExpireforDetailRequest(0, getUniqueKey());
	}

	public Map<String, Object> getOptions()
	{
		return mHttpClient.getOptions();
	}

	public void setOptions(Map<String, Object> options)
	{
		mHttpClient.setOptions(options);
	}

	public HttpWrapper httpClient()
	{
		return mHttpClient;
	}

	public String getUniqueKey()
	{
		return mUniqueKey;
	}

	public void setOptionalParam(String key, String value)
	{
		mOtherParam.put(key, value);
	}

	public String getOptionalParam(String key)
	{
		return mOtherParam.get(key);
	}

	public String getWC()
	{
		return mWc;
	}
	
	public void setWC(String WC)
	{
		mWc = WC;
	}
}
