/*
 * Wraps one web view, made by the injected component factory, behind the IWebView interface. The
 * constructor applies the settings and user agent, then installs three listeners: a chrome client,
 * a view client and a download listener. The chrome client reads JSON commands that page script
 * sends through prompt() and hands them to the JS bridge. The view client serves the bridge script
 * from assets and passes page events on to an optional IWebClient, which may be set at any time
 * after construction because every forward checks it for null. The callbacks share state: an error
 * flag, a URL-to-title map and the list of pages that received the bridge script.
 */
package com.nd.smartcan.webview;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.webview.god.IDispatchTouchEventCB;
import com.nd.smartcan.webview.god.IGlobComponentFactory;
import com.nd.smartcan.webview.god.IGlobDownloadListenerCB;
import com.nd.smartcan.webview.god.IGlobJsPromptResult;
import com.nd.smartcan.webview.god.IGlobWebChromeClientCB;
import com.nd.smartcan.webview.god.IGlobWebResourceResponse;
import com.nd.smartcan.webview.god.IGlobWebSettings;
import com.nd.smartcan.webview.god.IGlobWebView;
import com.nd.smartcan.webview.god.IGlobWebViewClientCB;
import com.nd.smartcan.webview.god.ISslError;
import com.nd.smartcan.webview.god.ISslErrorHandler;
import com.nd.smartcan.webview.webinterface.AbsActivity;
import com.nd.smartcan.webview.webinterface.IBridge;
import com.nd.smartcan.webview.webinterface.IHttpRequestInterceptionBean;
import com.nd.smartcan.webview.webinterface.IJsAccessControl;
import com.nd.smartcan.webview.webinterface.IWebConfigManager;
import com.nd.smartcan.webview.webinterface.IWebView;
import com.nd.smartcan.webview.webinterface.IWebViewContainer;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the view's touch-dispatch callback, so the view can ask dispatchTouchEvent
 * whether a touch should be treated as handled.
 */
public final class GlobalWebViewFrame implements IDispatchTouchEventCB, IWebView {
	private static final String TAG = "GlobalWebViewFrame";
	public static final String ANDROID_INTERFACE_NAME = "AndroidInterface";
	/**
	 * The single underlying view; nearly every public method is a one-line delegation to it.
	 */
	IGlobWebView mGodWebView;
	private AbsActivity mActivity;
	private IWebConfigManager mWebConfigManager;
	private DefJsBridge mDefJsBridge;
	private IGlobComponentFactory mComponentFactory;
	private String mCurrentTitle;
	/**
	 * Maps a page URL to the last title received while no load error was pending;
	 * onProgressChanged reads it to announce the title again.
	 */
	private Map<String, String> mDataMap;
	private IGlobWebSettings mWebSettings;
	/**
	 * Holds the URL of the last onPageFinished, set even when that load reported an error.
	 */
	private String mCachedUrl;

	/**
	 * Holds page URLs whose bridge script request was served from assets; entries are appended
	 * without a duplicate check.
	 */
	private List<String> mBridgeInjectedUrlList;
	private boolean mHasBridgeInjected = false;

	/**
	 * Set by onReceivedError; until a non-empty title arrives it blocks load-start and
	 * load-success callbacks and title caching.
	 */
	private boolean isError = false;
	private IWebView.IWebClient mWebClient;
	/**
	 * Set from the page side and consumed by touch dispatch; it lasts until the next ACTION_UP.
	 */
	private boolean mHandleTouchFromHtml;

	public GlobalWebViewFrame(final IWebViewContainer container, final AbsActivity activity, IJsAccessControl jsAccessControl, IWebConfigManager webConfigManager, IGlobComponentFactory componentFactory) {
		mBridgeInjectedUrlList = new ArrayList<String>();
		mDataMap = new HashMap<String, String>();

		mComponentFactory = componentFactory;
		mGodWebView = mComponentFactory.createWebView(activity.getContext());
		mGodWebView.setDispatchTouchEventCB(this);
		// mActivity and mWebConfigManager must be assigned before initWebSetting runs, because
		// that method and updateUAString read both.
		this.mActivity = activity;
		this.mWebConfigManager = webConfigManager;
		mDefJsBridge = new DefJsBridge(container, activity, jsAccessControl);
		// From API 17 the bridge object is exposed to page script under ANDROID_INTERFACE_NAME; on
		// older versions it is not added, three named interfaces are removed, and script can still
		// reach the bridge through the prompt channel set up in initWebSetting.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			mGodWebView.addJavascriptInterface(mDefJsBridge, ANDROID_INTERFACE_NAME);
		} else {
			mGodWebView.removeJavascriptInterface("searchBoxJavaBridge_");
			mGodWebView.removeJavascriptInterface("accessibility");
			mGodWebView.removeJavascriptInterface("accessibilityTraversal");
		}

