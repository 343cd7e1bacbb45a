/*
 * Keeps the content service's upload and download base addresses in GlobalHttpConfig and builds
 * request URLs from them. initialize registers a network listener; each time the network becomes
 * usable, dealNetChange fills in any unset address keys from the defaults, then fetches the
 * server's host list on the network executor and rebinds the keys from it. The environment setters
 * overwrite the same keys and the FIRST_* defaults. The URL builders read the keys back through
 * getCsDownPreHost, getCsUpPreHost and getRealPreHost, which normalise scheme, version segment and
 * trailing slash, and then append a path and query parameters.
 */
package com.nd.smartcan.content;

import android.text.TextUtils;
import android.util.Log;

import com.nd.android.smartcan.datacollection.DataCollectionHandler;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.dao.UserAvatarDao;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.dao.GetDownHostDao;
import com.nd.smartcan.content.model.DataHosts;
import com.nd.smartcan.content.model.DownloadHost;
import com.nd.smartcan.content.model.Host;
import com.nd.smartcan.content.utils.RangeDownUrlBuild;
import com.nd.smartcan.content.utils.StaticDownUrlBuild;
import com.nd.smartcan.content.utils.Utils;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.datalayer.interfaces.IActionInterface;
import com.nd.smartcan.datalayer.tools.WorkerThread;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.nd.smartcan.frame.util.NetWorkMonitor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 内容服务管理类
 */
public final class CsManager {
	/**
	 * Private, so the class is used only through its static members and nested enums.
	 */
	private CsManager() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private static final String TAG = "CsManager";
	/**
	 * The four *_KEY strings are argument names in GlobalHttpConfig; the getters in this class
	 * read the addresses back under the same names.
	 */
	public static final String CONTENT_BASEURL_KEY = "ContentBaseUrl"; // 内容服务上传HOST
	public static final String CONTENT_DOWN_BASEURL_KEY = "ContentDownBaseUrl"; // 内容服务下载HOST
	public static final String CONTENT_DOWN_SSLURL_KEY = "ContentDownSSLUrl"; // 内容服务SSL下载HOST
	public static final String CONTENT_UPLOAD_SSLURL_KEY = "ContentUploadSSLUrl"; // 内容服务SSL上传HOST
	/**
	 * Joined as the path segment "/v0.1/". The normalising helpers use it to detect an address
	 * that already carries a version and to add one that doesn't.
	 */
	private static final String CS_HOST_VERSION = "v0.1"; // 内容服务HOST的版本号
	/**
	 * Not final: setContentDownBaseUrl replaces it, and dealNetChange rewrites its scheme to https
	 * in place. Later fallback bindings therefore use whatever value was set last.
	 */
	private static String FIRST_CS_PRE_HOST = CS_SDK_URL.FORMAL_HAVE_CDN_FOR_DOWN.toString(); // 默认的内容服务下载的地址
	private static String FIRST_CS_UPLOAD_PRE_HOST = CS_SDK_URL.FORMAL.toString(); // 默认的内容服务上传的地址
	/**
	 * Written by setContentBaseUrl(CS_SDK_URL), and read there only when the argument is null.
	 */
	private static String REAL_CS_PRE_HOST = CS_SDK_URL.PRE_FORMAL.toString(); // 当前选择的环境地址
	/**
	 * Non-SSL host lists from the last successful host query, written on the network executor
	 * thread. It stays null until a query returns hosts, and while it is null getDownloadHost
	 * returns null and getRealPreHost uses the bound download key.
	 */
	private static DataHosts mDataHosts;
	/**
	 * SSL host lists from the last host query. It is set through setSslDataHosts, and
	 * getDownloadSSLHost returns null while it is unset.
	 */
	private static DataHosts sslDataHosts;
	private static NetWorkMonitor.INetWorkStatusChangeListener listener; // 网络的监听者

	private static boolean isSSL = false;
	
	

