/*
 * Opens a download stream with a single attempt and reports failures, without trying other hosts.
 * getStream expands the ${ContentDownBaseUrl} placeholder when GlobalHttpConfig holds a non-empty
 * base URL. It then calls getStreamFromNetwork from PlatFormSelfBaseFileDownLoader. A 404 is
 * rethrown without logging. Any other failure is sent through LogUtil.sendErrorLog with the
 * session UUID and then thrown.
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

public class PlatFormFileDownLoader extends PlatFormSelfBaseFileDownLoader
{
	private static final String TAG = PlatFormFileDownLoader.class.getSimpleName();
	private Context mContext;

	/****上传日志用到的常量*******************************************************************************************************************************/
	public static final String SUCCESS = "success";
	public static final String FAILURE = "failure";
	/**
	 * Passed to every error log sent for this download.
	 */
	UUID session;// 作为一次下载

	public PlatFormFileDownLoader()
	{
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	public PlatFormFileDownLoader(Context context, UUID session)
	{
		mContext = context;
		this.session = session;
	}

	/**
	* 重写getStream方法，获取网络文件流失败时上报错误日志
	*/
	@Override
	public ContentLengthInputStream getStream(String imageUri, Object extra,
			Map<String, Object> header) throws IOException
	{
		ContentLengthInputStream streamFromNetwork = null;
		// Thrown unchanged only when imageUri is null or empty, because no request is made in that
		// case.
		IOException mIOException = new IOException("PlatFormFileDownLoader Exception");//保存异常
		if (!TextUtils.isEmpty(imageUri))
		{
			String reallyUrl = null;
			Object downBaseUrl = GlobalHttpConfig
					.getArgument("ContentDownBaseUrl");
			Logger.e(TAG, "@@ getStream downBaseUrl:" + downBaseUrl);
			if (imageUri.startsWith("${ContentDownBaseUrl}") && downBaseUrl != null && !TextUtils.isEmpty(downBaseUrl.toString()))
			{
				reallyUrl = imageUri.replace("${ContentDownBaseUrl}",downBaseUrl.toString());
			}else{
				reallyUrl=imageUri;
			}

			try
			{
				Logger.e(TAG, "@@ getStream realUrl:" + reallyUrl);
				streamFromNetwork = getStreamFromNetwork(reallyUrl, extra, header);
			} catch (SelfIOException mSelfIOException)
			{
				mIOException = mSelfIOException;
				Logger.e(TAG, "@@ getStream SelfIOException: url:" + reallyUrl);
				// Only a 404 skips reporting; every other response code, including 403, is logged
				// before the exception is thrown below.
				if(mSelfIOException.getResponseCode()==HttpURLConnection.HTTP_NOT_FOUND)
				{
					throw mIOException;
				}
				LogUtil.sendErrorLog(reallyUrl, extra, header, null, 0, null, FAILURE, Log.getStackTraceString(mIOException), session);
			}catch(IOException mIO){
				mIOException = mIO;
				LogUtil.sendErrorLog(reallyUrl, extra, header, null, 0, null, FAILURE, Log.getStackTraceString(mIOException), session);
			}
		}

		// Any caught failure leaves the stream null and ends in the stored exception.
		if (streamFromNetwork == null)
		{
			throw mIOException;
		} else
		{
			return streamFromNetwork;
		}
	}

}