		this.initWebSetting();

		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	// 添加是否支持缓存功能
	// 允许缓存时：有网络使用LOAD_DEFAULT，无网络使用LOAD_CACHE_ELSE_NETWORK；不允许缓存时使用LOAD_NO_CACHE
	@Override
	public void cacheOpen(boolean isSupportCache) {
		Logger.w(TAG, "----cache Open----- : "+isSupportCache);
		// judgeNetWorkStatus counts only a connected Wi-Fi, so a device on mobile data alone takes
		// the LOAD_CACHE_ELSE_NETWORK branch.
		if (isSupportCache) {
			if(judgeNetWorkStatus(mActivity)){
				//有网的情况下
				Logger.w(TAG,"检测到"+Build.BRAND.trim()+"机器，且有网络，默认开启WebView的缓存LOAD_DEFAULT！");
				mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//默认的缓存使用模式
			}else{
				//没有网的情况下
				Logger.w(TAG,"检测到"+Build.BRAND.trim()+"机器，无网络，默认开启WebView的缓存LOAD_CACHE_ELSE_NETWORK！");
				//设置加载缓存
				mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//加载缓存(没有网络的时候使用)
			}
		} else {
			Logger.w(TAG,"检测到"+Build.BRAND.trim()+"机器，配置文件不允许其开启缓存，WebView的缓存设置为LOAD_NO_CACHE！");
			//不加载缓存
			mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		}	
	}

	public void onPause() {
		mGodWebView.onPause();
	}

	public void onResume() {
		mGodWebView.onResume();
	}

	public View getView() {
		return mGodWebView.getWebView();
	}

	/**
	 * 设置处理的 webview client
	 *
	 * @param client
	 */
	public void setWebClient(IWebView.IWebClient client) {
		// May be null; callbacks then drop their events, and shouldOverrideUrlLoading returns
		// false.
		this.mWebClient = client;
	}

	@Override
	public void destroy() {
		mGodWebView.destroy();
	}

	@Override
	public String getUrl() {
		return mGodWebView.getUrl();
	}


	@Override
	public void stopLoading() {
		mGodWebView.stopLoading();
	}

	@Override
	public void loadUrl(String url) {
		mGodWebView.loadUrl(url);
	}

	@Override
	public void goBack() {
		mGodWebView.goBack();
	}


	@Override
	public void reload() {
		mGodWebView.reload();
	}

	@Override
	public boolean canGoBack() {
		return mGodWebView.canGoBack();
	}

	@Override
	public int getProgress() {
		return mGodWebView.getProgress();
	}

	@Override
	public boolean requestFocus() {
		return mGodWebView.requestFocus();
	}

	@Override
	public boolean hasInjectBridge(String url) {
		// Exact string match against page URLs recorded on the main thread when the bridge script
		// was served.
		return mBridgeInjectedUrlList.contains(url);
	}

	@Override
	public boolean hasInjectBridge() {
		// Reads the bridge's own flag, which is separate from the per-URL list and from
		// mHasBridgeInjected.
		return mDefJsBridge.hasInjectBridge();
	}

	@Override
	public void setHasInjectBridge(boolean hasInjectBridge) {
		this.mHasBridgeInjected = hasInjectBridge;
	}

	@Override
	public void addHasInjectBridge(String url) {
		// Null URLs are ignored, and repeated URLs are stored again.
		if (url != null) {
			mBridgeInjectedUrlList.add(url);
		}
	}

	@Override
	public IBridge getJsBridge() {
		return mDefJsBridge;
	}

	@Override
	public void evaluateJavascript(String js) {
		evaluateJavascript(js, null);
	}

	@Override
	public void evaluateJavascript(String js, final ValueCallback<String> resultCallback) {
		mGodWebView.runJavascript(js, resultCallback);
	}

	@Override
	public String getCachedUrl() {
		return mCachedUrl;
	}


