/*
 * Downloads a file with a single HTTP(S) request and no failover. getStream expands a leading
 * ${ContentDownSSLUrl} placeholder from GlobalHttpConfig and calls the inherited
 * getStreamFromNetwork. On failure it reports the error through LogUtil.sendErrorLog with the
 * session UUID and holds the exception until the end, where it is thrown if no stream was
 * obtained.
 */
package com.nd.smartcan.content.download;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.utils.LogUtil;
import com.nd.smartcan.datatransfer.SelfException.SelfIOException;
import com.nd.smartcan.datatransfer.assist.ContentLengthInputStream;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;
import java.util.UUID;

public class SSLPlatFormFileDownLoader extends PlatFormSelfBaseFileDownLoader {

	private static final String TAG = SSLPlatFormFileDownLoader.class.getSimpleName();
	private Context mContext;
	boolean isSSLHost = false;
	UUID session;
	public static final String SUCCESS = "success";
	public static final String FAILURE = "failure";
	
	public SSLPlatFormFileDownLoader() {
		// The body never executes because Boolean.FALSE unboxes to false.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public SSLPlatFormFileDownLoader(Context context, UUID uuid){
		super();
		mContext = context;
		session = uuid;
		isSSLHost = false;
	}
	
	public SSLPlatFormFileDownLoader(Context context, UUID uuid,boolean isSSLHost){
		super();
		mContext = context;
		session = uuid;
		this.isSSLHost = isSSLHost;
	}
	
	@Override
	public ContentLengthInputStream getStream(String uri, Object extra, Map<String, Object> header) throws IOException 
	{
		String url = uri;
		// Thrown as is when uri is null or empty, since no request is made in that case.
		IOException exception = new IOException("SSLPlatFormFileDownLoader Exception");
		
		ContentLengthInputStream result = null;
		
		if(!TextUtils.isEmpty(url)){
			Object downBaseUrl = GlobalHttpConfig.getArgument("ContentDownSSLUrl");
			Logger.e(TAG, "@@ getStream downBaseUrl:"+downBaseUrl);
			if(url.startsWith("${ContentDownSSLUrl}") &&  downBaseUrl != null && !TextUtils.isEmpty(downBaseUrl.toString())){
				url = url.replace("${ContentDownSSLUrl}", downBaseUrl.toString());
			}
			try {
				Logger.e(TAG, "@@ getStream realUrl:"+url);
				result = getStreamFromNetwork(url, extra, header);//获取到InputStream时返回，否则在最后抛出异常
			} catch (SelfIOException e) {
				Logger.e(TAG, "@@ getStream SelfIOException: url:"+url);
				exception = e;
				//404不记录日志，直接抛出
				if(e.getResponseCode()==HttpURLConnection.HTTP_NOT_FOUND){
					// Thrown immediately, so a 404 gets no error report; every other response
					// code, including 403, is reported first.
					throw e;
				}
				LogUtil.sendErrorLog(url, extra, header, null, 0, null, FAILURE, Log.getStackTraceString(exception), session);
			}catch (IOException e) {
				exception = e;
				LogUtil.sendErrorLog(url, extra, header, null, 0, null, FAILURE, Log.getStackTraceString(exception), session);
			} 
		}
		if(result == null ){//之前抛异常的地方只把 exception  赋值，最后在这抛
			throw exception;
		}
		return result;
	}
}
