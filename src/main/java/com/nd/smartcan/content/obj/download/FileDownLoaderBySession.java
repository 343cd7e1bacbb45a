/*
 * Opens a download stream for a URL after appending the session from IGetSession, swapping a
 * ${ContentDownBaseUrl} prefix for the configured download gateway and resolving the final
 * location through getLocation. When the resolved host is among CsBaseManager's download hosts,
 * each listed host is tried in turn until one returns a stream; otherwise the location is
 * requested once. Failures, and a summary of each failover round, go through sendErrorLog as
 * events built from device, app and request details. The last IOException is rethrown when no
 * stream was obtained.
 */
package com.nd.smartcan.content.obj.download;

import android.text.TextUtils;
import android.util.Log;

import com.nd.android.smartcan.datacollection.EventUtil;
import com.nd.smartcan.commons.util.helper.DateUtil;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.system.SystemInfoUtil;
import com.nd.smartcan.content.base.CsBaseManager;
import com.nd.smartcan.content.base.authorize.IGetSession;
import com.nd.smartcan.datatransfer.SelfException.SelfIOException;
import com.nd.smartcan.datatransfer.assist.ContentLengthInputStream;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.IOException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 文件下载器
 *
 */
public class FileDownLoaderBySession extends BaseFileDownLoader {

	private final static String TAG = FileDownLoaderBySession.class.getSimpleName();

    public static final String SUCCESS = "success";
    public static final String FAILURE = "failure";
    private static final SimpleDateFormat LOG_SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SSS");
    IGetSession iGetSession;

    public FileDownLoaderBySession(IGetSession iGetSession) {
        this.iGetSession = iGetSession;
	}

    /**
     * Builds one event map with device and app fields and the request URL, headers and body text.
     * Failover hosts and response headers are added only when non-null. The map is sent through
     * EventUtil under "appfactoryfile"; uid, service_name and elapsed_time are always sent empty.
     */
    public static void sendErrorLog(String request_url, Object requestPara,
                                    Map<String, Object> map,Map<String, String> response_header,int failover_times,List failover_hosts,String download_status,String error_info,UUID session) {
        Map<String, Object> dataSource = new HashMap<String, Object>();
        dataSource.put("time", DateUtil.getDateString(LOG_SDF));
        dataSource.put("ip",  Tools.getHostIp());
        dataSource.put("uid", "");

        dataSource.put("platform", SystemInfoUtil.getModel());
        dataSource.put("app_name", SystemInfoUtil.getAppName(AppContextUtils.getContext()));
        dataSource.put("app_version",SystemInfoUtil.getVersionCode(AppContextUtils.getContext()));
        dataSource.put("service_name", "");
        dataSource.put("elapsed_time", "");

        dataSource.put("deviceId", Tools.getPhoneIMEIorESN(AppContextUtils.getContext()));
        dataSource.put("network", SystemInfoUtil.getNetworkTypeName(AppContextUtils.getContext()));
        dataSource.put("session",session);
        dataSource.put("failover_times",failover_times);
        if(failover_hosts!=null) {
            dataSource.put("failover_hosts",failover_hosts);
        }
        dataSource.put("status",download_status);

        Map<String, Object> request = new HashMap<String, Object>();
        request.put("url", request_url);
        request.put("header", map);
        request.put("body", String.valueOf(requestPara));
        dataSource.put("request", request);

        if(response_header!=null) {
            dataSource.put("response", response_header);
        }

        dataSource.put("error",error_info);

        EventUtil.e(AppContextUtils.getContext(), "appfactoryfile",
                FileDownLoaderBySession.class.getSimpleName(), dataSource);
    }