	/**
	 * web view 初始化配置
	 */
	private void initWebSetting() {
		// Settings are fetched once and cached; this must happen before updateUAString, which
		// reads and writes mWebSettings.
		if (mWebSettings == null) {
			mWebSettings = mGodWebView.getSettings();
		}
		updateUAString();

		// A scale of 0 leaves the initial zoom to the web view's default; remote content debugging
		// is enabled only for debuggable builds.
		mGodWebView.setInitialScale(0);
		//设置可以用调试工具
		mGodWebView.setWebContentsDebuggingEnabled((mActivity.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

		/*
		 * 设置WebView显示垂直滚动条
		 */
		mGodWebView.getWebView().setVerticalScrollBarEnabled(true);

		// One app-private directory serves as both the app cache path and the database path.
		String databasePath = mActivity.getContext().getDir("database", Context.MODE_PRIVATE).getPath();
		// A wide viewport together with overview mode lays pages out at full width and zooms out
		// to fit the screen.
		mWebSettings.setUseWideViewPort(true);
		mWebSettings.setLoadWithOverviewMode(true);
		mWebSettings.setSupportZoom(true);
		mWebSettings.setBuiltInZoomControls(true);
		mWebSettings.setDisplayZoomControls(false);
		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		mWebSettings.setAllowFileAccess(true);
		// File access itself stays enabled, but on API 16 and later scripts from file URLs cannot
		// read other files or other origins.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			mWebSettings.setAllowFileAccessFromFileURLs(false);
			mWebSettings.setAllowUniversalAccessFromFileURLs(false);
		}
		
		mWebSettings.setAppCachePath(databasePath);
		// The app cache is given a path but switched off, while database and DOM storage are on.
		mWebSettings.setAppCacheEnabled(false);
		mWebSettings.setDatabasePath(databasePath);
		mWebSettings.setDatabaseEnabled(true);
		mWebSettings.setDomStorageEnabled(true);
		mWebSettings.setDefaultTextEncodingName("UTF-8");
		// This mode stays in effect until cacheOpen chooses a mode from the network state.
		mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//将使用HTTP Header头中Cache control或者缓存时间
		
		String icondbPath = mActivity.getContext().getDir("htmlicon", Context.MODE_PRIVATE).getPath();

		// Opens the favicon store in its own private directory; icons it yields reach the client
		// through onReceivedIcon.
		mComponentFactory.createWebIconDatabase().open(icondbPath);
		this.mWebSettings.setSupportZoom(true);
		// 显示放大缩小
		this.mWebSettings.setBuiltInZoomControls(true);

		//mixed content
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// From Lollipop, compatibility mode lets secure pages load some insecure subresources.
			mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}

		mGodWebView.setWebChromeClient(new IGlobWebChromeClientCB() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			// Uses prompt() as a synchronous call channel: the message must be a JSON object with
			// a "type", and the string passed to confirm becomes prompt's return value in the
			// page. Every branch confirms and the method returns true, so no dialog is ever shown.
			@Override
			public boolean onJsPrompt(IGlobWebView view, String url, String message, String defaultValue, IGlobJsPromptResult result) {
	
				 //handle js prompt
				Log.i(TAG,"js prompt: " + message);
				try{
					JSONObject json = new JSONObject(message);
					String type = json.getString("type");//exec|require|trigger_event |register_event| unregister_event| sendMessageToNative
					// An unknown type falls to default, which only confirms so the page's call
					// returns.
					switch (type){
					case "newInstance":{
							Logger.d(TAG, "onJsPrompt newInstance");
							String params = json.getString("params");
							// The script text returned by the bridge is handed back to the page as
							// prompt's result.
							String jsScript = mDefJsBridge.newInstance(params);
							result.confirm(jsScript);
							break;
					}
					case "deleteInstance":{
							Logger.d(TAG, "onJsPrompt deleteInstance");
							String entryName = json.getString("entryName");
							mDefJsBridge.deleteInstance(entryName);
							result.confirm();
							break;
					}
					case "exec": {

						String entry = json.getString("entry");
						String method = json.getString("method");
						// "args" is optional; when absent, null is passed to the bridge.
						String args = null;
						if (json.has("args")) {
							args = json.getString("args");
						}
						// A missing or JSON-null "callback" gives a synchronous call whose JSON
						// result is returned at once; for example
						// {"type":"exec","entry":"e","method":"m"} returns invokeMethod's string,
						// while adding "callback":"cb" dispatches asynchronously and confirms with
						// no value.
						if (json.isNull("callback")) {
							String jsonString = mDefJsBridge.invokeMethod(entry, method, args);
							result.confirm(jsonString);
						} else {
							String callback = json.getString("callback");
							mDefJsBridge.invokeMethodAsync(entry, method, args, callback);
							result.confirm();
						}
					}
					break;
					case "require": {
						String entry = json.getString("entry");
						String jsonString = mDefJsBridge.require(entry);
						result.confirm(jsonString);
					}
					break;
					case "trigger_event": {
						String eventCode = json.getString("code");
						String param = json.getString("param");
						mDefJsBridge.triggerEvent(eventCode, param);
						result.confirm();
					}
					break;
					case "register_event": {
						String eventName = json.getString("eventName");
						String callback = json.getString("callback");
						mDefJsBridge.registerListener(eventName, callback);
						result.confirm();
					}
					break;
					case "unregister_event": {
						String eventName = json.getString("eventName");
						String callback = json.getString("callback");
						mDefJsBridge.unRegisterListener(eventName, callback);
						result.confirm();
					}
					break;
					case "sendMessageToNative": {
						String eventCode = json.getString("code");
						String param = json.getString("param");
						mDefJsBridge.sendMessageToNative(eventCode, param);
						result.confirm();
					}
					break;
					case "injectSuccess": {
						mDefJsBridge.onInjectSuccess();
						result.confirm();
					}
					break;
					case "log": {
						String message1 = json.getString("message");
						Log.i(TAG,"webview print log : " + message1);
						result.confirm();
					}
					break;
					default:
						Log.i(TAG,"js prompt: can't find type in json");
						result.confirm();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					result.confirm();
				}
				return true;
			}

			/**
			 * Notify The host application of a change in the document title.
			 *
			 * @param view  The WebView that initiated the callback.
			 * @param title A String contains the new title of the document.
			 */
			@Override
			public void onReceivedTitle(IGlobWebView view, String title) {
				String currentUrl = view.getUrl();
				// Empty titles are ignored completely and do not clear isError.
				if (!TextUtils.isEmpty(title)) {
					// An error page's title is not cached, but its arrival clears isError, and it
					// is still forwarded to the client.
					if (!isError) {
						mCurrentTitle = title;
						mDataMap.put(currentUrl, mCurrentTitle);
					}
					isError = false;
					if (mWebClient != null) {
						mWebClient.onReceivedTitle(title);
					}
				}
			}

			/**
			 * Give the host application a chance to take a look at the web current
			 * progress
			 *
			 * @param view        The WebView that initiated the callback.
			 * @param newProgress progress
			 */
			@Override
			public void onProgressChanged(IGlobWebView view, int newProgress) {
				if (mWebClient != null) {
					mWebClient.isDoLoading(newProgress);
				}
				// At 100 the cached title for the current URL is announced again if it differs;
				// for example, with A mapped to "Home" and mCurrentTitle "Detail", finishing A
				// sets mCurrentTitle to "Home" and calls onReceivedTitle("Home").
				if (newProgress == 100) {
					final String url = view.getUrl();
					final String title = mDataMap.get(url);
					if (!TextUtils.isEmpty(title) && !title.equals(mCurrentTitle)) {
						mCurrentTitle = title;

						if (mWebClient != null) {
							mWebClient.onReceivedTitle(title);
						}
					}
				}

			}

			@Override
			public void onReceivedIcon(IGlobWebView view, Bitmap icon) {
				if (mWebClient != null) {
					mWebClient.onReceivedFavicon(icon);
				}
			}
		});

		mGodWebView.setWebViewClient(new IGlobWebViewClientCB() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			/**
			 * 结束加载web 页面
			 *
			 * @param view WebView
			 * @param url  url
			 */
			@Override
			public void onPageFinished(final IGlobWebView view, final String url) {
				Logger.w(TAG, "on page finished : " + url);
				mCachedUrl = url;
				// Success is reported only when no error is pending; the URL is recorded either
				// way.
				if (mWebClient != null && !isError) {
					mWebClient.onLoadSuccess();
				}
			}

			/**
			 * 加载error
			 *
			 * @param view        WebView
			 * @param errorCode   code
			 * @param description 描述
			 * @param failingUrl  url
			 */
			@Override
			public void onReceivedError(IGlobWebView view, int errorCode, String description, String failingUrl) {
				// The flag stays set until onReceivedTitle receives a non-empty title.
				isError = true;
				if (mWebClient != null) {
					mWebClient.onLoadFail(failingUrl, errorCode);
				}
			}

			@Override
			public void doUpdateVisitedHistory(IGlobWebView view, String url, boolean isReload) {
				if (mWebClient != null) {
					mWebClient.doUpdateVisitedHistory(url, isReload);
				}
			}


			/**
			 * 开始加载web 页面
			 *
			 * @param view WebView
			 * @param url  url
			 */
			@Override
			public void onPageStarted(IGlobWebView view, final String url, Bitmap favicon) {
				Logger.w(TAG, "on page start : " + url);
				// The bridge is reset on every page start, even when onLoadStared is suppressed by
				// a pending error.
				mDefJsBridge.resetBridge();// 重置inject自定义js标志
				// start url
				if (mWebClient != null && !isError) {
					mWebClient.onLoadStared(url);
				}

			}

			/**
			 * Notify the host application that SSL error when load webpage.
			 *
			 * @param view         WebView
			 * @param handler      SslErrorHandler
			 * @param sslErrorCode SslErrorCode
			 */
			@Override
			public void onReceivedSslError(IGlobWebView view, ISslErrorHandler handler, ISslError sslErrorCode) {
				if (mWebClient != null) {
					// The URL comes from the view rather than from the callback's arguments.
					mWebClient.onReceivedSslError(view.getUrl(), handler, sslErrorCode);
				}
			}

			@Override
			public IGlobWebResourceResponse shouldInterceptRequest(final IGlobWebView view, final String url) {
				// The client's interception comes first; a request it intercepts without a stream
				// falls through to the bridge check. Returning null lets the view load the request
				// normally.
				Logger.v(TAG, "shouldInterceptRequest url=" + url);
				//外界拦截的请求
				if(mWebClient!=null)
				{
					IHttpRequestInterceptionBean bean =mWebClient.shouldInterceptRequest(view.getWebView(),url);
					if(bean!=null&&bean.isInterception())
					{
						if(bean.getInterceptionInputStream()!=null)
						{
							return mComponentFactory.createWebResourceResponse("test/javascript", "UTF-8", bean.getInterceptionInputStream());
						}
						else
						{
							Logger.w(TAG,"拦截了http请求，但是没有内容，内容是null ");
						}
					}
				}
				// Bridge script requests are answered from the bundled asset and never reach
				// onLoadResource.
				if (WebViewUtil.filterBridgeUrl(url)) {
					try {
						Logger.w(TAG, "***** shouldInterceptRequest url : " + url);
						InputStream jsContent = mActivity.getContext().getAssets().open("mafwebview/NativeInterface.js");

						// Android calls shouldInterceptRequest off the UI thread, and
						// WebView.getUrl must run on the UI thread, so the page URL is read and
						// recorded in a posted task; the value recorded is the page's URL, not the
						// script URL.
						mActivity.getHandler().post(new Runnable() { // 在主线程中记录已注入bridge的URL
							{
								if (Boolean.FALSE) {
									System.out.println(Hack.class);
								}
							}

							@Override
							public void run() {
								String currentURL = view.getUrl();

								Logger.i(TAG, "shouldInterceptRequest url: " + currentURL);
								mBridgeInjectedUrlList.add(currentURL);
							}
						});
						// The asset stream is handed to the response and is not closed here.
						IGlobWebResourceResponse response = mComponentFactory.createWebResourceResponse("test/javascript", "UTF-8", jsContent);

						return response;
					} catch (IOException e) {
						// If the asset cannot be opened, the method returns null, so the request
						// goes to the network and onLoadResource is not called.
						mHasBridgeInjected = false;

						e.printStackTrace();
					}

				} else if(mWebClient!=null){
					mWebClient.onLoadResource(url);
				}
				return null;
			}

			@Override
			public boolean shouldOverrideUrlLoading(IGlobWebView view, String url) {
				if (mWebClient != null) {
					// The client decides; without one, false lets the view load the URL itself.
					return mWebClient.shouldOverrideUrlLoading(url);
				} else {
					return false;
				}
			}
		});


