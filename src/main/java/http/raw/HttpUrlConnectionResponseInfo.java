/*
 * Wraps the HttpURLConnection returned by the client's send(). getHttpURLConnection returns the
 * connection given to the constructor, and the IResponseInfo getters return their fields. Callers
 * reading the response through getHttpURLConnection also handle closing or disconnecting it.
 */
package http.raw;

import com.erp.common.util.net.IResponseInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.io.InputStream;
import java.net.HttpURLConnection;

public class HttpUrlConnectionResponseInfo implements IResponseInfo {

	private HttpURLConnection conn;
	private String encoding;
	private InputStream inputStream;
	private String responseMessage;
	private int statusCode;

	public HttpUrlConnectionResponseInfo(final HttpURLConnection conn) {
		this.conn = conn;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public String getEncoding() {
		return encoding;
	}

	public HttpURLConnection getHttpURLConnection() {
		return conn;
	}

	@Override
	public InputStream getInputStream() {
		return inputStream;
	}

	@Override
	public String getResponseMessage() {
		return responseMessage;
	}

	@Override
	public int getStatusCode() {
		return statusCode;
	}

}
