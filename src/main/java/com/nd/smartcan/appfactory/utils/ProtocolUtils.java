package com.nd.smartcan.appfactory.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.R;
import com.nd.smartcan.appfactory.businessInterface.IGetAsertsStrategy;
import com.nd.smartcan.appfactory.keying.ProtocolConstant.ENV_TYPE;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.script.webkit.utils.UrlUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.RouteBean;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.core.security.ErrorHandler;
import com.nd.smartcan.core.security.IRequestDelegate;
import com.nd.smartcan.core.security.SecurityDelegate;
import com.nd.smartcan.frame.log.ConfigureLog4J;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Level;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Final class with a private constructor, so only its static members are used.
 */
public final class ProtocolUtils {
	private ProtocolUtils() {
		// Boolean.FALSE unboxes to false, so this body never runs; it only keeps a compile-time
		// reference to Hack.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	

	private static final String TAG = "ProtocolUtils";
	/**
	 * Cache from a stripped resource name to its drawable id, filled by getDrawableId; zero
	 * results are stored too, but the lookup ignores them, so names that are not found are looked
	 * up again each time.
	 */
	private static Map<String, Integer> idMap = new HashMap<String, Integer>();

	/**
	 * Stricter than TextUtils.isEmpty: whitespace-only text such as "  " also counts as empty.
	 */
	public static boolean isEmpty(@Nullable CharSequence cs) {
		return cs == null || cs.toString().trim().length() == 0;
	}

	public static String parseUrlWithoutProtocal(String urlWithProtocal) {
		String urlWithoutProtocal = null;
		if (!TextUtils.isEmpty(urlWithProtocal)) {
			String[] list = urlWithProtocal.split("//");
			if (list != null && list.length > 1) {
				urlWithoutProtocal = list[1];
			}
		}		
		return urlWithoutProtocal;
	}
	public static String parseUrlWithoutSeqParam(String url) {
		String urlWithoutSeqParamData = null;
		if (!isEmpty(url)) {			
			String urlWithoutData = deleteParamData(url);
			if (!isEmpty(urlWithoutData)) {
				if (urlWithoutData.trim().startsWith("http")) {
					urlWithoutSeqParamData = urlWithoutData;
				} else {
					String[] list = urlWithoutData.split("//");
					if (list != null && list.length > 1 ) {
						String withoutProcotolAndQuerStr = list[1];
						if (withoutProcotolAndQuerStr != null) {
							String[] list2 = withoutProcotolAndQuerStr.split("/");
							if (list2 != null && list2.length > 1) {
								String modulePlugin = list2[0] + '/' + list2[1];
								urlWithoutSeqParamData = list[0] + "//" + modulePlugin;
							} else {
								urlWithoutSeqParamData = urlWithoutData;
							}
						}
					}
				}
			}	
		}
		return urlWithoutSeqParamData;
	}
	
	/**
	 * Returns the text before the first "?", e.g. "a/b?x=1" gives "a/b". Because split drops
	 * trailing empty strings, "a?" and "?" give null rather than "a" or an empty string; null or
	 * empty input is returned unchanged.
	 */
	private static String deleteParamData(String url) {
		String urlWithoutParamData = url;
		if (!TextUtils.isEmpty(url)) {
			boolean isContainParamData = url.contains("?");
			if (!isContainParamData) {
				urlWithoutParamData = url;
			} else {
				String[] list = url.split("[?]");
				if (list != null && list.length > 1) {
					urlWithoutParamData = list[0];					
				} else {
					urlWithoutParamData = null;
				}
			}	
		}
		return urlWithoutParamData;
	}
	


	public static String parseProtocol(String url) {
		String protocal = null;
		if (!TextUtils.isEmpty(url)) {
			boolean isContainProtocal = url.contains(":");
			// No colon means no protocol, so protocal stays null.
			if (!isContainProtocal) {
			} else {
				String[] list = url.split(":");
				if (list != null && list.length >= 1) {
					protocal = list[0];					
				}
			}	
		}
		return protocal;
	}
	
	public static String parsePlugin(String urlWithoutProtocal) {
		String plugin = null;
		if (!TextUtils.isEmpty(urlWithoutProtocal)) {
			String urlWithoutData = deleteParamData(urlWithoutProtocal);
			String[] list = urlWithoutData == null ? null : urlWithoutData.split("//");	
				if (list != null && list.length > 1 ) {
					String withoutProcotolAndQuerStr = list[1];
					if (withoutProcotolAndQuerStr != null) {
						String[] list2 = withoutProcotolAndQuerStr.split("/");
						plugin = list2[0];
					}
				}
		}
		return plugin;
	}
	
	//解析url中的页面名称
	public static String parsePageName(String urlWithoutProtocal) {
		String pageName = null;
		if (!TextUtils.isEmpty(urlWithoutProtocal)) {
			if (urlWithoutProtocal.startsWith("local://")) {
                pageName = UrlUtils.getUrlPath(urlWithoutProtocal);
            }else {
                String urlWithoutData = deleteParamData(urlWithoutProtocal);
                String[] list = urlWithoutData == null ? null : urlWithoutData.split("//");
                if (list != null && list.length > 1 ) {
                    String url2 = list[1];
                    if (url2 != null) {
                        String[] urlArr = url2.split("/");
                        if(urlArr != null && urlArr.length > 1) {
                            String name = urlArr[1];
                            if (name != null && name.length() > 0) {
                                pageName = name;
                            }
                        }
                    }
                }
            }
		}
		return pageName;
	}
	
	//将路径中的参数解析出来
	public static String parsePageSeq(String urlWithoutProtocal) {
		String pageSeq = null;
		if (!TextUtils.isEmpty(urlWithoutProtocal)) {
			String urlWithoutData = deleteParamData(urlWithoutProtocal);
			String[] list = urlWithoutData == null ? null : urlWithoutData.split("//");
				if (list != null && list.length > 1 ) {
					String url2 = list[1];
					if (url2 != null) {
						String[] urlArr = url2.split("/");
						if(urlArr != null && urlArr.length > 2) {
							String path = urlArr[2];
							if (path != null) {
								pageSeq = path;
							}
						}
					}
				}
		}
		return pageSeq;
	}
	
	/**
	 * Only the text between the first and second "?" is read. Pairs are split on "&", and each
	 * must split on "=" into exactly two parts, so "flag" and "a=1=2" are dropped. Values are not
	 * URL-decoded, a repeated key keeps its last value, and null is returned rather than an empty
	 * map when no pair survives.
	 */
	public static Map<String, String> parseParam(String url) {
		Map<String, String> map = null;
		boolean isContainParamData = false;
		if (!TextUtils.isEmpty(url)) {
			isContainParamData = url.contains("?");
			if (isContainParamData) {
				String[] list = url.split("[?]");
				if (list != null && list.length > 1) {
					String paramStr = list[1];
					if (paramStr != null) {
						String[] mapArr = paramStr.split("&");
          				if (mapArr != null && mapArr.length >= 1) {
          					Map<String,String> mapList = new HashMap<String, String>();
          					for (String mapArry : mapArr) {
          						String[] entryArr = mapArry.split("=");
          						if (entryArr != null && entryArr.length == 2) {
          							mapList.put(entryArr[0], entryArr[1]);
          						}
                            }
          					if (mapList.size() > 0) {
          						map = mapList;
          					}
                        }
     
					}
				}
			}
		}
		return map;
	}
	


	
	/**
	 * 获取路由的内容
	 * eg: property://组件id/$属性名
	 * @param route 路由的值
	 * @return 路由对应的内容，不合法时返回null
	 */
	public static String getRoutePropertyPage(String route) {
		if (TextUtils.isEmpty(route)) {
			Logger.w(TAG, "route的值为空");
			return null;
		}
		String tmpRoute = route.trim();
		// The prefix checks use the untrimmed route, so any value not starting with "property:" is
		// passed through unchanged, and "property:" without the two slashes is rejected.
		if (!route.startsWith("property:")) {
			return route;
		} else if (!route.startsWith("property://")) {
			Logger.w(TAG, "route的property必须以property://打头");
			return null;
		}
		int index = tmpRoute.indexOf("property://");
		
		String routePropery = tmpRoute.substring(index);
		routePropery = routePropery.substring("property://".length());
		if (TextUtils.isEmpty(routePropery)) {
			Logger.w(TAG, "route的property值为空");
			return null;
		}
		// The last "/" separates the component id from the property part, so the id may itself
		// contain "/"; a missing slash or one at position 0 is rejected.
		int flagIndex = routePropery.lastIndexOf("/");
		if (flagIndex <= 0) {
			Logger.w(TAG, "route的property值不符合规范");
			return null;
		}
		String pluginName = routePropery.substring(0, flagIndex);
		IConfigBean config = AppFactory.instance().getConfigManager().getComponentConfigBean(pluginName);
		if (config == null) {
			Logger.w(TAG, "route的property找不到对应组件");
			return null;
		}
		// The property part keeps its leading "/", e.g. "/$title", so the "$" is searched after
		// it.
		String propertyKey = routePropery.substring(flagIndex, routePropery.length());
		if (TextUtils.isEmpty(propertyKey)) {
			Logger.w(TAG, "route的property的属性名为空");
			return null;
		}
		flagIndex = propertyKey.indexOf("$");
		if (flagIndex < 0 || flagIndex > propertyKey.length() -1) {
			Logger.w(TAG, "route的property的属性不符合规范");
			return null;
		}
		// Everything after the first "$" is the property name, "title" in the example, read from
		// the component config with a null default.
		propertyKey = propertyKey.substring(flagIndex + 1);
		if (TextUtils.isEmpty(propertyKey)) {
			Logger.w(TAG, "route的property的属性不符合规范");
			return null;
		}
		return config.getProperty(propertyKey, null);
	}
	
	/**
	 * 用正则方式把路由json解析成map
	 * @param jsonString 路由json
	 * @return 解析出的map
	 */
	public static Map<String, String> parseJsonToMapByRegular(String jsonString) {
		if (jsonString == null || jsonString.trim().length() < 0) {
			return null;
		}
		String[] jsonArr =  jsonString.replace("{", "").replace("}", "").replace("\r\n", "").trim().split(",");
		Map<String, String> mapList = new HashMap<String, String>();
		if (jsonArr != null && jsonArr.length > 0) {
			for (int i = 0; i < jsonArr.length; i++) {
				String[] entryArr = jsonArr[i].split("\"\\s*:\\s*\"");
				if (entryArr != null && entryArr.length == 2) {
					if (entryArr[0] == null || entryArr[1] == null) {
						Logger.i("parseJsonToMapByRegular", "解析路由发现 key或者value为空" + jsonArr[i]);
						continue;
					}
					// Remaining quotes are removed and the text trimmed, which also drops any lone
					// newline; a repeated key overwrites the earlier one in the map.
					String key = entryArr[0].replace("\"", "");
					String value = entryArr[1].replace("\"", "");
					mapList.put(key.trim(), value.trim());
				} else {
					// Entries that do not split into exactly two parts are logged and skipped;
					// input without valid entries gives an empty map, while null input gives null.
					Logger.i("parseJsonToMapByRegular", "解析路由发现格式非法   " + jsonArr[i]);
				}
            }
		}
		return mapList;
	}
	
	
	public static Map<String, String>  parseRoutes(Context context, String routeFileName) {
		if (context == null || routeFileName == null || routeFileName.trim().length() < 0) {
			return null;
		}
		// The text returned by JsonFileUtils is parsed directly; null text makes this method
		// return null.
		String routeData = JsonFileUtils.getJosnFromFile(context, routeFileName);
		return parseJsonToMapByRegular(routeData);
	}
	
	public static Map<String, RouteBean>  parseRouteToRouteBean(Context context, String routeFileName) {
		long beginTime = System.currentTimeMillis();
		if (context == null || routeFileName == null || routeFileName.trim().length() < 0) {
			return null;
		}
		
		Map<String, String> mapValue = parseJsonToMapByRegular(JsonFileUtils.getJosnFromFile(context, routeFileName));
		
		if (mapValue != null && mapValue.size() > 0) {
			Set<String> mapKey = mapValue.keySet();
			Map<String, RouteBean> mapRtList = new HashMap<String, RouteBean>();
			for (String key : mapKey) {
				String urlKey = parseUrlWithoutSeqParam(key);
				if (urlKey != null) {
					if (mapRtList.containsKey(urlKey)) {
						Logger.w(TAG, "当前key 已经有路由信息，这边重复 " + key);
					} 
					
					if (key == null || mapValue.get(key) == null) {
						Logger.w(TAG, "key 或者对应的值是 null key " + key + " mapValue.get(key) " + mapValue.get(key));
					} else {
						// The RouteBean keeps the full trimmed source, because goPageRoute later
						// reads its sequence and parameters as defaults.
						mapRtList.put(urlKey, new RouteBean(key.trim(), mapValue.get(key).trim()));
					}
					
				} else {
					Logger.i(TAG, "parseRouteToRouteBean parseUrlWithoutSeqParam find key is null " + "原始的值是 " + key);
				}
             
			}
			Logger.i(TAG, "parseRouteToRouteBean 耗时 " + (System.currentTimeMillis()- beginTime) + "ms");
			return mapRtList;
		}
		Logger.i(TAG, "parseRouteToRouteBean 耗时 " + (System.currentTimeMillis()- beginTime) + "ms");
		   
		return null;
	}
	
	/**
	 * 判断configuration是否有变化。如果语言发生了变化则退出程序，重新启动
	 * @param configuration configuration
	 */
	public static void configurationLocalChange(Configuration configuration) {
		LogHandler.w(TAG, "configurationLocalChange-------------begin---------------------");
		// Calls made before AppFactory has finished initialising are ignored.
		if (configuration == null) {
			return;
		}
		if (!AppFactory.instance().isInited()) {
			LogHandler.w(TAG, "还没有初始化完成就不相应语言切换功能，有些手机一开机也会调用----------------------------------");
			return;
		}
		String oldLanguage = AppFactory.instance().getLang();
		String oldCountry = AppFactory.instance().getCountry();
		// Language is compared first and country only when language is unchanged; the new value is
		// stored before the process is killed. When no language has been stored, no change is
		// acted on at all.
		if (oldLanguage != null) {
			if (!oldLanguage.equals(configuration.locale.getLanguage())) {
				AppFactory.instance().setLang(configuration.locale.getLanguage());
				LogHandler.w(TAG, "切换语言需要关闭程序，并重新初始化----------------------------------");
				doExitApplication();
			} else if (oldCountry != null && !oldCountry.equals(configuration.locale.getCountry())) {
				AppFactory.instance().setCountry(configuration.locale.getCountry());
				LogHandler.w(TAG, "切换语言需要关闭程序，并重新初始化----------------------------------");
				doExitApplication();
			}
		}
	}
	
	
	/**
	 * Components are destroyed before the process is killed. If onDestroy throws, the kill steps
	 * are skipped, the error is only logged and the app keeps running.
	 */
	public static void doExitApplication() {
		try {
			LogHandler.i(TAG, "开始，执行退出语句--------------------------------");
			AppFactory.instance().onDestroy();
			LogHandler.i(TAG, "所有组件销毁结束，执行退出语句--------------------------------");
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		} catch (Exception e) {
			LogHandler.e(TAG, "当前退出出现异常，不影响使用" + e.getMessage());
		}
	}
	
	
	
	public static String getPageRoute(String src, Map<String, RouteBean> routeBeanList) {
		if (src == null || src.trim().length() == 0) {
			return null;
		}		
		String srcUrl = src.trim();
		if (routeBeanList == null || routeBeanList.size() == 0) {
			return null;
		}
		
		String keyUrl = ProtocolUtils.parseUrlWithoutSeqParam(srcUrl);
		RouteBean bean = routeBeanList.get(keyUrl);
		if (bean == null) {
			return null;
		}
		
		String  rtUrl = bean.getDestinationUrl();
		if (rtUrl == null || rtUrl.trim().length() == 0) {
			Logger.i(TAG, "goPageRoute 目标路由是空，key是 " + keyUrl);
			return null;
		}
		String rtPropery = ProtocolUtils.getRoutePropertyPage(rtUrl);
		if (rtPropery == null || rtPropery.trim().length() == 0) {
			Logger.i(TAG, "goPageRoute 目标路由是空，key是 " + keyUrl);
			return null;			
		}
		return rtPropery;
	}
	
	public static String getPerInfo(String eventName, String id, boolean isStart) {
		// Same record with an empty extendInfo.
		return getPerInfo(eventName, id, isStart, "");
	}
	
	public static String getPerInfo(String eventName, String id, boolean isStart, String extendInfo) {
		// Builds the JSON text by hand: all five fields are written as quoted strings, including
		// the boolean and the current time in milliseconds, and arguments are inserted as they
		// are.
		return "{\n\"eventName\":\"" + eventName + "\",\n\"id\":\"" + id + "\",\n\"isStart\":\"" + isStart
				+ "\",\n\"timeMillis\":\"" + System.currentTimeMillis() + "\",\n\"extendInfo\":\"" + extendInfo + "\"\n}";
	}
	
	/**
	 * 获取本地语言
	 */
	public static String getLocalConfig() {
		// A strategy injected into AppFactory takes precedence; otherwise the language comes from
		// the client resource utilities.
		IGetAsertsStrategy iStrategy = AppFactory.instance().getIGetAsertsStrategy();
		String asertsName = null;
		if (iStrategy != null) {
			Logger.w(TAG, "使用其它方注入的策略，读取aserts 前缀文件夹名称-----------");
			asertsName =  iStrategy.getLocalConfig();
		} else {
			asertsName = ClientResourceUtils.getAppMafAcceptLanguage();
		}
		
		return asertsName;
	}
	
	/**
	 * 根据路由表转换页面地址
	 * @param src 原始地址
	 * @param routeBeanList 路由表
	 * @return 路由后的页面地址
	 */
	public static PageUri goPageRoute(String src, Map<String, RouteBean> routeBeanList) {
		
		if (src == null || src.trim().length() == 0) {
			return null;
		}
		
		String srcUrl = src.trim();
		long beginTime = System.currentTimeMillis();
		// A null result means no usable route, and control falls through to returning a PageUri of
		// the untouched source.
		String url = getPageRoute(srcUrl, routeBeanList);
		if (url != null && url.trim().length() != 0) {
			String keyUrl = ProtocolUtils.parseUrlWithoutSeqParam(srcUrl);
			// Cannot be null here, because getPageRoute has just found a bean under the same key.
			RouteBean bean = routeBeanList.get(keyUrl);
			url = url.trim();
			
		
			
			//下面是路由
			StringBuilder rtStBulder = new StringBuilder();			
			// The destination reduced to protocol, plugin and page, onto which a sequence and
			// parameters are added again.
			String rtUrlNoSeq = ProtocolUtils.parseUrlWithoutSeqParam(url.trim());			
			String rtBeanSeq = null;
			String srcSeq = ProtocolUtils.parsePageSeq(srcUrl);
			String rtSeq = ProtocolUtils.parsePageSeq(url);
			String kUrlSeq = ProtocolUtils.parsePageSeq(bean.getSourceUrl());
			// Sequence precedence: the request's own sequence, then the destination's, then the
			// one in the table entry's source URL.
			if (srcSeq != null && srcSeq.trim().length() != 0) {
				rtBeanSeq = srcSeq;
			} else {
				rtBeanSeq = rtSeq;
			}
			
			if (rtBeanSeq == null || rtBeanSeq.trim().length() == 0) {
				rtBeanSeq = kUrlSeq;
			} 
			Map<String, String> srcMapData = ProtocolUtils.parseParam(srcUrl);  
			Map<String, String> rtMapData = ProtocolUtils.parseParam(url);
		    Map<String, String> kUrlMapData = ProtocolUtils.parseParam(bean.getSourceUrl());
		    rtStBulder.append(rtUrlNoSeq);

		    // A trailing "/" on the base means the sequence is appended directly; with no sequence
		    // that slash is removed.
		    boolean isUrlContain = rtUrlNoSeq.endsWith("/");
		    if (rtBeanSeq != null && rtBeanSeq.trim().length() > 0) {
		    	if (isUrlContain) {
		    		rtStBulder.append(rtBeanSeq);
		    	} else {
		    		rtStBulder.append("/" + rtBeanSeq);
		    	}
		    	
		    } else if (isUrlContain) {
		    	//如果最后一个字母是/,则删除
				rtStBulder.deleteCharAt(rtStBulder.length()-1);
		    }
		    Map<String, String> rtUrlData = new HashMap<String, String>();
		    
		    
		    //顺序是源url参数为最高 其次是路由url，第二源url对应的key的参数
		    if (kUrlMapData != null && kUrlMapData.size() > 0) {
		    	Set<String> listSet = kUrlMapData.keySet();
		    	for (String key : listSet) {
		    		rtUrlData.put(key, kUrlMapData.get(key));
	     		}
		    }
		    if (rtMapData != null && rtMapData.size() > 0) {
		    	Set<String> listSet = rtMapData.keySet();
		    	for (String key : listSet) {
		    		rtUrlData.put(key, rtMapData.get(key));
	     		}
		    }
		    
		    if (srcMapData != null && srcMapData.size() > 0) {
		    	Set<String> listSet = srcMapData.keySet();
		    	for (String key : listSet) {
		    		rtUrlData.put(key, srcMapData.get(key));
	     		}
		    }
				
			if (rtUrlData != null && rtUrlData.size() > 0) {
				rtStBulder.append("?");
				Set<String> listSet = rtUrlData.keySet();
				for (String key : listSet) {
					
					// Keys and values are written as they were parsed, with no encoding; the final
					// "&" is removed below.
					rtStBulder.append(key+"="+rtUrlData.get(key)+"&");
				}
				if (rtStBulder.toString().endsWith("&")) {
					//如果最后一个字母是&就删除掉
					rtStBulder.deleteCharAt(rtStBulder.length()-1);
				}				
			
			}
			url = rtStBulder.toString().trim();
			Logger.i(TAG, "goPageRoute 耗时 " + (System.currentTimeMillis()- beginTime) + "ms" + 
					" 输入url= " + srcUrl  + " 路由以后的url= " + url);
			PageUri rtPageUri = new PageUri(url);
			//路由后的地址非法则使用原始地址
            if (!rtPageUri.isValid()) {
                Logger.i(TAG, "goPageRoute 路由以后的地址非法 使用原始的地址 route " + rtPageUri.getPageUrl());
                // The fallback keeps the caller's original page whenever PageUri reports the
                // rewritten address as invalid.
                rtPageUri = new PageUri(srcUrl);
            }       
			return rtPageUri;
		} 
		
		//没有找到路由
		Logger.i(TAG, "goPageRoute 目标路由是空，url =  " + srcUrl);
		PageUri rtPageUri = new PageUri(srcUrl);
		return rtPageUri;		
	}
	
	
	/**
	 * Keeps the text before the first dot, so "a.b.png" gives "a" and ".png" gives null. A name
	 * made only of dots splits into an empty array and is returned unchanged.
	 */
	public static String deleteFileType(String fileName) {
		if (fileName == null || fileName.trim().length() == 0) {
			return null;
		}
		String[] fileNameList = fileName.split("\\.");
		if (fileNameList == null || fileNameList.length == 0) {
			return fileName;
		}
		String realFileName = fileNameList[0];
		if (realFileName == null || realFileName.trim().length() == 0) {
			return null;
		}
		return realFileName;
	}

	
	/**
	 * Maps an asset-style name to a drawable id, e.g. "images/icon_back.png" becomes "icon_back".
	 * replaceFirst treats "images/" as a pattern and removes its first match anywhere in the name,
	 * not only as a prefix. Returns 0 for a null context or an empty name; getIdentifier also
	 * gives 0 when the name is not found.
	 */
	public static int getDrawableId(Context context, String resName) {
        String realName = null;
	    if (resName != null) {
	        realName = resName.trim();
        }
	    realName = deleteFileType(realName == null ? null : realName.replaceFirst("images/", ""));
        if (context == null || TextUtils.isEmpty(realName)) {
            return 0;
        }
        
        // Only positive cached ids are returned, so cached misses fall through to another
        // getIdentifier call.
        Integer idint = idMap.get(realName);
        if (idint != null && idint > 0) {
        	return idint.intValue();
        }
        
        Resources resources = context.getResources();
		if (resources != null) {
		    idint = Integer.valueOf(resources.getIdentifier(realName, "drawable", context.getPackageName()));
		    idMap.put(realName, idint);
		    return idint.intValue();
        }
		return 0;
	}
	
	public static String getErrorMessage(boolean result, String message) {
		// Hand-built JSON: result is written as a bare boolean, and message is placed inside
		// quotes as it is, so it must not contain quotes or backslashes for the text to stay valid
		// JSON.
		return "{\"result\":" + result + ",\"message\":\"" + message + "\"}";
	}
	
	public static String getSuccessMessage(String handleName, JSONArray jsonData) {
		// jsonData must be non-null; handleName is used as a key as it is, with no escaping.
		return "{\"" + handleName + "\":" + jsonData.toString() + "}";
	}

	
	public static String getSuccessMessage(boolean result) {
		return  "{\"result\":" + result +"}";
	}
	
	public static String getSuccessMessage(boolean result, String key, String message) {
		
		// JSONObject escapes key and message; if put throws, the trace is printed and whatever was
		// already added is still returned.
		JSONObject  jsonObject = new JSONObject();
		try {
			jsonObject.put("result", result);
			jsonObject.put(key, message);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}
	
	
	public static String getSuccessMessage(boolean result, String key, boolean message) {
		
		
		// Same as the string variant, but the value is stored as a JSON boolean.
		JSONObject  jsonObject = new JSONObject();
		try {
			jsonObject.put("result", result);
			jsonObject.put(key, message);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}
	
	
	public static void startStrictMode(Context context) {
		// The context must be non-null. StrictMode is turned on only when the option
		// "open_strictmode" holds a Boolean true, the app is debuggable and the SDK is at least 9;
		// the thread policy logs and shows a dialog, the VM policy logs and writes to the drop
		// box.
		int flags = context.getApplicationInfo().flags;
		Object object = AppFactory.instance().getOption("open_strictmode");
		boolean openStrickMode = false;
		boolean isStrictMode = false;
		if (object != null && object instanceof Boolean) {
			openStrickMode = Boolean.valueOf(object.toString()).booleanValue(); 
        }

        if (openStrickMode) {
			if ((flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
				 //判断当前SDK版本是否大于或等于9
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
					StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectAll()
							.penaltyLog().penaltyDialog()
							.build());

					StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectAll()
							.penaltyLog().penaltyDropBox().build());
					isStrictMode = true;
				}
			}
		}
		Logger.i(TAG, "------------------是否启用严格模式------------StrictMode-------------" + isStrictMode);

	}
	
	/**
	 * 日志配置 为true时级别是Level.INFO，为false时级别是Level.ALL
	 * @param isAllLevel 为true时使用Level.INFO
	 */
	public static void setLogConfig(boolean isAllLevel) {		
		// The flag is inverted relative to its name: true gives the quieter INFO level and false
		// gives ALL.
		if (isAllLevel) {
			ConfigureLog4J.getInstance().setRootLevel(Level.INFO);
		} else {
			ConfigureLog4J.getInstance().setRootLevel(Level.ALL);
		}
		
		ConfigureLog4J.getInstance().setUseFileAppender(true);
		ConfigureLog4J.getInstance().setUseLogCatAppender(true);
		// configure is called only after the level and both appender flags have been set.
		ConfigureLog4J.getInstance().configure();
	}
	
	/**
	 * 
	 * 获取根据协议key，获取ENV_TYPE
	 * @param env_key 协议key 比如1：DEV,2：TEST
	 * @return env_key不合法都会返回ENV_TYPE.UNKNOWN 不出错
	 */
	public static ENV_TYPE getEnvByKey(int env_key) {
		// Only codes 1, 2, 5 to 10 and 16 are mapped; 3, 4, 11 to 15 and every other value give
		// UNKNOWN.
		ENV_TYPE et = ENV_TYPE.UNKNOWN;
		switch (env_key)  {
		case 1:
			et = ENV_TYPE.DEV;
			break;
		case 2:
			et = ENV_TYPE.TEST;
			break;
		case 5:
			et = ENV_TYPE.PRE_FORMAL;
			break;
		case 6:
			et = ENV_TYPE.PRESSUER_TEST;
			break;
		case 7:
			et = ENV_TYPE.INTEGRATION;
			break;
		case 8:
			et = ENV_TYPE.FORMAL;
			break;
		case 9:
			et = ENV_TYPE.FORMAL_B;
			break;	
			
		case 10:
			et = ENV_TYPE.AWS;
			break;	
		
		case 16:
			et = ENV_TYPE.PARTY_HOME;
			break;
		default:
			et = ENV_TYPE.UNKNOWN;
			break;
		}
		
		return et;
	}
	
	
	/**
	 * 获取组件id
	 * @param namepace 组件包路径
	 * @param coompPlugin 组件插件名称
	 */
	public static String getComId(String namepace, String coompPlugin) {
		// Both arguments must be non-null; ("com.x", "im") gives "com.x.im".
		return namepace.trim() + "." + coompPlugin.trim();
	}
	
	public static String getConfigPrePath(Context context, String lang) {
		String path = null;
		// "zh-CN" is accepted without checking the assets. Another language is used only when
		// assets/app_factory has an entry with exactly that name, e.g. "en" gives
		// "app_factory/en". Every other case, including a null context or a listing error, falls
		// back to the zh-CN folder.
		if ("zh-CN".equals(lang)) {
			path = getAssertAppFactoryRoot() + "zh-CN";
		} else if (!TextUtils.isEmpty(lang)) {
			try {
				if (context != null) {
					String[] configFiles = context.getAssets().list("app_factory");
					if (configFiles != null && configFiles.length > 0) {
						for (String filePath : configFiles) {
							if (filePath != null && filePath.equals(lang)) {
								path = getAssertAppFactoryRoot() + lang;
								return path;
							}
						}
					}
				} else {
					LogHandler.w(TAG, "getConfigPrePath find context is null ");
				}
			} catch (Exception e) {
				LogHandler.e(TAG, "list assets app_factory 出错" + e.getMessage());
			}
		}
		if (path == null) {
			path = getAssertAppFactoryRoot() + "zh-CN";
		}

		return path;
	}
	
	
	public static boolean isConfigValid(Context context, String lang) {
		// Same exact-name test against assets/app_factory as getConfigPrePath, but "zh-CN" gets no
		// special treatment and must exist like any other language.
		if (context == null || TextUtils.isEmpty(lang)) {
			return false;
		}
		try {
			String configFiles[] = context.getAssets().list("app_factory");

			if (configFiles != null && configFiles.length > 0) {
                for (String filePath : configFiles) {
					if (filePath != null && filePath.equals(lang)) {
						return true;
					}
                }

			}
    	} catch (IOException e) {
			e.printStackTrace();
			LogHandler.e(TAG, "list assets app_factory 出错" + e.getMessage());
		}
		return false;
	}
	
	public static String getAssertAppFactoryRoot() {
		return "app_factory" + File.separator;
	}
	
	
	public static String getDataDir(Context context, String componentName) {
		String appDirPath = AppFactory.instance().getAppRootSdCardDir(context);
        if (appDirPath == null) {
            return null;
        }

        // Layout is <app root>/app_factory/data/ plus an optional component folder; a null root
        // gives null.
        String dataDir = appDirPath + File.separator
	            + "app_factory" + File.separator
	            + "data" + File.separator;
	    if (componentName != null && componentName.trim().length() != 0) {
            dataDir += componentName + File.separator;
	    }
	    File file = new File(dataDir);
		boolean result = true;
		if (!file.exists()) {
			//如果文件夹不存在就创建一个
			result =  file.mkdirs();
		}		    
		// The directory is created when missing, and null is returned if mkdirs fails. getPath
		// drops the trailing separator added above.
		return result ? file.getPath().toString() : null;  
	}
	

	/**
	 * 判断参数中是否要求等待完成
	 * @param parameterMap 参数
	 * @return 是否等待完成
	 */
	public static boolean isWaitDown(MapScriptable parameterMap) {
		if (parameterMap != null) {
            // Only a real Boolean counts; a string such as "true" or a missing key yields false.
            Object objectWaitDown = parameterMap.get("__wait_done");
			if (objectWaitDown != null && objectWaitDown instanceof Boolean) {
				boolean waitDown = ((Boolean) objectWaitDown).booleanValue();
				return waitDown;
			}
		}		
		return false;
	}

	/**
	 * Form encoding, so "a b" becomes "a+b"; null or empty input and encoding failures return the
	 * input unchanged.
	 */
	public static String URLEncoder(String s) {
		String reString = s;
		if (!TextUtils.isEmpty(s)) {
			try {
				reString = URLEncoder.encode(s, "utf-8");
			} catch (UnsupportedEncodingException e) {
				Logger.w(TAG, "编码出现异常 " + s + e.getMessage());
			}
		}		
		return reString;
	}
	public static String UriEncode(String s) {
		if (!TextUtils.isEmpty(s)) {
			// Uri.encode uses percent escapes, so "a b" becomes "a%20b", unlike URLEncoder above.
			return   Uri.encode(s);
		}		
		return s;
	}
	
	public static String UriDecode(String s) {
		if (!TextUtils.isEmpty(s)) {
			// Uri.decode does not turn "+" into a space, whereas URLDecoder below does.
			return  Uri.decode(s);
		}		
		return s;
	}
    /**
     * Decodes form-encoded UTF-8 text; null or empty input and decoding failures return the input
     * unchanged.
     */
    public static String URLDecoder(String s) {
    	String reString = s;
		if (!TextUtils.isEmpty(s)) {
			try {
				reString = URLDecoder.decode(s, "utf-8");
			} catch (UnsupportedEncodingException e) {
				Logger.w(TAG, "解码出现异常 " + s + e.getMessage());
			}
		}		
		return reString;
	}
	
	public static void addClientErrorHandler() {
		// Registers a handler that only acts on status 409 whose extra error code is
		// "MAF/CLIENT_NOT_MATCH"; every other error passes through with the same return value of
		// 0.
		SecurityDelegate.getInstance().addErrorHandler(new ErrorHandler() {
			{
				// Never runs; only keeps a reference to Hack, as in the constructor and in the
				// other anonymous classes below.
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public int handle(IRequestDelegate iRequestDelegate, ResourceException e) {
				if (e != null) {
					Status status = e.getStatus();
					if (status != null && 409 == status.getCode()) {
						Logger.w(TAG, "发现不兼容的服务端接口, code = 409");

						ExtraErrorInfo extraErrorInfo = e.getExtraErrorInfo();
						if (extraErrorInfo != null) {
							String code = extraErrorInfo.getCode();
							Log.i(TAG, "code = "+code);
							if ("MAF/CLIENT_NOT_MATCH".equals(code)) {
								// 版本不兼容，弹窗提示
								final String message = extraErrorInfo.getMessage();
								Log.i(TAG, "message = "+message);
								Log.i(TAG, "request_id = "+extraErrorInfo.getID());
								Log.i(TAG, "host_id = "+extraErrorInfo.getHost());
								Log.i(TAG, "server_time = "+extraErrorInfo.getServerTime());
								int force = 0;
								if (extraErrorInfo.getExInfo("force_update") != null) {
									try {
										// A force_update value that is not an Integer makes the
										// cast throw; the exception is caught and force stays 0,
										// so the update is treated as optional.
										force = (Integer) extraErrorInfo.getExInfo("force_update");
									} catch (Exception e1) {
										e1.printStackTrace();
									}
								}
								Log.i(TAG, "force_update = "+force);
								
								final boolean isForceUpdate = force == 1;
								
								// The dialog needs an Activity context; without one the mismatch
								// is only logged.
								final Context context = AppFactory.instance().getCurrentActivityContext();
								if (context != null && context instanceof Activity) {
									// The dialog is built inside a Runnable posted to the app's UI
									// handler, so it runs on that handler's thread instead of in
									// this callback.
									AppFactory.instance().getUiHandler().post(new Runnable() {
										{
											if (Boolean.FALSE) {
												System.out.println(Hack.class);
											}
										}
										
										@Override
										public void run() {
											new AlertDialog.Builder(context).setPositiveButton(
													android.R.string.ok, new DialogInterface.OnClickListener() {
														{
															if (Boolean.FALSE) {
																System.out.println(Hack.class);
															}
														}

														@Override
														public void onClick(DialogInterface dialog, int which) {
															dialog.dismiss();
															// Only a forced update (force_update == 1) exits the
															// app after OK; otherwise the dialog just closes.
															if (isForceUpdate) {
																Log.i(TAG, "强制升级，退出应用");
																ProtocolUtils.doExitApplication();
															}
														}
													}).setMessage(message).create().show();
										}
									});
								} else {
									Log.w(TAG, "cannot show dialog when client not match, current context may be null or not instance of Activity");
								}
								
								
							}
						} else {
							Log.w(TAG, "ExtraErrorInfo is null");
						}
						
					}
				}
				return 0;
			}
		});
	}
	
	public static boolean changeLogLevel(Context context, String url) {
		// url must be non-null; the constants are matched as substrings anywhere in it. LOG_ALL
		// enables Level.ALL and LOG_DEFAULT restores INFO, each confirmed with a toast, and true
		// tells the caller the URL was consumed here.
		if (url.contains(LOG_ALL)) {
			ProtocolUtils.setLogConfig(false);
			Toast.makeText(context, R.string.appfactory_log_level_all, Toast.LENGTH_LONG).show();
			return true;
		} else if (url.contains(LOG_DEFAULT)) {
			ProtocolUtils.setLogConfig(true);
			Toast.makeText(context, R.string.appfactory_log_level_info, Toast.LENGTH_LONG).show();
			return true;
		}
		return false;
	}
	/**
	 * Marker addresses recognised by changeLogLevel; they are never loaded as pages.
	 */
	public static final String LOG_DEFAULT = "http://appfactory.dev.default";
	public static final String LOG_ALL = "http://appfactory.dev.all";

}