	/**
	 * 
	 * @param netIsValid 网络是不是可用的
	 */
	private static void dealNetChange(final boolean netIsValid) {
		// Does nothing when the network is unusable. Otherwise it binds defaults synchronously and
		// then queues a host query, so callers get a usable address at once and a server-chosen
		// one later.
		if (netIsValid) {// 网络可用
			LogHandler.i(TAG, "网络状态可用：" + netIsValid);
			// Each key is filled only when it has no value, so an address bound earlier by an
			// environment setter survives a network change.
			if (GlobalHttpConfig.getArgument(CONTENT_DOWN_BASEURL_KEY) == null) { // 如果内容服务的下载HOST没有设置
				LogHandler.i(TAG, " 内容服务的下载基本地址设置为: " + FIRST_CS_PRE_HOST);
				GlobalHttpConfig.bindArgument(CONTENT_DOWN_BASEURL_KEY, FIRST_CS_PRE_HOST);
			}

			if (GlobalHttpConfig.getArgument(CONTENT_BASEURL_KEY) == null) { // 如果内容服务的上传HOST没有设置
				LogHandler.i(TAG, "内容服务的上传基本地址设置为：" + FIRST_CS_UPLOAD_PRE_HOST);
				GlobalHttpConfig.bindArgument(CONTENT_BASEURL_KEY, FIRST_CS_UPLOAD_PRE_HOST);
			}

			if (GlobalHttpConfig.getArgument(CONTENT_DOWN_SSLURL_KEY) == null) {
				// The https rewrite is stored back into the field before it is bound. After this,
				// the fallback branch below binds the https form under the plain download key too.
				FIRST_CS_PRE_HOST = FIRST_CS_PRE_HOST.replace("http://", "https://");
				GlobalHttpConfig.bindArgument(CONTENT_DOWN_SSLURL_KEY, toPreSSLHost(FIRST_CS_PRE_HOST));
			}
			if (GlobalHttpConfig.getArgument(CONTENT_UPLOAD_SSLURL_KEY) == null) {
				FIRST_CS_UPLOAD_PRE_HOST = FIRST_CS_UPLOAD_PRE_HOST.replace("http://", "https://");
				GlobalHttpConfig.bindArgument(CONTENT_UPLOAD_SSLURL_KEY, toPreSSLHost(FIRST_CS_UPLOAD_PRE_HOST));
			}
			/*--------------------------------------启动异步线程获取内容服务的下载HOST---------------------------------------------*/
			// 网络状态可用，获取HOST
			Runnable netRunnable = new Runnable() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void run() {
					try {
						// Runs on the network executor. The host query's result decides whether
						// the keys are replaced from the server's lists or reset to the defaults.
						GetDownHostDao getDownHostDao = new GetDownHostDao();
						Host host = getDownHostDao.getHost();
						// A null host, or a host without data, takes the else branch, which
						// overwrites all four keys with the defaults.
						if (host != null && host.getData() != null) { // 如果要替换的HOST不为空
							if (host.getData().getSslHosts() != null) {

								setSslDataHosts(host.getData().getSslHosts());
								String uploadUrl = null;
								String DownUrl;
								DownloadHost sslDownloadHost = sslDataHosts.getDownload();
								// Only the first private download entry and the first upload entry
								// are used. An empty or null list leaves the SSL key bound earlier
								// in place.
								if (sslDownloadHost.getPrivate() != null && !sslDownloadHost.getPrivate().isEmpty()) { // 如果HOST地址不为空，就设置成为HOST地址
									DownUrl = sslDownloadHost.getPrivate().get(0);
									GlobalHttpConfig.bindArgument(CONTENT_DOWN_SSLURL_KEY,toPreSSLHost(DownUrl));
								}
								if (sslDataHosts.getUpload() != null && !sslDataHosts.getUpload().isEmpty() && sslDataHosts.getUpload().get(0) != null) { // 如果HOST地址不为空，就设置成为HOST地址
									uploadUrl = sslDataHosts.getUpload().get(0);
									GlobalHttpConfig.bindArgument(CONTENT_UPLOAD_SSLURL_KEY,toPreSSLHost(uploadUrl));
								}

							}
							String downPreHost = null;
							String uploadHost = null;
							if (host.getData().getHosts() != null) {
								// Replaces the stored lists, which getRealPreHost and
								// getDownloadHost read from then on.
								mDataHosts = host.getData().getHosts();
								DownloadHost downloadHost = mDataHosts.getDownload();
								if (downloadHost.getPrivate() != null && !downloadHost.getPrivate().isEmpty()) { // 如果HOST地址不为空，就设置成为HOST地址
									downPreHost = downloadHost.getPrivate().get(0);
									setCsDownPreHost("WIFI 网络查询替换", downPreHost + "/" + CS_HOST_VERSION + "/");
								}

								// The loop keeps going after a match, so the last API entry that
								// passes Utils.isHttpOk wins. With entries a, b and c where only a
								// and b pass, b is chosen.
								if (!mDataHosts.getApi().isEmpty()) { // 如果API的列表不为空
									for (String temp : mDataHosts.getApi()) { // 遍历API的地址列表，拿到内容服务的上传HOST
										if (Utils.isHttpOk(temp)) {
											uploadHost = temp;
										}
									}
								}
							}
							// First fallback for the upload host: the proxy's upload address, used
							// only if it passes Utils.isHttpOk.
							if (TextUtils.isEmpty(uploadHost)) { // 如果上传HOST为空
								if (host.getData().getProxy() != null) {
									String tmpHost = host.getData().getProxy().getUpload();
									if (Utils.isHttpOk(tmpHost)) {
										uploadHost = tmpHost;
									}
								}
							}
							// Second fallback: the default upload address. If every source fails,
							// the upload key keeps its earlier value.
							if (TextUtils.isEmpty(uploadHost)) { // 如果上传HOST为空
								if (host.getData().getDefault() != null) {
									String tmpHost = host.getData().getDefault().getUpload();
									if (Utils.isHttpOk(tmpHost)) {
										uploadHost = tmpHost;
									}
								}
							}
							if (!TextUtils.isEmpty(uploadHost)) { // 如果上传HOST不为空
								setCsUpPreHost("WIFI 网络查询替换", uploadHost + "/" + CS_HOST_VERSION + "/");
							}
						} else { // 如果要替换的HOST为空
							// Unlike the defaults at the top of dealNetChange, these bindings
							// overwrite any value already set.
							LogHandler.e(TAG, " 内容服务HOST获取异常，绑定默认地址"); // 绑定默认地址
							GlobalHttpConfig.bindArgument(CONTENT_DOWN_BASEURL_KEY, FIRST_CS_PRE_HOST);
							GlobalHttpConfig.bindArgument(CONTENT_BASEURL_KEY, FIRST_CS_UPLOAD_PRE_HOST);

							FIRST_CS_PRE_HOST = FIRST_CS_PRE_HOST.replace("http://", "https://");
							GlobalHttpConfig.bindArgument(CONTENT_DOWN_SSLURL_KEY, toPreSSLHost(FIRST_CS_PRE_HOST));

							FIRST_CS_UPLOAD_PRE_HOST = FIRST_CS_UPLOAD_PRE_HOST.replace("http://", "https://");
							GlobalHttpConfig.bindArgument(CONTENT_UPLOAD_SSLURL_KEY, toPreSSLHost(FIRST_CS_UPLOAD_PRE_HOST));

						}
					} catch (Exception ee) {
						// Any exception from the query or from a missing nested object is logged,
						// and the keys keep whatever was bound before the failure.
						LogHandler.e(TAG, "CsManager.initialize 注册网络监听变化 exception" + ee.toString());
					}
				}
			};
			// Queued rather than run inline, so the listener callback returns at once and the keys
			// change later on another thread.
			ExecutorsHelper.instance().getNetworkExecutor().execute(netRunnable);
		}
	}

	/**
	 * 获取CS文件片段下载时，下载的长度
	 */
	public enum CS_FILE_SIZE {
		/**
		 * Pixel-size options. toString yields the bare number, which the range and static URL
		 * builders send as the size query value.
		 */
		SIZE_80(80), // 80
		SIZE_120(120), // 120
		SIZE_160(160), // 160
		SIZE_240(240), // 240
		SIZE_320(320), // 320
		SIZE_480(480), // 480
		SIZE_640(640), // 640
		SIZE_960(960); // 960
		private int mSize;

		CS_FILE_SIZE(final int size) {
			mSize = size;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public int getSize() {
			return mSize;
		}

		@Override
		public String toString() {
			// Returns the number as text, for example SIZE_240 gives "240".
			return mSize + "";
		}
	}

	/**
	 * 媒体类型
	 */
	public enum CS_FILE_TYPE {
		/**
		 * toString yields the lower-case extension, which the URL builders send as the ext query
		 * value.
		 */
		JPG("jpg"), PNG("png"), BMP("bmp"), JPEG("jpeg"), GIF("gif");
		private String mtype;

		private CS_FILE_TYPE(final String type) {
			mtype = type;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public String toString() {
			return mtype;
		}
	}

	/**
	 * Each constant carries a base address, returned by toString. The environment setters and the
	 * default fields use these addresses.
	 */
	public enum CS_SDK_URL {

		// 开发环境默认
		@Deprecated
		DEV("http://content-dev.example"),

		// 交互环境默认
		@Deprecated
		TEST("http://content-test.example"),

		// 联调环境默认
		@Deprecated
		INTEGRATION("http://content-integration.example"),

		// 测试环境默认
		@Deprecated
		PRESSUER_TEST("http://content-qa.example"),

		// 预生产环境默认
		PRE_FORMAL("http://content-beta.example"),

		// 正式环境默认
		FORMAL("http://content.example"),

		// 正式环境下载（CDN）
		FORMAL_HAVE_CDN_FOR_DOWN("http://content-cdn.example"),

		// aws环境
		AWS("http://content-aws.example"),

		// 中间家服务器
		PARTY_HOME("http://content-party.example"),

		// 开发环境
		CS_DEV("http://content-dev-qa.example"),

		// 仿真环境
		CS_DEBUG("http://content-debug-qa.example");

		private String mUrl;

		CS_SDK_URL(final String url) {
			mUrl = url;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public String toString() {
			return mUrl;
		}

	}

	/**
	 * 初始化内容服务SDK基本地址信息
	 * 并注册网络变化监听器
	 * 配置数据收集数据
	 */
	public static void initialize() {
		// 注册网络监听
		if (listener == null) {
			// The null check on listener means repeated calls register only one listener until
			// onDestroy clears it. The data-collection setup below is not guarded and runs on
			// every call.
			LogHandler.i(TAG, "CsManager.initialize 注册网络监听变化 可用状态 下载最初的值是 " + FIRST_CS_PRE_HOST);
			listener = new NetWorkMonitor.INetWorkStatusChangeListener() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void onNetWorkChange(final boolean netIsValid) {

					try {
						LogHandler.e(TAG, "触发网络变化 当前网络是" + netIsValid);
						// Exceptions are caught here so that a failure while handling a change is
						// logged and does not escape into NetWorkMonitor.
						dealNetChange(netIsValid);
					} catch (Exception e) {
						Logger.w(TAG, "网络变化处理异常 " + e.getMessage());
					}
				}

			};

			// From now on dealNetChange runs for each network status change.
			NetWorkMonitor.instance().registerNetWorkStatusChangeInform(listener);

			// Hands UCManager a "${ContentDownBaseUrl}" placeholder naming the download key, not a
			// resolved address.
			UCManager.getInstance().setCsDownPreHostAgent("cs sdk 注册代理", "${" + CONTENT_DOWN_BASEURL_KEY + "}");
		}
		/*-----------------------------------------------数据收集版数据---------------------------------------------------*/
		DataCollectionHandler.setEventSave("CsManager", new EventSaveImpl());

		// A named worker whose job uploads the log and performance trace data.
		WorkerThread worker = WorkerThread.workerWithName("datacollection");
		worker.setJobEntry(new IActionInterface() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public Object doAction() {
				return null;
			}

			@Override
			public Object doAction(final Map<String, Object> inParam) {
				Log.d(TAG, "doAction : upload trace data");
				// Only the Map overload does work; the no-argument doAction returns null without
				// uploading.
				Utils.uploadCsLogTraceData();
				Utils.uploadPerformanceTraceData();
				return null;
			}
		});
		Map<String, Object> inParam = new HashMap<String, Object>();
		// An empty parameter map is passed as the default input of the job.
		worker.setDefaultParam(inParam);
		worker.setNeedNetwork(true);

		worker.setSdCard(true);
		// The interval value passed to the worker. Its unit is defined by WorkerThread.
		worker.setTimeInterval(1800);
		worker.startThread();
	}

	/**
	 * 销毁的时候，注销网络监听，并等于自己为空
	 */
	public static void onDestroy() {
		// Unregisters and clears the field, so a later initialize registers a fresh listener.
		if (listener != null) {
			NetWorkMonitor.instance().unRegisterNetWorkStatusChangeInform(listener);
			listener = null;
		}
	}

	/**
	 * AWS环境
	 */
	public static void setAllCsSDKForAWS() {
		// Upload and download are both pointed at the same AWS address.
		setContentBaseUrl(CS_SDK_URL.AWS);
		setContentDownBaseUrl(CS_SDK_URL.AWS);
	}

	/**
	 * 仿真环境
	 */
	public static void setAllCsSDKForCsDebug() {
		setContentBaseUrl(CS_SDK_URL.CS_DEBUG);
		setContentDownBaseUrl(CS_SDK_URL.CS_DEBUG);
	}

	/**
	 * 开发环境
	 */
	public static void setAllCsSDKForCsDev() {
		setContentBaseUrl(CS_SDK_URL.CS_DEV);
		setContentDownBaseUrl(CS_SDK_URL.CS_DEV);
	}

	/**
	 * Here the two differ: upload uses FORMAL and download uses the CDN address.
	 */
	public static void setAllCsSDKForFORMAL() {
		setContentBaseUrl(CS_SDK_URL.FORMAL);
		setContentDownBaseUrl(CS_SDK_URL.FORMAL_HAVE_CDN_FOR_DOWN);
	}

	/**
	 * 中间家环境
	 */
	public static void setAllCsSDKForPartyHome() {
		setContentBaseUrl(CS_SDK_URL.PARTY_HOME);
		setContentDownBaseUrl(CS_SDK_URL.PARTY_HOME);
	}

	/**
	 * 预生产环境
	 */
	public static void setAllCsSDKForPreFORMAL() {
		setContentBaseUrl(CS_SDK_URL.PRE_FORMAL);
		setContentDownBaseUrl(CS_SDK_URL.PRE_FORMAL);
	}

	/**
	 * 上传基本URL前缀
	 * 
	 * @param aEnvironType
	 *            环境类型
	 */
	public static boolean setContentBaseUrl(final CS_SDK_URL aEnvironType) {
		// Only FORMAL, AWS and PARTY_HOME are recorded under their own address. Every other value,
		// including null, records PRE_FORMAL.
		if (aEnvironType != null && TextUtils.equals(aEnvironType.toString(), CS_SDK_URL.FORMAL.toString())) {
			REAL_CS_PRE_HOST = CS_SDK_URL.FORMAL.toString();
			Logger.i("换环境", "正式环境：" + REAL_CS_PRE_HOST);
		} else if (aEnvironType != null && TextUtils.equals(aEnvironType.toString(), CS_SDK_URL.AWS.toString())) {
			REAL_CS_PRE_HOST = CS_SDK_URL.AWS.toString();
			Logger.i("换环境", "AWS：" + REAL_CS_PRE_HOST);
		} else if (aEnvironType != null && TextUtils.equals(aEnvironType.toString(), CS_SDK_URL.PARTY_HOME.toString())) {
			REAL_CS_PRE_HOST = CS_SDK_URL.PARTY_HOME.toString();
			Logger.i("换环境", "党员e家：" + REAL_CS_PRE_HOST);
		} else {
			REAL_CS_PRE_HOST = CS_SDK_URL.PRE_FORMAL.toString();
			Logger.i("换环境", "其他都是预生产：" + REAL_CS_PRE_HOST);
		}
		// The bound address comes from the argument itself, not from REAL_CS_PRE_HOST. For
		// example, CS_DEV binds the CS_DEV address while recording PRE_FORMAL. Only a null
		// argument binds PRE_FORMAL.
		return setContentBaseUrl(aEnvironType != null ? aEnvironType.toString() : REAL_CS_PRE_HOST);
	}

	/**
	 * 上传基本URL前缀
	 * 
	 * @param baseUrl
	 * @return true 设置成功，false 参数不合法，设置失败
	 */
	public static boolean setContentBaseUrl(final String baseUrl) {
		// Returns false for null or blank input and leaves the key unchanged. Returns true once
		// the key is bound.
		boolean res = false;
		if (baseUrl != null) {
			String tempBaseUrl = baseUrl.trim();
			if (!TextUtils.isEmpty(tempBaseUrl)) { 
				if (!tempBaseUrl.contains("/" + CS_HOST_VERSION + "/")) {
					tempBaseUrl = tempBaseUrl + "/" + CS_HOST_VERSION + "/";
				}
				try {
					// Seeing https here switches on isSSL for every later address, download ones
					// included.
					if (tempBaseUrl.contains("https://")) { //判断是否是ssl
                        isSSL = true;
                    }
					if (isSSL) {
						tempBaseUrl = tempBaseUrl.replace("http://", "https://");
					}
					GlobalHttpConfig.bindArgument(CONTENT_BASEURL_KEY, tempBaseUrl); // 绑定内容服务的基本地址
					Logger.i(TAG, "修改内容服务SDK基本地址 " + tempBaseUrl);
					// The stored value also becomes the default that dealNetChange rebinds when a
					// host query fails.
					FIRST_CS_UPLOAD_PRE_HOST = tempBaseUrl;
					res = true;
				} catch (Exception e) { 
					Logger.e(TAG, "setContentBaseUrl error " + e.getMessage());
				}
			}
		}
		return res;
	}

	/**
	 * 下载基本URL前缀
	 * 
	 * @param aEnvironType
	 *            环境类型
	 */
	public static boolean setContentDownBaseUrl(final CS_SDK_URL aEnvironType) {
		// Calls toString on the argument directly, so aEnvironType must not be null.
		return setContentDownBaseUrl(aEnvironType.toString());
	}

	/***
	 * 下载预前缀地址
	 * @param baseUrl
	 */
	public static boolean setContentDownBaseUrl(final String baseUrl) {
		// Same steps as setContentBaseUrl(String), applied to the download key and the
		// FIRST_CS_PRE_HOST default.
		boolean res = false;
		if (baseUrl != null) {
			String tempBaseUrl = baseUrl.trim();
			if (!TextUtils.isEmpty(tempBaseUrl)) { // 如果URL不为空
				if (!tempBaseUrl.contains("/" + CS_HOST_VERSION + "/")) {
					tempBaseUrl = tempBaseUrl + "/" + CS_HOST_VERSION + "/";
				}
				try {
					if (tempBaseUrl.contains("https://")) { //判断是否是ssl
                        isSSL = true;
                    }
					if(isSSL){
						tempBaseUrl = tempBaseUrl.replace("http://", "https://");
					}
					GlobalHttpConfig.bindArgument(CONTENT_DOWN_BASEURL_KEY, tempBaseUrl); // 绑定内容服务的基本地址
					// After this, dealNetChange's fallback and its SSL default both derive from
					// this address.
					FIRST_CS_PRE_HOST = tempBaseUrl;
					Logger.i(TAG, "修改内容服务SDK基本地址下载 " + tempBaseUrl);
					res = true;
				} catch (Exception e) {
					Logger.e(TAG, "setContentDownBaseUrl error " + e.getMessage());
				}
			}
		}
		return res;
	}

	/**
	 * 设置下载的地址的前缀
	 * @param from
	 * @param preHost
	 */
	private static void setCsDownPreHost(final String from, final String preHost) {
		Logger.i(TAG, from + "准备修改了cs down sdk的域名前缀------" + "只有不为null和空情况下才会设置" + "---------------值是[" + preHost + "]");
		// A null or empty prefix is only logged. The current binding stays.
		if (!TextUtils.isEmpty(preHost)) { // 如果地址不为空
			GlobalHttpConfig.bindArgument(CONTENT_DOWN_BASEURL_KEY, toPreHost(preHost)); // 如果地址不为空，就设置成为HOST地址
		}
	}

	/**
	 * 设置上传的地址的前缀
	 * @param from
	 * @param preHost
	 */
	private static void setCsUpPreHost(final String from, final String preHost) {
		Logger.i(TAG, from + "准备修改了cs up sdk的域名前缀------" + "只有不为null和空情况下才会设置" + "---------------值是[" + preHost + "]");
		if (!TextUtils.isEmpty(preHost)) { // 如果地址不为空
			// Same as the download version, applied to the upload key.
			GlobalHttpConfig.bindArgument(CONTENT_BASEURL_KEY, toPreHost(preHost)); // 如果地址不为空，就设置成为HOST地址
		}
	}
	
	public static void setSslDataHosts(DataHosts dataHosts) {
    	// Replaces the stored SSL lists. It is also called by the host query task.
    	CsManager.sslDataHosts = dataHosts;
    }

	public static DataHosts getSslDataHosts() {
		return sslDataHosts;
	}
	/**
	 * 将地址转换成格式非常完好的一个地址
	 * @param host
	 */
	public static String toPreHost(final String host) {
		String addr = host;
		if (!TextUtils.isEmpty(addr)) { // 如果要设置的是不为空，才需要转换
			if (!addr.startsWith("http")) { // 如果地址的开头不是HTTP/HTTPS
				addr = "http://" + addr;
			}
			if (!addr.endsWith("/" + CS_HOST_VERSION + "/")) { // 如果地址不是带版本号的，就要加上版本号
				addr = addr + "/" + CS_HOST_VERSION + "/";
			}
		}

		if (isSSL) {
			addr = addr.replace("http://", "https://");
		}
		
		return addr;
	}
	
	public static String toPreSSLHost(final String host){
		String addr = host;
		if (!TextUtils.isEmpty(addr)) { // 如果要设置的是不为空，才需要转换
			if (!addr.startsWith("https")) { // 如果地址的开头不是HTTPS
				addr = "https://" + addr;
			}
			if (!addr.endsWith("/" + CS_HOST_VERSION + "/")) { // 如果地址不是带版本号的，就要加上版本号
				addr = addr + "/" + CS_HOST_VERSION + "/";
			}
		}
		
		return addr;
	}
	
	/**
	 * 返回cs前缀基本URL，带/
	 */
	public static String getCsDownPreHost() {
		// The result always ends with "/", which lets callers append a path directly.
		String postfix = "";
		Object hostObj = GlobalHttpConfig.getArgument(CONTENT_DOWN_BASEURL_KEY); // 获取内容服务的下载地址
		if (hostObj == null || TextUtils.isEmpty(hostObj.toString())) { // 如果内容服务的下载的地址为空
			// With no bound download address, the CDN address plus "/v0.1/" is used.
			postfix = CS_SDK_URL.FORMAL_HAVE_CDN_FOR_DOWN.toString() + "/" + CS_HOST_VERSION + "/"; // 赋予最新的正式环境
			postfix = postfix.toString();
		} else { // 如果内容服务的下载的地址不为空
			postfix = hostObj.toString(); // 更直接放值
			if (!postfix.contains(CS_HOST_VERSION)) { // 如果不包含版本
				if (postfix.endsWith("/")) { // 就直接加上版本号
					postfix = postfix + CS_HOST_VERSION + "/";
				} else { // 添加版本号
					postfix = postfix + "/" + CS_HOST_VERSION + "/";
				}
			}
		}
		if (!postfix.startsWith("http")) { // 如果地址的开头不是HTTP/HTTPS
			postfix = "http://" + postfix;
		}
		// 地址结尾不是"/"
		if (!postfix.endsWith("/")) {
			postfix = postfix + "/";
		}

		// The https switch comes last, so it also covers addresses stored or bound before isSSL
		// became true.
		if (isSSL) {
			postfix = postfix.replace("http://", "https://");
		}
		
		return postfix;
	}

	/**
	 * 返回cs上传前缀基本URL，带/
	 */
	public static String getCsUpPreHost() {
		String postfix = "";
		Object hostObj = GlobalHttpConfig.getArgument(CONTENT_BASEURL_KEY); // 获取内容服务的上传地址
		if (hostObj == null || TextUtils.isEmpty(hostObj.toString())) { // 如果内容服务的上传地址为空
			// The upload getter falls back to FORMAL, whereas the download getter falls back to
			// the CDN address.
			postfix = CS_SDK_URL.FORMAL.toString() + "/" + CS_HOST_VERSION + "/";  // 赋予最新的正式环境
			postfix = postfix.toString();
		} else { // 如果内容服务的上传地址不为空
			postfix = hostObj.toString(); // 更直接放值
			if (!postfix.contains(CS_HOST_VERSION)) { // 如果不包含版本
				if (postfix.endsWith("/")) { // 就直接加上版本号
					postfix = postfix + CS_HOST_VERSION + "/";
				} else { // 添加版本号
					postfix = postfix + "/" + CS_HOST_VERSION + "/";
				}
			}
		}

		if (!postfix.startsWith("http")) { // 如果地址的开头不是HTTP/HTTPS
			postfix = "http://" + postfix;
		}
		// 地址结尾不是"/"
		if (!postfix.endsWith("/")) {
			postfix = postfix + "/";
		}

		if (isSSL) {
			postfix = postfix.replace("http://", "https://");
		}

		return postfix;
	}

	/**
	 * 通过查询HOST获取真实的URL前缀地址
	 */
	public static String getRealPreHost() {
		String postfix = "";
		Object hostObj = GlobalHttpConfig.getArgument(CONTENT_DOWN_BASEURL_KEY); // 获取内容服务的下载最初的地址,下载的地址暂时这么获取
		// Uses the download key unless a host query has stored API hosts.
		if (mDataHosts != null) {
			List<String> hosts = mDataHosts.getApi();
			if (!hosts.isEmpty()) {
				for (String tmp : hosts) {
					// After the loop, hostObj holds the last API entry. Unlike the upload choice
					// in dealNetChange, no Utils.isHttpOk filter is applied.
					hostObj = tmp; // 取API列表中的最后一个地址
				}
			}
		}

		// From here on it normalises exactly like getCsDownPreHost, including the CDN fallback.
		if (hostObj == null || TextUtils.isEmpty(hostObj.toString())) { // 如果hostObj为空
			postfix = CS_SDK_URL.FORMAL_HAVE_CDN_FOR_DOWN.toString() + "/" + CS_HOST_VERSION + "/"; // 赋予最新的正式环境
			postfix = postfix.toString();
		} else { // 如果不为空
			postfix = hostObj.toString(); // 更直接放值
			if (!postfix.contains(CS_HOST_VERSION)) { // 如果不包含版本
				if (postfix.endsWith("/")) { // 就直接加上版本号
					postfix = postfix + CS_HOST_VERSION + "/";
				} else { // 添加版本号
					postfix = postfix + "/" + CS_HOST_VERSION + "/";
				}
			}
		}

		if (!postfix.startsWith("http")) { // 如果地址的开头不是HTTP/HTTPS
			postfix = "http://" + postfix;
		}
		// 地址结尾不是"/"
		if (!postfix.endsWith("/")) {
			postfix = postfix + "/";
		}

		if (isSSL) { //判断是否是ssl
			postfix = postfix.replace("http://", "https://");
		}

		return postfix;
	}
	
	/**
	 * 根据分片功能，生成一个下载的地址
	 * @param dentryId
	 * @param path
	 * @param session
	 * @param size
	 * @param attachment
	 * @param name
	 * @param ext
	 * @return  一个完整的下载地址
	 */
	public static String getDownCsUrlByRange(final String dentryId, final String path, final String session,
			final String size, final String attachment, final String name, final String ext) {
		String baseUrl = "download";
		String destBaseUrl = getCsDownPreHost();
		if(!TextUtils.isEmpty(destBaseUrl)&&!destBaseUrl.endsWith("/")){
			destBaseUrl+= ("/"+baseUrl);
		}else{
			destBaseUrl+=baseUrl;
		}
		return getUrlParam(destBaseUrl, dentryId, path, session, size, attachment, name, ext);
	}

	/**
	 * 绑定真实的地址前缀，比如通过查询得到正确的HOST
	 * @param baseurl 基本地址，不做格式整理，直接使用，请注意其真实性
	 * @param dentryId
	 * @param path
	 * @param session
	 * @param size
	 * @param attachment
	 * @param name
	 * @param ext
	 */
	public static String getRealUrl(final String baseurl,final String dentryId, final String path, final String session,
			final String size, final String attachment, final String name, final String ext) {
		String baseUrl = "realUrl";
		String destBaseUrl = baseurl+baseUrl;
		if(!TextUtils.isEmpty(baseurl)&&!baseurl.endsWith("/")){
			destBaseUrl = baseurl+"/"+baseUrl; 
		}
		return getUrlParam(destBaseUrl, dentryId, path, session, size, attachment, name, ext);
	}
	
	/**
	 * 自动替换真实地址前缀
	 * 自动生成真实地址的前缀，这个不是静态的，但还是对用户屏蔽了一些已经设置的地址
	 * @param dentryId
	 * @param path
	 * @param session
	 * @param size
	 * @param attachment
	 * @param name
	 * @param ext
	 */
	public static String getRealUrl(final String dentryId, final String path, final String session,
			final String size, final String attachment, final String name, final String ext) {
		String baseUrl = "realUrl";
		// The prefix comes from getRealPreHost, so it follows the last API host once a query has
		// stored one.
		String destBaseUrl =  getRealPreHost();
		if(!TextUtils.isEmpty(destBaseUrl)&&!destBaseUrl.endsWith("/")){
			destBaseUrl+= ("/"+baseUrl);
		}else{
			destBaseUrl+=baseUrl;
		}
		return getUrlParam(destBaseUrl, dentryId, path, session, size, attachment, name, ext);
	}
	
	/**
	 * 此方法是通过真实地址来组装，即通过获取真实地址，根据此方法将参数绑定上去
	 * @param dentryId
	 * @param path
	 * @param session
	 * @param size
	 * @param attachment 
	 * @param name
	 * @param ext
	 */
	private static String getUrlParam(final String baseUrl, final String dentryId, final String path,
			final String session, final String size, final String attachment, final String name, final String ext) {
		String result = null;
		// At least one of dentryId and path must be non-empty. Otherwise the method logs a warning
		// and returns null.
		if(TextUtils.isEmpty(dentryId)&&TextUtils.isEmpty(path)){
			Logger.w(TAG, "getUrlParam 发现dentryId和path都是空，两个一定要有一个有值");
		}else{
			// Parameters go in a fixed order: dentryId, path, size, session, attachment, name,
			// ext. The first non-empty one gets "?", the rest get "&", and values are appended
			// without encoding.
			StringBuilder sb = new StringBuilder(baseUrl);
			boolean appended =false;
			if(!TextUtils.isEmpty(dentryId)){
				// Example: dentryId "d1" with size "80" gives base + "?dentryId=d1&size=80".
				sb.append("?dentryId="+dentryId);
				appended = true;
			}
			if(!TextUtils.isEmpty(path)){
				if(appended){
					sb.append("&path="+path);
				}else{
					sb.append("?path="+path);
					appended = true;
				}
			}
			if(!TextUtils.isEmpty(size)){
				if(appended){
					sb.append("&size="+size);
				}else{
					sb.append("?size="+size);
					appended = true;
				}
			}
			if(!TextUtils.isEmpty(session)){
				if(appended){
					sb.append("&session="+session);
				}else{
					sb.append("?session="+session);
					appended = true;
				}
			}
			
			if(!TextUtils.isEmpty(attachment)){
				if(appended){
					sb.append("&attachment="+attachment);
				}else{
					sb.append("?attachment="+attachment);
					appended = true;
				}
			}
			
			if(!TextUtils.isEmpty(name)){
				if(appended){
					sb.append("&name="+name);
				}else{
					sb.append("?name="+name);
					appended = true;
				}
			}
			
			if(!TextUtils.isEmpty(ext)){
				if(appended){
					sb.append("&ext="+ext);
				}else{
					sb.append("?ext="+ext);
					appended = true;
				}
			}
			result = sb.toString();
		}
		return result;
	}
	
	/**
	 *构建下载分片图片CS地址
	 * @param path  图片地址(相对路径)
	 * @param size  下载图片尺寸
	 * @param type  下载图片类型
	 */
	public static String getDownCsUrlByRangePath(final String path, final CS_FILE_SIZE size, final CS_FILE_TYPE type) {
		// A null size or type becomes null and is then left out of the query.
		return getDownCsUrlByRange(null, path, null, size==null?null:size.toString(), null, null, type==null?null:type.toString());
	}

	/**
	 * 构建下载分片图片CS地址
	 * @param path  图片地址(相对路径)
	 * @param size  下载图片尺寸
	 */
	public static String getDownCsUrlByRangePath(final String path, final CS_FILE_SIZE size){
		return getDownCsUrlByRangePath(path, size, null);
	}

	/**
	 *构建下载分片图片CS地址
	 * @param path  图片地址(相对路径)
	 */
	public static String getDownCsUrlByRangePath(final String path){
		// Builds only base + "download?path=" + path.
		return getDownCsUrlByRange(null, path, null, null, null, null, null);
	}

	/**
	 * 构建下载分片图片CS地址
	 * @param path 图片地址(相对路径)
	 * @param size 下载图片尺寸
	 * @param type 下载图片类型
	 * @param session 会话ID
	 */
	public static String getDownCsUrlByRangePath(final String path,final  String session,final  CS_FILE_SIZE size, final CS_FILE_TYPE type){
	    return getDownCsUrlByRange(null, path, session, size ==null? null : size.toString(), null, null, type== null ? null : type.toString());
	}

	/**
	 * 构建下载分片图片CS地址
	 * @param path  图片地址(相对路径)
	 * @param size  下载图片尺寸
	 * @param session 会话ID
	 */
	public static String getDownCsUrlByRangePath(final String path,final String session, final CS_FILE_SIZE size){
	    return getDownCsUrlByRangePath(path, session, size, null);
	}

	/**
	 * 构建下载分片图片CS地址
	 * @param path  图片地址(相对路径)
	 * @param session 会话ID
	 */
	public static String getDownCsUrlByRangePath(final String path,final String session) {
		return getDownCsUrlByRange(null, path, session, null, null, null, null);
	}

	/**
	 * 构建下载分片图片CS地址
	 * @param dentryId  图片Id
	 * @param size  下载图片尺寸
	 * @param type  下载图片类型
	 */
	public static String getDownCsUrlByRangeDen(final String dentryId, final CS_FILE_SIZE size,final CS_FILE_TYPE type){
		return getDownCsUrlByRange(dentryId, null, null, size==null?null:size.toString(), null, null, type==null?null:type.toString());
	}

	/**
	 * 构建下载分片图片CS地址
	 * @param dentryId 图片Id
	 * @param size  下载图片尺寸
	 */
	public static String getDownCsUrlByRangeDen(final String dentryId, final CS_FILE_SIZE size) {
	    return getDownCsUrlByRangeDen(dentryId, size, null);
	}

	/**
	 * 构建下载分片图片CS地址
	 * @param dentryId 图片Id
	 */
	public static String getDownCsUrlByRangeDen(final String dentryId) {
	    return getDownCsUrlByRange(dentryId, null, null, null, null, null, null);
	}

	/**
	 * 构建下载图片CS地址
	 * @param dentryId 图片Id
	 * @param session 会话ID
	 */
	public static String getDownCsUrlByRangeDen(final String dentryId, final String session){
	    return getDownCsUrlByRange(dentryId, null, session, null, null, null, null);
	}

	/**
	 * 构建下载图片CS地址
	 * @param dentryId 图片Id
	 * @param session 会话ID
	 * @param aImageSize 下载图片尺寸
	 * @param aImageType 下载图片类型
	 */
	public static String getDownCsUrlByRangeDen(final String dentryId, final String session, final CS_FILE_SIZE aImageSize, final CS_FILE_TYPE aImageType){
	    return getDownCsUrlByRange(dentryId, null, session, aImageSize == null ? null : aImageSize.toString(), null, null, aImageType == null ? null : aImageType.toString());
	}

	/**
	 * 获取下载地址
	 * @param downUrlBuild
	 */
	public static String getDownCsUrlByRange(final RangeDownUrlBuild downUrlBuild){
		if(downUrlBuild!=null){
			return downUrlBuild.toDownUrl();
		}
		return null;
	}

	/**
	 * 获取静态下载地址
	 * @param downUrlBuild
	 */
	public static String getDownCsUrlByStatic(final StaticDownUrlBuild downUrlBuild){
		if(downUrlBuild!=null){
			return downUrlBuild.toDownUrl();
		}
		return null;
	}
	
	/**
	 * 静态下载地址 
	 * @param imagePath 图片地址(相对路径)
	 * @return  图片下载地址
	 */
	public static String getDownCsUrlByStatic(final String imagePath) {
		return getDownCsUrlByStatic(imagePath, null, null, null, null, null);
	}
	
	/**
	 * 静态下载地址
	 * @param imagePath imagePath 图片地址(相对路径)
	 * @param imageSize 下载图片尺寸
	 * @param imageType 下载图片类型
	 * @return  图片下载地址
	 */
	public static String getDownCsUrlByStatic(final String imagePath, final CS_FILE_SIZE imageSize,final CS_FILE_TYPE imageType) {
		// Calls toString on imageSize and imageType directly, so both must be non-null. The
		// 4-argument overload has the same requirement.
		return getDownCsUrlByStatic(imagePath, null, imageSize.toString(), null, null, imageType.toString());
	}
	
	
	/**
	 * 静态下载地址 
	 * @param imagePath 图片地址(相对路径)
	 * @param zonesetName
	 * @return  图片下载地址
	 */
	public static String getDownCsUrlByStatic(final String imagePath, final String zonesetName) {
		return getDownCsUrlByStatic(imagePath, zonesetName, null, null, null, null);
	}
	
	/**
	 * 静态下载地址 
	 * @param imagePath 图片地址(相对路径)
	 * @param zonesetName
	 * @return  图片下载地址
	 */
	public static String getDownCsUrlByStatic(final String imagePath, final String zonesetName, final CS_FILE_SIZE imageSize,final CS_FILE_TYPE imageType) {
		return getDownCsUrlByStatic(imagePath, zonesetName, imageSize.toString(), null, null, imageType.toString());
	}
	
	/**
	 * 图片static地址生成
	 * @param imagePath
	 * @param zonesetName
	 * @param size
	 * @param attachment
	 * @param name
	 * @param ext
	 */
	public static String getDownCsUrlByStatic(final String imagePath,final String zonesetName ,final String size,final String attachment,final String name,final String ext) {
		String result = null;
		if(TextUtils.isEmpty(imagePath)){
			Logger.i(TAG, "getDownCsUrlByStatic 发现path是空，这个一定要有值");
		}else{
			// A missing path is checked before the prefix is read, so an empty path returns null
			// without touching GlobalHttpConfig.
			String destBaseUrl =  getCsDownPreHost(); 
			StringBuilder sb = new StringBuilder(destBaseUrl);
			if(!TextUtils.isEmpty(zonesetName)){
				sb.append(zonesetName+"/");
			}
			sb.append("static");
			if(!TextUtils.isEmpty(imagePath)){
				if(imagePath.startsWith("/")){
					sb.append(imagePath);
				}else{
					sb.append("/"+imagePath);
				}
			}
			boolean appended =false;
			// Size is checked first, so when present it always opens the query with "?".
			if(!TextUtils.isEmpty(size)){
				sb.append("?size="+size);
				appended = true;
			}
			if(!TextUtils.isEmpty(attachment)){
				if(appended){
					sb.append("&attachment="+attachment);
				}else{
					sb.append("?attachment="+attachment);
					appended = true;
				}
			}
			if(!TextUtils.isEmpty(name)){
				if(appended){
					sb.append("&name="+name);
				}else{
					sb.append("?name="+name);
					appended = true;
				}
			}
			if(!TextUtils.isEmpty(ext)){
				if(appended){
					sb.append("&ext="+ext);
				}else{
					sb.append("?ext="+ext);
					appended = true;
				}
			}
			result = sb.toString();
		}
		return result;
	}
	
	/**
	 * 获取上传地址以及Token
	 * @param token Token
	 * @return  上传地址
	 */
	public static String getUploadCsUrl(final String token) {
		// The upload prefix ends with "/", so "upload" joins it directly.
		String uploadCSUrl = getCsUpPreHost();

		StringBuilder sb = new StringBuilder(uploadCSUrl);
		sb.append("upload");
		if(!TextUtils.isEmpty(token))
			sb.append("?session=").append(token);
		String getUrl = sb.toString();
		return getUrl;
	}

	/**
	 * @return 下载地址列表
	 */
	public static List<String> getDownloadHost(final boolean privateHosts) {
		// Returns the stored list itself, or null until a host query has set mDataHosts.
		if (mDataHosts != null && mDataHosts.getDownload() != null)
			return privateHosts ? mDataHosts.getDownload().getPrivate() : mDataHosts.getDownload().getPublic();
		return null;
	}

	/**
	 * @return SSL下载地址列表
	 */
	public static List<String> getDownloadSSLHost(final boolean privateHosts) {
		// Same as getDownloadHost, reading from the SSL lists.
		if (sslDataHosts != null && sslDataHosts.getDownload() != null)
			return privateHosts ? sslDataHosts.getDownload().getPrivate() : sslDataHosts.getDownload().getPublic();
		return null;
	}

	/**
	 * 获取头像真实URL
	 * @param uid 用户id
	 * @param filepath  图片地址(相对路径)
	 * @param width
	 */
	public static String getRealAvatar(final long uid, final String filepath, final int width) {
		UserAvatarDao userAvatarDao = new UserAvatarDao();
		// The path returned by UserAvatarDao becomes the path parameter, and the width becomes the
		// size parameter.
		String cs_url = userAvatarDao.getRealAvatar(uid, filepath);
		// The prefix comes from getRealPreHost. Example: path "p" with width 120 gives prefix +
		// "realUrl?path=p&size=120".
		return CsManager.getRealUrl(null, cs_url, null, String.valueOf(width), null, null, null);
	}
	
	/**
	 * 获取头像真实URL
	 * @param downPrefixUrl
	 * @param uid
	 * @param filepath
	 * @param width
	 */
	public static String getRealAvatar(final String downPrefixUrl, final long uid, final String filepath, final int width) {
		UserAvatarDao userAvatarDao = new UserAvatarDao();
		String cs_url = userAvatarDao.getRealAvatar(uid, filepath);
		// Same as the other overload, but with the caller's prefix, which getRealUrl uses without
		// normalising.
		return CsManager.getRealUrl(downPrefixUrl, null, cs_url, null, String.valueOf(width), null, null, null);
    }


}