		/**
		 * 页面监听下载，返回给java
		 */
		mGodWebView.setDownloadListener(new IGlobDownloadListenerCB() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				if (mWebClient != null) {
					mWebClient.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
				}
			}
		});
	}

	/*
	 * 判断是否有网络：
	 * 仅当本机WIFI已打开且已连接到网络时认为有网络
	 */
	private boolean judgeNetWorkStatus(AbsActivity activity){
		// Returns true only when Wi-Fi is enabled and associated with a network (a network id
		// other than -1); mobile data alone returns false.
		boolean netState=false;
		
		WifiManager wifiManager = (WifiManager)activity.getContext().getSystemService(Context.WIFI_SERVICE);
		if(wifiManager.isWifiEnabled()){
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			return !(wifiInfo.getNetworkId() == -1);
		}
		return netState;
		
	}

	/**
	 * 更新UA的系统版本号
	 */
	private void updateUAString() {

		// Appends a fixed marker and, if a config manager exists, its fields to the default user
		// agent. With a manager whose getters all return null, the suffix is NetType/ followed by
		// NONE's value, then empty Language/, PackageName/ and AppName/ fields.
		String oldUA = mWebSettings.getUserAgentString();
		Log.i(TAG,"default ua : " + oldUA);
		StringBuilder newUA = new StringBuilder();
		newUA.append(oldUA).append("; SmartCanWebView/1.2.3 ");
		if (mWebConfigManager != null) {
			// Each getter is called twice, once to test for null and once to read the value; null
			// becomes an empty string.
			String appName = mWebConfigManager.getAppName() == null ? "" : mWebConfigManager.getAppName();
			String packageName = mWebConfigManager.getPackageName() == null ? "" : mWebConfigManager.getPackageName();
			String language = mWebConfigManager.getLanguage() == null ? "" : mWebConfigManager.getLanguage();
            IWebConfigManager.NET_TYPE netState = mWebConfigManager.getNetState() == null ? IWebConfigManager.NET_TYPE.NONE : mWebConfigManager.getNetState();
			newUA.append("NetType/").append(netState.getValue()).append(" ");
			newUA.append("Language/").append(language).append(" ");
			newUA.append("PackageName/").append(packageName).append(" ");
			newUA.append("AppName/").append(appName);
		}
		mWebSettings.setUserAgentString(newUA.toString());

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev, boolean handle) {
		// Only ACTION_DOWN can change the answer: there the result is handle OR
		// mHandleTouchFromHtml, and every other action returns handle unchanged.
		boolean result = handle;
		Log.i(TAG, " webview dispatchTouchEvent " + ev.getAction());
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				if (mHandleTouchFromHtml) {
					// 从HTML 处理这个事件， 进行拦截
					result = true;
				} else if (handle) {
					result = true;
				}

			}
			break;
			case MotionEvent.ACTION_UP:
				// Clearing the flag on ACTION_UP limits a page's claim to one gesture;
				// ACTION_CANCEL leaves the flag set until the next ACTION_UP.
				mHandleTouchFromHtml = false;
				break;
			case MotionEvent.ACTION_MOVE:
				// 不拦截
			case MotionEvent.ACTION_CANCEL:
			default:
				break;
		}
		return result;
	}

	@Override
	public void setVisibility(int visibility) {
		mGodWebView.setVisibility(visibility);
	}


	public IGlobComponentFactory getComponentFactory() {
		return this.mComponentFactory;
	}

	/**
	 * 设置WebView是否显示垂直滚动条
	 */
	@Override
	public void setWebViewSetting(boolean openSetting) {
		
		Logger.w(TAG, "------setWebViewSetting--: "+openSetting);
		// Only the vertical scrollbar is toggled; no web settings change.
		mGodWebView.getWebView().setVerticalScrollBarEnabled(openSetting);
	}
	/**
	 * 获得WebView是否显示垂直滚动条
	 */
	@Override
	public boolean getWebViewSetting() {
		boolean setting = mGodWebView.getWebView().isVerticalScrollBarEnabled();
		Logger.w(TAG, "------getWebViewSetting--: "+setting);
		return setting;
	}


	@Override
	public void handleTouchEventFromHtml() {
		Log.i(TAG, " handleTouchEventFromHtml ==== ");
		// The flag makes the next ACTION_DOWN report the touch as handled and is cleared on
		// ACTION_UP.
		mHandleTouchFromHtml = true;
	}

	@Override
	public boolean isHandleTouchEventFromHtml() {
		return mHandleTouchFromHtml;
	}

}
