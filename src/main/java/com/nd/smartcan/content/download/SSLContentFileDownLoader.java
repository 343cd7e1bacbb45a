/*
 * Downloads a content file over HTTP(S) and, when the first request fails, retries against a list
 * of alternate hosts before giving up. getStream first expands a leading ${ContentDownSSLUrl}
 * placeholder from GlobalHttpConfig and tries that URL through the inherited getStreamFromNetwork.
 * It then walks CsManager's SSL host list, rewriting the URL's host for each try. Each failure is
 * reported through LogUtil.sendErrorLog tagged with the session UUID, and a summary report follows
 * when more than one host was recorded. The last caught exception is rethrown only if no stream
 * was obtained.
 */
package com.nd.smartcan.content.download;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.content.utils.LogUtil;
import com.nd.smartcan.datatransfer.SelfException.SelfIOException;
import com.nd.smartcan.datatransfer.assist.ContentLengthInputStream;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SSLContentFileDownLoader extends SelfBaseFileDownLoader {

	private static final String TAG = SSLContentFileDownLoader.class.getSimpleName();
	private Context mContext;
	/**
	 * Sent as the last argument of every LogUtil.sendErrorLog call made by getStream.
	 */
	UUID session;
	public static final String SUCCESS = "success";
	public static final String FAILURE = "failure";
	
	public SSLContentFileDownLoader() {
		// Boolean.FALSE unboxes to false, so this body never runs; it only leaves a reference to
		// Hack in the constructor.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public SSLContentFileDownLoader(Context context, UUID uuid){
		super();
		mContext = context;
		session = uuid;
	}
	
	@Override
	public ContentLengthInputStream getStream(String uri, Object extra, Map<String, Object> header) throws IOException 
	{
		String url = uri;
		IOException exception = new IOException("SSLContentFileDownLoader Exception");
		// Holds the primary host plus each candidate tried, in order and possibly with duplicates;
		// its size minus one is the count passed in the later reports.
		List<String> item = new ArrayList<>();  //存放失败的URL   
		
		ContentLengthInputStream result = null;
		
		if(!TextUtils.isEmpty(url)){
			Object downBaseUrl = GlobalHttpConfig.getArgument("ContentDownSSLUrl");
			Logger.e(TAG, "@@ getStream downBaseUrl:"+downBaseUrl);
			// Substitution happens only when the configured value is non-empty; otherwise the URL
			// is requested unchanged.
			if(url.startsWith("${ContentDownSSLUrl}") &&  downBaseUrl != null && !TextUtils.isEmpty(downBaseUrl.toString())){
				url = url.replace("${ContentDownSSLUrl}", downBaseUrl.toString());
			}
			try {
				Logger.e(TAG, "@@ getStream realUrl:"+url);
				result = getStreamFromNetwork(url, extra, header);//获取到InputStream时返回，否则执行下面故障倒换处理
			} catch (SelfIOException e) {
				Logger.e(TAG, "@@ getStream SelfIOException: url:"+url);
				//404/403不重试，直接抛出
				if(e.getResponseCode()==HttpURLConnection.HTTP_NOT_FOUND||e.getResponseCode()==HttpURLConnection.HTTP_FORBIDDEN){
					// Thrown before any report is sent, so these two codes produce no error log
					// and skip failover entirely.
					throw e;
				}
				item.add(new URL(url).getHost());//存放失败的URL   
				LogUtil.sendErrorLog(url, extra, header, null, 0, null, FAILURE, Log.getStackTraceString(e), session);
				exception = e;
			} catch(IOException e){
				exception = e;
				try {
					item.add(new URL(url).getHost());//存放失败的URL   
				} catch (IOException malformed) {
					// Falls back to the whole URL string when it cannot be parsed for a host.
					item.add(url);
				}
				LogUtil.sendErrorLog(url, extra, header, null, 0, null, FAILURE, Log.getStackTraceString(exception), session);
			} 
		}
	
	
		if(result == null){
			// Keeps the first-attempt URL, because url is overwritten for each candidate host
			// below.
			String realUrl = url;
		
			List<String> hosts = null;
        
			String baseUrl = "";//基础URL
			boolean isAuth = false;
			String tmp = uri.toLowerCase();
			// The check ignores case because tmp is lower-cased; its result selects which host
			// list CsManager returns.
			if(tmp.contains("&session=") ){//是否需要鉴权
				isAuth = true;
			}
			if(!uri.startsWith("${ContentDownSSLUrl}")){
				// Non-placeholder URLs are later rewritten by replacing every occurrence of this
				// host text in uri, e.g. a.example.com becomes b.example.com.
				baseUrl = new URL(uri).getHost();
			}
			
	    	hosts = CsManager.getDownloadSSLHost(isAuth);
	        if(hosts != null && !hosts.isEmpty()){
	        	for (String host : hosts){
	        		Logger.e(TAG, "@@ getStream Failover: host:"+host);
	        		item.add(host);
	        		try {
		        		if(uri.startsWith("${ContentDownSSLUrl}")){
		        			// Placeholder URLs take the converted host as their prefix instead of
		        			// the configured base URL.
		        			host = CsManager.toPreSSLHost(host);
		        			url = uri.replace("${ContentDownSSLUrl}", host);
		        		}else{//如果要从备选中获取直接替换下载地址，有备选区别于主线
		        			url = uri.replace(baseUrl, host);
		                }
	        			Logger.e(TAG, "@@ getStream Failover: requestUrl:"+url);
	        			result = getStreamFromNetwork(url, extra, header);
	        			break;	        			
	                } catch (SelfIOException e) {
	                	Logger.e(TAG, "@@ getStream Failover SelfIOException: url:"+url);
	                	exception = e;
	                	// Unlike the first attempt, only 404 stops failover here; a 403 from a
	                	// candidate moves on to the next host.
	                	if(e.getResponseCode()==HttpURLConnection.HTTP_NOT_FOUND){
	                		break;
	                	}else{
	               		    try {
	               		        // Re-adds the first attempt's host, not the candidate's, so item
	               		        // can list it several times.
	               		        item.add(new URL(realUrl).getHost());//存放失败的URL   
	               		    } catch (IOException malformed) {
	               		        item.add(realUrl);
	               		    }
	        				LogUtil.sendErrorLog(realUrl, extra, header, null, 0, null, FAILURE, Log.getStackTraceString(exception), session);
	                		continue;
	                	}
	                } catch (IOException e) {
	                	Logger.e(TAG, "@@ getStream Failover IOException: url:"+url);
	                	exception = e;
	        			// This report names the candidate url and passes the number of hosts
	        			// recorded so far minus one.
	        			LogUtil.sendErrorLog(url, extra, header, null, item.size() - 1, null, FAILURE, Log.getStackTraceString(exception), session);
	                	continue;
	                } 
	        	}
	        }
	        
			// Example: the primary fails with 500 and item is [p]; candidate h1 fails with 502,
			// giving [p, h1, p]; h2 succeeds, giving [p, h1, p, h2], so a SUCCESS summary is sent
			// with 3 and the list.
			if(item != null && item.size()>1){
				if(result !=null){
					 try {
							LogUtil.sendErrorLog(uri, extra, header, null, item.size()-1, item, SUCCESS, "", session);
					} catch (Exception e) {
							//忽略上报异常
					}
				}else{
					 try {
							LogUtil.sendErrorLog(uri, extra, header, null, item.size()-1, item, FAILURE, "", session);
					} catch (Exception e) {
							//忽略上报异常
					}
				}
			}
		
	
		}
		if(result == null ){//之前抛异常的地方只把 exception  赋值，最后在这抛
			throw exception;
		}
		return result;
	}
	
	

}
