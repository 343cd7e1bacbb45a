/*
 * Sets the content platform's upload and download base URLs as GlobalHttpConfig arguments and
 * keeps them current as connectivity changes. initialize registers a network listener, an event
 * saver and a worker thread that calls the upload callback on a schedule. Each time the network
 * becomes available, a host list is fetched off the calling thread and the reachable hosts are
 * bound. If that fails, the URLs recorded by setContentBaseUrl and setDownloadBaseUrl are bound
 * instead. All state is static, and the fallbacks hold only what the setters stored before a
 * network change.
 */
package com.nd.smartcan.content.base;

import android.text.TextUtils;
import android.util.Log;

import com.nd.android.smartcan.datacollection.DataCollectionHandler;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.base.bean.DataHosts;
import com.nd.smartcan.content.base.bean.DownloadHost;
import com.nd.smartcan.content.base.bean.Host;
import com.nd.smartcan.content.base.dao.GetDownHostDao;
import com.nd.smartcan.content.base.event.EventSaveImpl;
import com.nd.smartcan.content.base.event.IUploadCsLog;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.datalayer.interfaces.IActionInterface;
import com.nd.smartcan.datalayer.tools.WorkerThread;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.nd.smartcan.frame.util.NetWorkMonitor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 内容平台初始化管理类
 */
public final class CsBaseManager {
	
	private static final String TAG = CsBaseManager.class.getSimpleName();
	
	/**
	 * Version segment appended by toPreHost and toPreSSLHost, giving base URLs that end in
	 * "/v0.1/".
	 */
	public static final String CS_HOST_VERSION = "v0.1";
	
	public static final String CONTENT_BASEURL_KEY = "ContentBaseUrl";
	/**
	 * The plain keys name the bound GlobalHttpConfig arguments; the download "${...}" form is the
	 * text handed to UCManager.
	 */
	public static final String CONTENT_BASEURL_REPLACE = "${ContentBaseUrl}";
	
	public static final String DOWNLOAD_BASEURL_KEY = "ContentDownBaseUrl";
	public static final String DOWNLOAD_BASEURL_REPLACE = "${ContentDownBaseUrl}";
	
	/**
	 * Non-null while registered, and also the guard that makes repeated initialize calls register
	 * the listener and the UCManager agent only once.
	 */
	private static NetWorkMonitor.INetWorkStatusChangeListener listener = null;
	
	/**
	 * Host list from the latest fetch that returned a hosts section; read by getDownloadHost.
	 */
	private static DataHosts mDataHosts = null;
	
	/**
	 * Normalized URLs from the setters, rebound whenever a key is unbound or a host fetch fails.
	 */
	private static String FIRST_CONTENT_HOST = "";
	private static String FIRST_DOWNLOAD_HOST = "";
	
	private CsBaseManager(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 器件初始化
	 * @param iUploadCsLog 日志上传回调
	 */
	public static void initialize(final IUploadCsLog iUploadCsLog) {
		// Only the listener setup is guarded; the EventSaveImpl registration and the worker thread
		// below run on every call.
		if(listener == null){
			// 注册网络监听
			listener = new NetWorkMonitor.INetWorkStatusChangeListener() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}
				
				@Override
				public void onNetWorkChange(boolean networkValid) {
					// Exceptions are caught and logged here, so a failure does not propagate into
					// NetWorkMonitor's notification.
					try{
						LogHandler.w(TAG, "触发网络变化 当前网络是" + networkValid);
					    dealNetChange(networkValid);
					}
					catch(Exception e){
						Logger.w(TAG, "网络变化处理异常 " + e.getMessage());
					}
				}
			};
			
			NetWorkMonitor.instance().registerNetWorkStatusChangeInform(listener);
			
			UCManager.getInstance().setCsDownPreHostAgent("cs object sdk 注册代理", DOWNLOAD_BASEURL_REPLACE);
		}
		
		// Collected events are routed to EventSaveImpl, with TAG as the key.
		DataCollectionHandler.addEventSave(TAG, new EventSaveImpl());
		
