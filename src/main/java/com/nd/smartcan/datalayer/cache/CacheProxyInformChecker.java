/*
 * Keeps server-side cache invalidation notices ("informs") in sync. The first getDaemonIntance
 * call creates the shared instance and starts a named worker thread, which calls
 * expireInformChecker on its repeat interval. Each run posts the last stored tick to the URL taken
 * from the user info. It then saves the tick the server returns and stores each returned inform
 * row in CacheProxyDb. Finally it posts every stored inform to NotificationCenter under
 * kNdNotificationCacheExpire. The tick lives in the detail cache under a key derived from
 * mHttpClient's URL, so tick reads and writes only work after expireInformChecker has set
 * mHttpClient.
 */
package com.nd.smartcan.datalayer.cache;

import android.os.Message;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.MapHelper;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datalayer.interfaces.ICallbackable;
import com.nd.smartcan.datalayer.network.HttpWrapper;
import com.nd.smartcan.datalayer.tools.ActionCallBack;
import com.nd.smartcan.datalayer.tools.NotificationCenter;
import com.nd.smartcan.datalayer.tools.WorkerThread;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CacheProxyInformChecker 
{
	/**
	 * Shared instance, created on the first getDaemonIntance call, which is also the moment the
	 * worker thread is started.
	 */
	private static CacheProxyInformChecker mInstance = null;
	public static String kNdNotificationCacheExpire = "ndNotificationCacheExpire";
	public static String kExpireInformThreadName = "vmExpireInformThread";
	private HttpWrapper mHttpClient;
	
	public CacheProxyInformChecker()
	{
		// never true; only keeps a reference to Hack
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}
	
	private static CacheProxyDb getCacheDb()
	{
		return CacheProxyDb.instance();
	}
	
	/**
	 * Creates the instance and starts its worker thread on the first call; later calls return the
	 * same object without starting another thread.
	 */
	public static CacheProxyInformChecker getDaemonIntance()
	{
		if (mInstance == null)
		{
			mInstance = new CacheProxyInformChecker();
			mInstance.makeThread();
		}
		return mInstance;
	}
	
	/**
	 * Builds the tick's cache key as the MD5 of "serverInformTick:" followed by the current
	 * request URL, so each URL keeps its own tick; mHttpClient must already be set.
	 */
	private String informRequestKey()
	{
		return StringUtils.getMD5(String.format("serverInformTick:%1$s"
				, mHttpClient.getUrl()).getBytes());
	}
	
	private void makeThread()
	{
		WorkerThread wt = WorkerThread.workerWithName(kExpireInformThreadName);
		// Empty map given as the thread's default parameter; the callback casts oriMsg.obj to the
		// userInfo map, and expireInformChecker reads "url" from it, falling back to an empty
		// string.
		Map<String, Object> threadUserInfo = new HashMap<String, Object>();
		ICallbackable cb = new ICallbackable() {
			{
				if (Boolean.FALSE)
				{
					System.out.println(Hack.class);
				}
			}
			
			@Override
			public Object handleCallBack(Message msg, Message oriMsg) {
				Map<String, Object> result = (Map<String, Object>)oriMsg.obj;
				expireInformChecker(result);
				return null;
			}
		};
		ActionCallBack acb = new ActionCallBack(cb, null);
		wt.setDefaultParam(threadUserInfo);
		wt.setJobEntry(acb);
		// Repeat interval for the check, 24 * 3600 = 86400 in the worker's interval unit.
		wt.setTimeInterval(24 * 3600);
		wt.setNeedNetwork(true);
		wt.startThread();
	}
	
	/**
	 * Runs the caller's block and deletes the api namespace's stored informs only when the block
	 * returns true; on false they stay and are posted again on the next run.
	 */
	public void dealInformWithApiNs(Api api, CacheProxy.VoidBlock block)
	{
		boolean noRemain = block.block();
		if (noRemain)
		{
			getCacheDb().deleteInformWithApiNs(api);
		}	
	}
	
	/**
	 * Any exception, such as a missing "Data" list or a non-numeric InformTick, is caught and
	 * logged as a warning, and the notification loop is then skipped for that run.
	 */
	public void expireInformChecker(Map<String, Object> userInfo)
	{
		try 
		{
			String url = MapHelper.getStringValueByKey(userInfo, "url", "");
			mHttpClient = new HttpWrapper(url);
			// Sends the last saved tick, or 0 when none is stored or it fails to parse.
			mHttpClient.addPostField("_lastTick", String.valueOf(serverInformTick()));
			mHttpClient.post();
			if (!mHttpClient.isError()) 
			{
				Map<String, Object> json = mHttpClient.getRetrievedJson();
				// string param	 lastTick must exist
				// update lastTick
				String lastTick = MapHelper.getStringValueByKey(json, "InformTick", "");
				// An empty InformTick saves 0; a value such as "1500" is parsed and saved under
				// the URL-derived key.
				saveServerInformTick(StringUtils.isEmpty(lastTick) ? 0 : Long.valueOf(lastTick));
				
				// list Data must extis
				List<Object> listData = MapHelper.getListByKey(json, "Data");
				// One Api object serves every row; ns and name are overwritten before each
				// addInformWithApiNs call.
				Api api = new Api();
				for (int i = 0; i < listData.size(); i++) 
				{
					Map<String, Object> rd = (Map<String, Object>) listData.get(i);
					String apiNs = MapHelper.getStringValueByKey(rd, "apiNs", "");
					api.ns = apiNs;
					String apiName = MapHelper.getStringValueByKey(rd, "apiName", "");
					api.name = apiName;
					String param = MapHelper.getStringValueByKey(rd, "Param", "");
					getCacheDb().addInformWithApiNs(api, param);
				}
			}
			// notification all inform to controller's kNdNotificationCacheExpire
			List<Map<String, Object>> informData = getCacheDb().informList();
			for (Map<String, Object> informUserInfo : informData) 
			{
				NotificationCenter.instance().postNotification(kNdNotificationCacheExpire, informUserInfo);
			}
		}
		catch (Exception e) 
		{
			Logger.w(getClass(), "" + e.getMessage());
		}
	}
	
	/**
	 * Stores the tick in the detail cache row under informRequestKey with Api "cache"/"inform";
	 * the other arguments are fixed values.
	 */
	public void saveServerInformTick(long tick)
	{
		getCacheDb().updateDetailCache(informRequestKey(), new Api("cache", "inform"), "0", "", 0, tick);
	}
	
	/**
	 * A missing row, a null field or a parse failure all fall back to 0 through the catch.
	 */
	public long serverInformTick()
	{
		try
		{
			return Long.valueOf(getCacheDb().detailCacheField(CacheProxyDb.kNdCacheFieldTick
					, informRequestKey()));
		}
		catch (Exception e) 
		{
			return 0;
		}
	}
}
