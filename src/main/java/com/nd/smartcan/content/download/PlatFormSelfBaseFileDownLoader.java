/*
 * Opens HTTP or HTTPS downloads through HttpURLConnection and wraps the body with its declared
 * content length; all other schemes are rejected by getStreamFromOtherSource. createConnection
 * percent-encodes the URL except for ALLOWED_URI_CHARS and forces identity encoding. It also
 * copies each caller header and applies the 5 s connect and 20 s read timeouts.
 * getStreamFromNetwork follows a Location header on a 3xx response and re-requests that target
 * until it sees 200, 206, 403 or 404, or until MAX_REDIRECT_COUNT attempts have been made. When
 * the body cannot be read, the response code and error body go into a SelfIOException, which
 * ContentFileDownLoader and PlatFormFileDownLoader inspect.
 */
package com.nd.smartcan.content.download;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datatransfer.SelfException.SelfIOException;
import com.nd.smartcan.datatransfer.assist.ContentLengthInputStream;
import com.nd.smartcan.datatransfer.download.IFileDownloader;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

public class PlatFormSelfBaseFileDownLoader implements IFileDownloader
{
	private static final String TAG = PlatFormSelfBaseFileDownLoader.class.getSimpleName();

	/**
	 * {@value}
	 */
	public static final int DEFAULT_HTTP_CONNECT_TIMEOUT = 5 * 1000; // milliseconds
	/**
	 * {@value}
	 */
	public static final int DEFAULT_HTTP_READ_TIMEOUT = 20 * 1000; // milliseconds

	/** {@value} */
	protected static final int BUFFER_SIZE = 32 * 1024; // 32 Kb
	/** {@value} */
	protected static final int MAX_REDIRECT_COUNT = 5;

	/**
	 * Characters that Uri.encode leaves as they are, so URL delimiters such as /, :, ? and &
	 * survive encoding.
	 */
	protected static final String ALLOWED_URI_CHARS = "@#&=*+-_.,:!?()/~'%";

	private static final String ERROR_UNSUPPORTED_SCHEME = "UIL doesn't support scheme(protocol) by default [%s]. "
			+ "You should implement this support yourself (BaseFileDownLoader.getStreamFromOtherSource(...))";

	/**
	 * Both constructors fix these to the default values.
	 */
	private final int connectTimeout;
	private final int readTimeout;
	private Context mContext;