		WorkerThread workerThread = WorkerThread.workerWithName("CsLogTable");
		workerThread.setJobEntry(new IActionInterface() {	
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}
			
			@Override
			public Object doAction(Map<String, Object> arg0) {
				Log.d(TAG, "doAction : upload trace data");
				// A null callback leaves the scheduled job doing nothing but logging.
				if(iUploadCsLog != null) {
					iUploadCsLog.uploadCsLog();
				}
				return null;
			}
			
			@Override
			public Object doAction(){
				return null;
			}
		});
		workerThread.setDefaultParam(new HashMap<String, Object>());
    	// 允许使用网络
    	workerThread.setNeedNetwork(true);
    	// 允许使用SDCARD
    	workerThread.setSdCard(true);
    	// 指定每30分钟执行一次
    	workerThread.setTimeInterval(30 * 60);
    	workerThread.startThread();
	}
	
	public static void onDestroy() {
		if(listener != null) {
			NetWorkMonitor.instance().unRegisterNetWorkStatusChangeInform(listener);
			listener = null;
		}
	}
	
    /**
     * Does nothing when the network is lost. Otherwise it first binds the original URLs to any
     * unbound key, so requests have a base URL at once, then refreshes the hosts asynchronously.
     */
    private static void dealNetChange(boolean netWorkFlag){
    	LogHandler.i(TAG, "网络状态：" + netWorkFlag);
    	// 仅在网络可用时处理
    	if(netWorkFlag){
    		// 未绑定下载地址时使用原始下载地址
    		if(GlobalHttpConfig.getArgument(DOWNLOAD_BASEURL_KEY) == null){
    			LogHandler.i(TAG, " 下载原始地址设置为: " + FIRST_DOWNLOAD_HOST);
        		GlobalHttpConfig.bindArgument(DOWNLOAD_BASEURL_KEY, FIRST_DOWNLOAD_HOST);
    		}
    		
    		// 未绑定上传地址时使用原始上传地址
    		if(GlobalHttpConfig.getArgument(CONTENT_BASEURL_KEY) == null){
            	LogHandler.i(TAG, "上传原始地址设置为：" + FIRST_CONTENT_HOST);
        		GlobalHttpConfig.bindArgument(CONTENT_BASEURL_KEY, FIRST_CONTENT_HOST);
    		}
    		
    		// The host fetch and the isHttpOk probes are network calls, so they run on the shared
    		// network executor instead of the listener's thread.
    		ExecutorsHelper.instance().getNetworkExecutor().execute(new Runnable() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}
				
				@Override
				public void run() {
					// 网络监听切换 
		    		try {
						GetDownHostDao hosDao = new GetDownHostDao();
						// 切换网络从服务端获取下载列表
						Host host = hosDao.getHost();
						// A missing response or data section restores both original hosts.
						if(host == null || host.getData() == null){
							LogHandler.e(TAG, "HOST获取异常，绑定原始下载地址：" + FIRST_DOWNLOAD_HOST);
							GlobalHttpConfig.bindArgument(DOWNLOAD_BASEURL_KEY, FIRST_DOWNLOAD_HOST);
							
							LogHandler.e(TAG, "HOST获取异常，绑定原始上传地址：" + FIRST_CONTENT_HOST);
			        		GlobalHttpConfig.bindArgument(CONTENT_BASEURL_KEY, FIRST_CONTENT_HOST);
						}
						else {
							String uploadHost = null;
							if(host.getData().getHosts() != null){
				    			mDataHosts = host.getData().getHosts();
				    			DownloadHost down = mDataHosts.getDownload();
				    			// Only the first private download host is used, normalized with
				    			// toPreHost. With no private hosts, the download URL stays as
				    			// already bound.
				    			if(down.getPrivate() != null && !down.getPrivate().isEmpty()) {
				    				String str = down.getPrivate().get(0);
				    				if(!TextUtils.isEmpty(str)) {
						        		Logger.i(TAG, "网络切换，绑定下载地址：" + toPreHost(str));
					        			GlobalHttpConfig.bindArgument(DOWNLOAD_BASEURL_KEY, toPreHost(str));			        			
				    				}
				    			}
				    			
				    			List<String> apis = mDataHosts.getApi();
				    			if(!apis.isEmpty()) {
				    				// The loop does not stop at the first reachable API host, so
				    				// the last one passing isHttpOk wins: with [a, b] both
				    				// reachable, b is bound.
				    				for(String str : apis) {
				    					if(hosDao.isHttpOk(str)) {
				    						uploadHost = str;
				    					}
				    				}
				    			}
				    		}
					    	
							// Upload host priority is a reachable API host, then the proxy upload,
							// then the default upload. Each later source is probed only if nothing
							// was chosen yet.
							if(TextUtils.isEmpty(uploadHost) && host.getData().getProxy() != null) {
					    		String proxy = host.getData().getProxy().getUpload();
					    		if(hosDao.isHttpOk(proxy)) {
					    			uploadHost = proxy;
					    		}
							}
				    		
				    		if(TextUtils.isEmpty(uploadHost) && host.getData().getDefault() != null) {
				    			String cdDefault = host.getData().getDefault().getUpload();
				    			if(hosDao.isHttpOk(cdDefault)) {
				    				uploadHost = cdDefault;
				    			}
				    		}
				    		
				    		// If no candidate answers, the current upload binding is left as it
				    		// is.
				    		if(!TextUtils.isEmpty(uploadHost)) {
				    			Logger.i(TAG, "网络切换，绑定上传地址：" + toPreHost(uploadHost));
				    			GlobalHttpConfig.bindArgument(CONTENT_BASEURL_KEY, toPreHost(uploadHost));
				    		}
						}
					} catch (Exception e) {
						// Any exception during the fetch or probing rebinds both original hosts,
						// replacing a download host bound earlier in the same run.
						LogHandler.e(TAG, "initialize() 注册网络监听变化 exception" + e.toString());
						LogHandler.e(TAG, "initialize() 注册网络监听变化异常，绑定原始下载地址：" + FIRST_DOWNLOAD_HOST);
						GlobalHttpConfig.bindArgument(DOWNLOAD_BASEURL_KEY, FIRST_DOWNLOAD_HOST);
						LogHandler.e(TAG, "initialize() 注册网络监听变化异常，绑定原始上传地址：" + FIRST_CONTENT_HOST);
		        		GlobalHttpConfig.bindArgument(CONTENT_BASEURL_KEY, FIRST_CONTENT_HOST);
					}
				}
			});
    	}
	}
    
    /**
     * 获取可下载的下载地址
     * @param isPrivate 获取内网或外网地址
     */
    public static List<String> getDownloadHost(boolean isPrivate) {
    	
    	// Null until a fetch has stored a hosts section; otherwise returns whichever of the
    	// private or public lists was stored.
    	if(mDataHosts == null || mDataHosts.getDownload() == null) {
    		return null;
    	}
		
		return isPrivate?mDataHosts.getDownload().getPrivate():mDataHosts.getDownload().getPublic();
    }
    
    /**
     * 设置内容平台上传地址
     * @param url 内容平台上传地址, eg: cs.example
     */
	public static boolean setContentBaseUrl(String url){
		// Null or blank input, checked after trimming, returns false without binding. Otherwise
		// the normalized URL is bound and then stored as the fallback, so a bind that throws
		// leaves the previous fallback in place.
		boolean result = false;
		if(url == null){
			result = false;
		}
		else{
			url = url.trim();
			if(TextUtils.isEmpty(url)){
				result = false;
			}
			else{
				try{
					GlobalHttpConfig.bindArgument(CONTENT_BASEURL_KEY, toPreHost(url));
					FIRST_CONTENT_HOST = toPreHost(url);
					Logger.i(TAG, "绑定原始上传地址 " + toPreHost(url));
					result = true;
				}
				catch(Exception e){
					Logger.e(TAG, "setContentBaseUrl error " + e.getMessage());
					result = false;
				}
			}
		}
		
		return result;
	}
	
	/**
     * 设置内容平台下载地址
     * @param url 内容平台下载地址
     */
	public static boolean setDownloadBaseUrl(String url){
		boolean result = false;
		if(url == null){
			result = false;
		}
		else{
			url = url.trim();
			if(TextUtils.isEmpty(url)){
				result = false;
			}
			else{
				try{
					GlobalHttpConfig.bindArgument(DOWNLOAD_BASEURL_KEY, toPreHost(url));
					FIRST_DOWNLOAD_HOST = toPreHost(url);
					Logger.i(TAG, "绑定原始下载地址：" + toPreHost(url));
					result = true;
				}
				catch(Exception e){
					Logger.e(TAG, "setDownloadBaseUrl error：" + e.getMessage());
					result = false;
				}
			}
		}
		
		return result;
	}
	
	/**
	 * 补全为 http 地址并加上版本路径
	 * @param host 上传地址, eg: 203.0.113.21
	 */
	public static String toPreHost(String host){
		if(!TextUtils.isEmpty(host)){
			if(!host.startsWith("http")){
				host = "http://" + host;
			}
		
			if(!host.endsWith("/" + CS_HOST_VERSION + "/")){
				host += "/" + CS_HOST_VERSION + "/";
			}
		}
		
		return host;
	}
	
	/**
	 * 补全为 https 地址并加上版本路径
	 * @param host 上传地址, eg: cs.example
	 */
	public static String toPreSSLHost(String host){
		if(!TextUtils.isEmpty(host)){
			if(!host.startsWith("https")){
				host = "https://" + host;
			}
		
			if(!host.endsWith("/" + CS_HOST_VERSION + "/")){
				host += "/" + CS_HOST_VERSION + "/";
			}
		}
		
		return host;
	}
}