	@Override
	public ContentLengthInputStream getStream(String remoteUrl, Object requestPara,
			Map<String, Object> configMap) throws IOException {

		ContentLengthInputStream retInputStream = null;

		//下载URL追加session参数
		List<String> failoverHosts = null ;
        UUID session = null ;
        // Placeholder thrown when no request was made at all, e.g. for an empty remoteUrl; each
        // failed attempt replaces it with its own exception.
        IOException ioExceptionKeep = new IOException(TAG + " Exception");
		if (iGetSession != null) {
			session = iGetSession.getSession() ;
			if (session != null) {
                if(!session.equals("")) {
                    // The session is joined with "&", so remoteUrl is expected to already carry a
                    // query string, e.g. "...?path=x" becomes "...?path=x&session=" followed by
                    // the UUID.
                    remoteUrl = remoteUrl + "&session=" + session;
                }
			}
		}

        Logger.e(TAG, "remoteUrl:" + remoteUrl);

		if (!TextUtils.isEmpty(remoteUrl)) {
			//是否替换下载网关
			Object  downBaseUrlObj = GlobalHttpConfig.getArgument("ContentDownBaseUrl");

			Logger.e(TAG, "downBaseUrl:" + downBaseUrlObj);
			String realUrl = remoteUrl;
			// The URL is rewritten only when it begins with the placeholder and the gateway
			// argument is set and non-empty; otherwise realUrl is the URL as given.
			if (remoteUrl.startsWith("${ContentDownBaseUrl}") && downBaseUrlObj != null && !TextUtils.isEmpty(downBaseUrlObj.toString())) {
				realUrl = remoteUrl.replace("${ContentDownBaseUrl}", downBaseUrlObj.toString());
			}
			
			Logger.e(TAG, "realUrl:" + realUrl);

			String locationUrl = getLocation(realUrl,requestPara, configMap);
			
			Logger.e(TAG, "locationUrl:" + locationUrl);			
			
			//记录高可用重试过的主机
			failoverHosts = new ArrayList<String>();
		    URL url = new URL(locationUrl);
			String currentHost = url.getHost();

	        // The host list is chosen by whether the URL carries a session parameter, checked
	        // case-insensitively.
	        List<String> failoverHostList = CsBaseManager.getDownloadHost(remoteUrl.toLowerCase().contains("&session="));
	        
	        // Failover applies only when the resolved host is itself in the list; otherwise one
	        // request is made, and its failure is logged with a failover count of 1.
	        if (failoverHostList == null || failoverHostList.isEmpty() || !failoverHostList.contains(currentHost)){
				//不开启高可用时去请求返回的URL
				try {
					retInputStream = getStreamFromNetwork(locationUrl,requestPara, configMap);
				} catch (SelfIOException e) {
					Logger.e(TAG, "SelfIOException:" + Log.getStackTraceString(e));
					sendErrorLog(realUrl,requestPara,configMap,null,1,null,FAILURE, Log.getStackTraceString(e),session);
					ioExceptionKeep = e;
				} catch (IOException e) {
					Logger.e(TAG, "IOException:" + Log.getStackTraceString(e));
					sendErrorLog(locationUrl,requestPara,configMap,null,1,null,FAILURE, Log.getStackTraceString(e),session);
					ioExceptionKeep = e;
				}
			} else {
				for(String failoverHost : failoverHostList) {
	        		//执行容错逻辑
	        		Logger.e(TAG, "Failover host:" + failoverHost);
                    failoverHosts.add(failoverHost);
                    String failoverLocationUrl = locationUrl;
		    		try {
						// Replaces every occurrence of the current host in the location, so a URL
						// on host A is requested on host B with the same path and query.
						String compareLocationUrl = locationUrl.replace(currentHost, failoverHost);
						failoverLocationUrl = compareLocationUrl;
						Logger.e(TAG, "Failover requestUrl:" + compareLocationUrl);
						//替换主机后重新请求
						retInputStream = getStreamFromNetwork(compareLocationUrl,requestPara, configMap);
						break ;
		    		} catch (SelfIOException e) {
						Logger.e(TAG, "Failover SelfIOException:" + Log.getStackTraceString(e));
		    			ioExceptionKeep = e;

                        // A 404 ends the loop without trying the remaining hosts; for other
                        // response codes the realUrl host is added to the tried list and a failure
                        // is logged before the next host.
                        if(e.getResponseCode()==404){
                            break;
                        }else {
                            if (retInputStream == null) {
                                failoverHosts.add(new URL(realUrl).getHost());
                                sendErrorLog(realUrl, requestPara, configMap, null, 0, null, FAILURE, Log.getStackTraceString(e), session);
                            }
                        }
		    		} catch (IOException e) {
						Logger.e(TAG, "Failover IOException:" + Log.getStackTraceString(e));
                        ioExceptionKeep = e;
                        // A plain IOException is logged with the number of hosts tried so far, and
                        // the loop moves on to the next host.
                        sendErrorLog(failoverLocationUrl,requestPara,configMap,null,failoverHosts.size(),null,FAILURE, Log.getStackTraceString(e),session);
					}
	        	}

                // One summary event lists the hosts tried and reports SUCCESS or FAILURE depending
                // on whether a stream was obtained; errors raised while logging are swallowed so
                // they cannot replace the download result.
                if (failoverHosts != null && failoverHosts.size()>0) {
                    if (retInputStream!= null) {
                        try {
                            sendErrorLog(realUrl, requestPara, configMap, null, failoverHosts.size(), failoverHosts, SUCCESS, "", session);
                        } catch (Exception e) {

                        }
                    }else{
                        try{
                            sendErrorLog(realUrl,requestPara,configMap,null,failoverHosts.size(),failoverHosts,FAILURE,"",session);
                        }catch (Exception e){

                        }
                    }
                }
	        }
		}
		
		// ioExceptionKeep holds the most recent failure, so callers see the last host's error
		// rather than the first.
		if (retInputStream == null) {
			throw ioExceptionKeep;
		}
		
		return retInputStream;
	}
}