	public PlatFormSelfBaseFileDownLoader()
	{
		this.connectTimeout = DEFAULT_HTTP_CONNECT_TIMEOUT;
		this.readTimeout = DEFAULT_HTTP_READ_TIMEOUT;
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	/**
	 * @param context Application context
	 */
	public PlatFormSelfBaseFileDownLoader(Context context)
	{
		this.connectTimeout = DEFAULT_HTTP_CONNECT_TIMEOUT;
		this.readTimeout = DEFAULT_HTTP_READ_TIMEOUT;
		this.mContext = context;
	}

	@Override
	public ContentLengthInputStream getStream(String imageUri, Object extra,
			Map<String, Object> header) throws IOException
	{
		// Only http and https go to the network; every other scheme ends in
		// UnsupportedOperationException.
		switch (IFileDownloader.Scheme.ofUri(imageUri))
		{
			case HTTP:
			case HTTPS:
				return getStreamFromNetwork(imageUri, extra, header);
			default:
				return getStreamFromOtherSource(imageUri, extra);
		}
	}

	/**
	 * Reads the whole stream line by line into one string; line breaks are dropped, and a read
	 * error returns whatever was read up to that point.
	 */
	private static String inputStream2String(InputStream inputstream)
	{

		InputStreamReader i = new InputStreamReader(inputstream);
		BufferedReader reader = new BufferedReader(i);
		StringBuffer buf = new StringBuffer();
		String str;
		try
		{
			while ((str = reader.readLine()) != null)
			{
				buf.append(str);
			}
		} catch(IOException e)
		{
			e.printStackTrace();
		} finally
		{
			try
			{
				if (i != null)
				{
					i.close();
				}
				if (reader != null)
				{
					reader.close();
				}
			} catch(IOException e)
			{
				e.printStackTrace();
			}
		}

		String result = buf.toString();
		return result;
	}

	protected HttpURLConnection createConnection(String url, Object param, Map<String, Object> header) throws IOException
	{
		// The whole URL is encoded, so characters outside alphanumerics and the allowed set are
		// escaped, e.g. a space becomes %20.
		String encodedUrl = Uri.encode(url, ALLOWED_URI_CHARS);
		Logger.i("download url is", encodedUrl);
		HttpURLConnection conn = (HttpURLConnection) new URL(encodedUrl).openConnection();
		// Requests the body without compression, so getContentLength describes the bytes that are
		// actually read.
		conn.setRequestProperty("Accept-Encoding", "identity");
		if (header != null && header.size() > 0)
		{
			Iterator<Map.Entry<String, Object>> iterator = header.entrySet().iterator();
			while (iterator.hasNext())
			{
				Map.Entry<String, Object> next = iterator.next();
				// Each header value is cast to String, so a value of any other type raises
				// ClassCastException.
				conn.setRequestProperty(next.getKey(), (String) next.getValue());
			}
		}
		conn.setConnectTimeout(connectTimeout);
		conn.setReadTimeout(readTimeout);

		return conn;
	}

	protected ContentLengthInputStream getStreamFromNetwork(String imageUri, Object extra, Map<String, Object> header) throws IOException
	{
		HttpURLConnection conn = createConnection(imageUri, extra, header);
		int redirectCount = 0;

		conn.connect();
		conn.setInstanceFollowRedirects(false);
		// Any 3xx status takes the redirect path, e.g. 302 / 100 == 3.
		if (conn.getResponseCode() / 100 == 3)
		{
			String newSourceUrl = conn.getHeaderField("Location");
			if (!TextUtils.isEmpty(newSourceUrl))
			{
				conn.disconnect();
				conn = createConnection(newSourceUrl, extra, header);
				conn.connect();
			}
			int returnCode = 0;
			returnCode = conn.getResponseCode();
			// Stops on 200 or 206, on 403 or 404, or after MAX_REDIRECT_COUNT further requests,
			// i.e. five at most.
			while (redirectCount < MAX_REDIRECT_COUNT && returnCode != HttpURLConnection.HTTP_OK
					&& returnCode != HttpURLConnection.HTTP_PARTIAL
					&& returnCode != HttpURLConnection.HTTP_FORBIDDEN
					&& returnCode != HttpURLConnection.HTTP_NOT_FOUND)
			{
				conn = createConnection(newSourceUrl, extra, header);
				returnCode = conn.getResponseCode();
				redirectCount++;
			}
		}
		InputStream is = null;
		try
		{
			is = conn.getInputStream();
		} catch(IOException e1)
		{
			// getInputStream throws for error statuses; the error body and response code are
			// carried on the SelfIOException so callers can choose between rethrowing and
			// failover.
			String errorContent = inputStream2String(new BufferedInputStream(
					conn.getErrorStream()));
			SelfIOException selfIOException = new SelfIOException(e1.getMessage(), e1.getCause());
			selfIOException.setResponseCode(conn.getResponseCode());
			selfIOException.setExtendMessage(errorContent);
			throw selfIOException;
		}

		// Wrap
		return new ContentLengthInputStream(new BufferedInputStream(is, BUFFER_SIZE), conn.getContentLength());
	}

	/**
	 * Called for URIs whose scheme is neither HTTP nor HTTPS; not supported
	 * by default.
	 *
	 * @param imageUri URI
	 * @param extra    Auxiliary object; can be null
	 * @return never returns normally
	 * @throws UnsupportedOperationException always
	 */
	protected ContentLengthInputStream getStreamFromOtherSource(String imageUri, Object extra) throws IOException
	{
		throw new UnsupportedOperationException(String.format(ERROR_UNSUPPORTED_SCHEME, imageUri));
	}

}
