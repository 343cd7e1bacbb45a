/*
 * Opens a download stream for a URL and, when the first attempt fails, retries on other hosts.
 * getStream first expands the ${ContentDownBaseUrl} placeholder from GlobalHttpConfig and calls
 * the inherited getStreamFromNetwork. A 404 or 403 is rethrown at once. Other IO failures are
 * recorded in failover_host and reported through LogUtil.sendErrorLog with the session UUID. It
 * then asks CsManager.getDownloadHost for candidate hosts and rewrites the URL for each in turn,
 * stopping at the first stream or at a 404. It returns that stream or throws the last captured
 * exception.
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

public class ContentFileDownLoader extends SelfBaseFileDownLoader
{
	private static final String TAG = ContentFileDownLoader.class.getSimpleName();
	private Context mContext;

	/****上传日志用到的常量*******************************************************************************************************************************/
	public static final String SUCCESS = "success";
	public static final String FAILURE = "failure";
	/**
	 * Passed to every LogUtil.sendErrorLog call made for this download.
	 */
	UUID session;// 作为一次下载

	public ContentFileDownLoader()
	{
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	public ContentFileDownLoader(Context context, UUID session)
	{
		mContext = context;
		this.session = session;
	}

	/**
	* 重写getStream方法，获取网络文件流失败时，调用其他host下载
	*/
	@Override
	public ContentLengthInputStream getStream(String imageUri, Object extra,
			Map<String, Object> header) throws IOException
	{
		ContentLengthInputStream streamFromNetwork = null;
		List<String> failover_host = new ArrayList<String>();
		// Replaced by each caught failure, so the exception thrown at the end is the most recent
		// one.
		IOException mIOException = new IOException("ContentFileDownLoader Exception");//保存异常
		String reallyUrl = null;
		
		//首先使用入参的url请求，请求失败后再使用替换host进行请求
		if (!TextUtils.isEmpty(imageUri))
		{
			Object downBaseUrl = GlobalHttpConfig
					.getArgument("ContentDownBaseUrl");
			Logger.e(TAG, "@@ getStream downBaseUrl:" + downBaseUrl);
			// The placeholder is expanded only when the configured base URL is non-empty;
			// otherwise the URL is requested as given.
			if (imageUri.startsWith("${ContentDownBaseUrl}") && downBaseUrl != null && !TextUtils.isEmpty(downBaseUrl.toString()))
			{
				reallyUrl = imageUri.replace("${ContentDownBaseUrl}",downBaseUrl.toString());
			}else
			{
				reallyUrl=imageUri;
			}
			
			try
			{
				Logger.e(TAG, "@@ getStream realUrl:" + reallyUrl);
				streamFromNetwork = getStreamFromNetwork(reallyUrl, extra, header);
			} catch(SelfIOException mSelfIOException)
			{
				Logger.e(TAG, "@@ getStream SelfIOException: url:" + reallyUrl);
				// A 404 or 403 is rethrown immediately, skipping both failover and error logging.
				if(mSelfIOException.getResponseCode()==HttpURLConnection.HTTP_NOT_FOUND || mSelfIOException.getResponseCode() ==HttpURLConnection.HTTP_FORBIDDEN)
				{
					throw mSelfIOException;
				}
				// Records the failed host, or the placeholder itself when it was never expanded,
				// because new URL cannot parse a placeholder URL.
				failover_host.add(reallyUrl.startsWith("${ContentDownBaseUrl}") ? "${ContentDownBaseUrl}" : new URL(reallyUrl).getHost());
				LogUtil.sendErrorLog(reallyUrl, extra, header, null, 0, null, FAILURE, Log.getStackTraceString(mSelfIOException), session);
				mIOException =mSelfIOException;
			}catch(IOException mIO)
			{
				mIOException=mIO;
				failover_host.add(reallyUrl.startsWith("${ContentDownBaseUrl}") ? "${ContentDownBaseUrl}" : new URL(reallyUrl).getHost());
				LogUtil.sendErrorLog(reallyUrl, extra, header, null, 0, null, FAILURE, Log.getStackTraceString(mIOException), session);
			}
		}

		// 再使用别的可用的host下载
		if (streamFromNetwork == null)
		{
			// Whether the URL carries a session query parameter selects which host list CsManager
			// returns.
			boolean isContainSession = imageUri.toLowerCase().contains("&session=");
			String replaceHost="";
			// Placeholder URLs have no real host to swap, so replaceHost stays empty and the
			// placeholder branch below is used instead.
			if (!imageUri.startsWith("${ContentDownBaseUrl}")) {
				URL mUrl = new URL(imageUri);
				replaceHost = mUrl.getHost();
			}
			List<String> multi_host = CsManager.getDownloadHost(isContainSession);
			if (multi_host != null && !multi_host.isEmpty())
			{
				// 至少存在一个可用的host
				for (String host : multi_host)
				{
					Logger.e(TAG, "@@ getStream Failover: host:" + host);
					SelfIOException mSelfIOException =null;
					failover_host.add(host);
					String requestUrl = imageUri;
					try
					{
						// Placeholder URLs receive the candidate host through CsManager.toPreHost;
						// other URLs have every occurrence of the original host string replaced,
						// e.g. hostA becomes hostB.
						if(imageUri.startsWith("${ContentDownBaseUrl}")){
							requestUrl = imageUri.replace("${ContentDownBaseUrl}", CsManager.toPreHost(host));
						}else{
							requestUrl = imageUri.replace(replaceHost, host);
						}
						Logger.e(TAG, "@@ getStream Failover: requestUrl:" + requestUrl);
						streamFromNetwork = getStreamFromNetwork(requestUrl, extra, header);
						break;
					}catch(SelfIOException mSelfException)
					{
						Logger.e(TAG, "@@ getStream Failover SelfIOException: url:" + requestUrl);
						mSelfIOException=mSelfException;
						mIOException=mSelfIOException;
						// A 404 ends the failover loop; any other response code moves on to the
						// next host.
						if(mSelfIOException.getResponseCode()==HttpURLConnection.HTTP_NOT_FOUND )
						{
							break;
						}
						failover_host.add(reallyUrl.startsWith("${ContentDownBaseUrl}") ? "${ContentDownBaseUrl}" : new URL(reallyUrl).getHost());
						LogUtil.sendErrorLog(reallyUrl, extra, header, null, 0, null, FAILURE, Log.getStackTraceString(mSelfIOException), session);
					}catch(IOException mIO)
					{
						Logger.e(TAG, "@@ getStream Failover IOException: url:" + requestUrl);
						mIOException=mIO;
						// Plain IO failures are logged with the current attempt index,
						// failover_host.size() - 1, and the loop continues.
						LogUtil.sendErrorLog(requestUrl, extra, header, null, failover_host.size() -1, null, FAILURE, Log.getStackTraceString(mIOException), session);
						continue;
					}
					
				}
			}
			// A summary is sent only when more than one host was recorded, e.g. the initial host
			// plus one candidate gives size 2 and a retry count of 1. Logging errors are swallowed
			// so they never change the download result.
			if (failover_host != null && failover_host.size() > 1)
			{
				if (streamFromNetwork != null)
				{
					try {
						LogUtil.sendErrorLog(imageUri, extra, header, null, failover_host.size() - 1, failover_host, SUCCESS, "", session);
					} catch (Exception e) {
					}
				}
				else
				{
					try {
						LogUtil.sendErrorLog(imageUri, extra, header, null, failover_host.size() - 1, failover_host, FAILURE, "", session);
					} catch (Exception e) {
					}
				}
			}
		}
		// Either the stream from the first successful attempt or the most recently captured
		// exception.
		if (streamFromNetwork == null)
		{
			throw mIOException;
		} else
		{
			return streamFromNetwork;
		}
	}

}
