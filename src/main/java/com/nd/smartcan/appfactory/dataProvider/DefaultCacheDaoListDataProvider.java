/*
 * A list provider that fetches rows from a list API through CacheDao and hands them back as a
 * ListCursor. Each query builds a fresh DefaultCacheDao whose list definition uses mUrl and
 * mExpireTime. It then blocks in listAllData until a DefaultListener callback counts down mBegin
 * or ten seconds pass. The callbacks store the received JSON strings in mList, and listAllData
 * turns each one into a string map. mBegin and mList are shared between the waiting thread and the
 * callbacks, and queries must run off the main thread.
 */
package com.nd.smartcan.appfactory.dataProvider;

import android.os.Handler;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.dataProvider.outInterface.ICursor;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.dao.CacheDefine.IListDataRetrieveListener;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

/**
 * 默认cache的ListDataProvider
 */
public class DefaultCacheDaoListDataProvider extends ListDataProviderBase {

	/**
	 * TAG
	 */
	private static final String TAG = "DefaultCacheDaoDataProviderBase";

	/**
	 * CacheDao的子类
	 */
	private DefaultCacheDao mCacheDao;

	/**
	 * Name
	 */
	private String mName;

	/**
	 * filter列表
	 */
	private ArrayList<String> mFilterList;

	/**
	 * 服务端列表数据
	 */
	private List<String> mList;

	/**
	 * 计数器
	 */
	private CountDownLatch mBegin;

	/**
	 * 列表的Api
	 */
	private String mUrl;

	/**
	 * 数据缓存超时时间
	 */
	private int mExpireTime = 600;

