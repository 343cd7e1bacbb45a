/*
 * Wraps a numeric code and a description and sorts codes by range: 200 to 299 is success, 400 to
 * 499 a client error, 500 to 599 a server error and 1000 to 1099 a connector error. Predefined
 * constants cover common HTTP codes and local network failures. Equality and hashing depend on the
 * code alone, so the description never affects them.
 */
package com.nd.smartcan.core.restful;

import com.nd.sdp.imapp.fix.Hack;

public class Status
{
	// 未知错误
	public static final int STATUS_UNKNOWN_ERROR = 1000;

	// 网络连接失败错误
	public static final int STATUS_NETWORK_CONNECTION_FAILED = 1001;

	// 网络连接超时错误
	public static final int STATUS_NETWORK_CONNECTION_TIMEOUT = 1002;

	// 取消请求(拦截器导致)
	public static final int STATUS_CANCLE_BY_INTERCEPTOR = 1101;

	/**
	 * Both ends of each range are included, since the checks use >= and <=.
	 */
	private static final int CLIENT_ERROR_BEGIN = 400;
	private static final int CLIENT_ERROR_END = 499;
	private static final int CONNECTOR_ERROR_BEGIN = 1000;
	private static final int CONNECTOR_ERROR_END = 1099;
	
	private static final int CUSTOMIZE_BEGIN = 1100;
	private static final int CUSTOMIZE_END = 1199;
	
	private static final int SERVER_ERROR_BEGIN = 500;
	private static final int SERVER_ERROR_END = 599;

	private static final int STATUS_SUCCESS_BEGIN = 200;
	private static final int STATUS_SUCCESS_END = 299;
	public static final Status SUCCESS_OK = new Status(200);
	public static final Status SUCCESS_ACCEPTED = new Status(202);
	public static final Status SUCCESS_CREATED = new Status(201);
	public static final Status SUCCESS_NO_CONTENT = new Status(204);

	/** 4xx Client errors **/
	public static final Status CLIENT_ERROR_UNAUTHORIZED = new Status(401);

	public static final Status CLIENT_ERROR_UNPROCESSABLE_ENTITY = new Status(
			422);
	/**
	 * Status for the no network connection and UnknownHostException
	 * */
	public static final Status CLIENT_ERROR_UNKNOWN_HOST = new Status(
			0, "没有网络抛出unknownhost的情况");
	/**
	 * Status for network connection failure not caused by
	 * UnknownHostException
	 * */
	public static final Status CONNECTOR_ERROR_UNKNOWN = new Status(
			1000, "网络连接未知错误");

	/**
	 * Status for network connection failure not caused by
	 * UnknownHostException
	 * */
	public static final Status CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED = new Status(
			1001, "网络连接失败");
	/**
	 * Status for request time out.
	 * */
	public static final Status CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT = new Status(
			1002, "网络连接超时");
	
	/**
	 * 1101 lies outside every range isError checks, so isError() returns false for this status.
	 */
	public static final Status CUSTOMIZE_CANCLE_BY_INTERCEPTOR = new Status(STATUS_CANCLE_BY_INTERCEPTOR, "请求拦截器终止请求");

	public static boolean isClientError(int code)
	{
		return (code >= CLIENT_ERROR_BEGIN) && (code <= CLIENT_ERROR_END);
	}
	
	public static boolean isConnectorError(int code)
	{
		return (code >= CONNECTOR_ERROR_BEGIN)
				&& (code <= CONNECTOR_ERROR_END);
	}

	/**
	 * Codes outside the checked ranges, such as 0, 302 or 1101, count as neither error nor
	 * success.
	 */
	public static boolean isError(int code)
	{
		return isClientError(code) || isServerError(code)
				|| isConnectorError(code);
	}

	public static boolean isServerError(int code)
	{
		return (code >= SERVER_ERROR_BEGIN) && (code <= SERVER_ERROR_END);
	}

	public static boolean isSuccess(int code)
	{
		return (code >= STATUS_SUCCESS_BEGIN) && (code <= STATUS_SUCCESS_END);
	}

	private int mCode = 0;
	private String mDescription = "";

	/**
	 * The description stays "" when only a code is given.
	 */
	public Status(int code)
	{
		mCode = code;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public Status(int code, String des)
	{
		mCode = code;
		mDescription = des;
	}
	
	@Override
	public final boolean equals(Object obj) {
		// Descriptions are ignored, so new Status(422) equals CLIENT_ERROR_UNPROCESSABLE_ENTITY.
		return (obj instanceof Status) && ((Status) obj).getCode() == mCode; 
	}
	
	public final int getCode()
	{
		return mCode;
	}
	
	public final String getDescription() {
		return mDescription;
	}

	@Override
	public final int hashCode()
	{
		// Hashes the decimal text of the code, so it stays consistent with equals, which also uses
		// the code alone.
		return (getCode()+"").hashCode();
	}

	public final boolean isError()
	{
		return isError(mCode);
	}
	
	public final boolean isSuccess()
	{
		return isSuccess(mCode);
	}

	/**
	 * Changes this instance only; createJsonConvertException calls it on a new Status, not on the
	 * shared constant.
	 */
	public final void setDescription(String mDescription) {
		this.mDescription = mDescription;
	}

}