	/**
	 * ListDataProvider
	 * @param name 名字（java包名规则定义，至少有一个 .）
	 * @param filterList  ListDataProvider的filter
	 * @param listUrl 列表数据的Url
	 * @param expireTime CacheDao的缓存过期时间，默认600, 单位秒
	 *
	 * @attention 必须在 Worker线程 调用query方法
	 */
	public DefaultCacheDaoListDataProvider(String name, List<String> filterList, String listUrl, int expireTime) {

		// 检测参数
		DataProviderUtils.checkParamValid(name, filterList);
		// An empty or null URL is rejected; name and filters were checked just above.
		if (TextUtils.isEmpty(listUrl)) {
			throw new IllegalStateException("url 为空");
		}

		this.mName = name;

		if (filterList != null) {
			// The filters are copied, so later changes to the caller's list do not alter this
			// provider.
			mFilterList = new ArrayList<String>(filterList);
		}

		mUrl = listUrl;

		// Only values above 600 replace the default: 300 keeps 600, while 1200 is used as given.
		if (expireTime > 600) {
			mExpireTime = expireTime;
		}

		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public List<String> getProviderFilter() {
		// A clone is returned, so callers such as DataCenterImp cannot change mFilterList.
		return mFilterList != null ? (ArrayList<String>) mFilterList.clone()
				: null;
	}

	@Override
	public String getProviderName() {
		return mName;
	}

	@Override
	public void onDestroy() {

		if (mFilterList != null) {
			mFilterList.clear();
		}

		super.onDestroy();
	}

	/**
	 * 查询所有的列表
	 *
	 * @attention 必须在 Worker线程 调用query方法
	 *
	 * @see ListDataProviderBase#query()
	 */
	@Override
	public ICursor query() {
		// Throws IllegalArgumentException on the main thread, because listAllData can block for up
		// to ten seconds.
		DataProviderUtils.checkIsNotMianLoop();

		// A new DAO is made on every call; its list definition reads mUrl and mExpireTime.
		mCacheDao = new DefaultCacheDao();

		List<HashMap<String, String>> mapList = mCacheDao.listAllData(
				new DefaultListener(), null, false);

		ICursor l = null;

		// When no data arrives, on timeout or on error, null is returned rather than an empty
		// cursor.
		if (mapList != null && !mapList.isEmpty()) {
			l = new ListCursor(mapList);
		}else{
			Logger.w(TAG, "query 返回数据为空");
		}

		return l;
	}

	/**
	 * 查询所有的列表
	 * @param map 查询条件，会放入list的请求中
	 * @param offsetPage 第 offsetPage次
	 * @param pageSize 每页的数据个数
	 *
	 * @attention 必须在 Worker线程 调用query方法
	 *
	 * @see ListDataProviderBase#query()
	 */
	@Override
	public ICursor query(Map<String, String> map, int offsetPage, int pageSize) {

		DataProviderUtils.checkIsNotMianLoop();

		mCacheDao = new DefaultCacheDao();
		// Caller conditions are copied first, so the paging values below overwrite any offset or
		// limit key the caller supplied.
		Map<String, Object> map1 = new HashMap<String, Object>();

		if (map != null && !map.isEmpty()) {
			for (Map.Entry<String, String> e : map.entrySet()) {
				map1.put(e.getKey(), e.getValue());
			}
		}

		// 分页
		if (offsetPage >= 0) {
			// offsetPage is sent unchanged, so 0 is included. With offsetPage 2 and pageSize 20
			// the request gets offset=2 and limit=20 as Integer values, and a pageSize of 0 or
			// less leaves limit out.
			map1.put("offset", offsetPage);
		}
		if (pageSize > 0) {
			map1.put("limit", pageSize);
		}

		List<HashMap<String, String>> mapList = mCacheDao.listAllData(
				new DefaultListener(), map1, false);

		ICursor l = null;

		if (mapList != null && !mapList.isEmpty()) {
			l = new ListCursor(mapList);
		}else{
			Logger.w(TAG, "query 返回数据为空");
		}

		return l;
	}

	/**
	 * 实现 CacheDao.list 接口的监听器，这里只是实现了简单的功能，
	 * 如果调用者或系统需要控制查询规则，则需要继承以下 CacheDao ，实现新的查询规则
	 */
	class DefaultListener implements IListDataRetrieveListener<String> {

		DefaultListener() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void onServerDataRetrieve(List<String> list,
				Map<String, Object> extraInfo) {
			Logger.i(TAG, "IListDataRetrieveListener : onServerDataRetrieve");

			// mList is set before the latch is released, so listAllData sees the server list as
			// soon as await returns.
			mList = list;

			// notifyChange is inherited from ListDataProviderBase and fires before the waiting
			// query resumes.
			notifyChange();

			mBegin.countDown();
		}

		@Override
		public void onException(Exception e) {

			Logger.w(TAG, "IListDataRetrieveListener : onException , " + e.getMessage());
			e.printStackTrace();

			// An error also releases the wait. If it comes first, mList is still null and
			// listAllData returns null.
			mBegin.countDown();
		}

		@Override
		public void done() {
			Logger.i(TAG, "IListDataRetrieveListener : done");

			// done releases the wait as well; if it comes first, mList is still null.
			mBegin.countDown();
		}

		@Override
		public void onCacheDataRetrieve(List<String> list,
				Map<String, Object> extraInfo, boolean hasMore) {
			Logger.i(TAG, "IListDataRetrieveListener : onCacheDataRetrieve");

			// Cached data releases the wait too, so whichever callback fires first decides what
			// listAllData returns.
			mList = list;

			mBegin.countDown();
		}

		@Override
		public Handler getCallBackLooperHandler() {
			return null;
		}

	}

	/**
	 * 默认 cacheDao的子类。主除内容是 必须设置 ListDataSourceDefine.api
	 */
	class DefaultCacheDao extends CacheDao<String> {

		DefaultCacheDao() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		protected String getResourceUri() {
			return null;
		}

		/**
		 * 设置列表数据的api
		 */
		@Override
		protected DataSourceDefine getDefaultListDefine() {
			// Applies the provider's URL and expiry on top of CacheDao's default list definition.
			return super.getDefaultListDefine().withApi(mUrl).withExpire(
					mExpireTime);
		}

		/**
		 * 获取待定义的所有数据
		 *
		 * @param listener
		 *            自定义 监听器
		 * @param parameters
		 *            发送给服务端的参数
		 * @param async
		 *            是不是异步调用
		 * @return
		 */
		public List<HashMap<String, String>> listAllData(
				IListDataRetrieveListener<String> listener,
				Map<String, Object> parameters, boolean async) {
			// This locks the provider, so concurrent queries on it take turns with mBegin and mList.
			synchronized (DefaultCacheDaoListDataProvider.this) {

				try {

					// A fresh latch and a cleared mList on each call keep an earlier query's
					// result from being returned.
					mBegin = new CountDownLatch(1);
					mList = null;

					list(listener, parameters, async);
					// On timeout no rows are returned.
					if (!mBegin.await(10, TimeUnit.SECONDS)) {
						return null;
					}

					if (mList == null || mList.isEmpty()) {
						return null;
					}

					List<HashMap<String, String>> mapList = new ArrayList<HashMap<String, String>>();

					for (int i = 0; i < mList.size(); i++) {
						// Each JSON string becomes one map; a JSONException on any item turns the
						// whole result into null.
						mapList.add(DataProviderUtils.Json2Map(mList.get(i)));
					}

					return mapList;

				} catch (InterruptedException e) {
					e.printStackTrace();

					Logger.w(TAG, "catch InterruptedException : " + e.getMessage());

				} catch (JSONException e) {
					e.printStackTrace();

					Logger.w(TAG, "catch JSONException : " + e.getMessage());

				}

				// Reached after an interruption or bad JSON.
				return null;
			}
		}
	}

}
