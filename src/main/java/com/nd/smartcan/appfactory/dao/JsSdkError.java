/*
 * Deprecated holder of integer error codes, with a lazily created shared instance. Its getCode and
 * getMessage forward to com.nd.smartcan.frame.js.JsSdkError and substitute fixed fallback strings
 * when that lookup returns null. Negative constants are SDK-level failures such as user cancel,
 * bad arguments, photo, camera and network errors. Positive constants reuse standard HTTP status
 * code numbers.
 */
package com.nd.smartcan.appfactory.dao;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Error codes; code and message lookups delegate to the frame's JsSdkError.
 */
@Deprecated
public class JsSdkError {
	/**
	 * Shared instance created on first getInstance call; both getters lock on the class, so only
	 * one is ever created.
	 */
	private static JsSdkError sHandler = null;

	/**
	 * SDK-level codes run from -1 to -19 with no gaps, so new ones should continue below -19.
	 */
	public static final int UNKNOW_ERROR = -1;
	public static final int USER_CANCEL = -2;
	public static final int REQUIRE_ARGUMENT = -3;
	public static final int INVALID_ARGUMENT = -4;
	public static final int PHOTO_SELECT_FAILED = -5;
	public static final int PHOTO_CUT_FAILED = -6;
	public static final int CAMERA_INIT_FAILED = -7;
	public static final int INVALID_URL = -8;
	public static final int TIME_OUT = -9;

	public static final int CANNOT_FIND_HOST = -10;
	public static final int CONNOT_CONNECT_TO_HOST = -11;
	public static final int NETWORK_CONNECT_LOST = -12;
	public static final int DNS_LOOKUP_FAILED = -13;
	public static final int TOO_MANY_REDIRECT = -14;
	public static final int RESOURCE_UNAVAILABLE = -15;

	public static final int NOT_CONNECT_NETWORK = -16;
	public static final int REDIRECT_FAILED = -17;
	public static final int INVALID_SERVER_RESPONSE = -18;
	public static final int REQUIRE_AUTH = -19;

	/**
	 * 2xx codes: HTTP success responses.
	 */
	public static final int STATUS_OK = 200;
	public static final int STATUS_CREATED = 201;
	public static final int STATUS_ACCEPTED = 202;
	public static final int STATUS_NON_AUTH_IFNO = 203;
	public static final int STATUS_NO_CONTENT = 204;
	public static final int STATUS_RESET_CONTENT = 205;
	public static final int STATUS_PARTIAL_CONTENT = 206;
	public static final int STATUS_MULTI_STATUS = 207;

	/**
	 * 3xx codes: HTTP redirection responses, including 306.
	 */
	public static final int STATUS_MULTI_CHOICES = 300;
	public static final int STATUS_MOVED_PERMANENTLY = 301;
	public static final int STATUS_FOUND = 302;
	public static final int STATUS_SEE_OTHER = 303;
	public static final int STATUS_NOT_MODIFIED = 304;
	public static final int STATUS_USE_PROXY = 305;

	public static final int STATUS_SWITCH_PROXY = 306;
	public static final int STATUS_TEMPORARY_REDIRECT = 307;

	/**
	 * 4xx codes: HTTP client errors, with 421 declared further down among the 5xx group.
	 */
	public static final int STATUS_BAD_REQUEST = 400;
	public static final int STATUS_UNAUTHORIZED = 401;
	public static final int STATUS_PAYMENT_REQUIRED = 402;
	public static final int STATUS_FORBIDDEN = 403;
	public static final int STATUS_NOT_FOUND = 404;
	public static final int STATUS_METHOD_NOT_ALLOWED = 405;
	public static final int STATUS_NOT_ACCEPTABLE = 406;

	public static final int STATUS_PROXY_AUTH_REQUIRED = 407;
	public static final int STATUS_REQUEST_TIMEOUT = 408;
	public static final int STATUS_CONFLICT = 409;
	public static final int STATUS_GONE = 410;
	public static final int STATUS_LENGTH_REQUIRED = 411;
	public static final int STATUS_PRECONDITION_FAILED = 412;
	public static final int STATUS_REQUEST_ENTIRY_TOO_LARGE = 413;
	public static final int STATUS_REQUEST_URI_TOO_LONG = 414;
	public static final int STATUS_UNSUPPORTED_MEDIA_TYPE = 415;
	public static final int STATUS_REQUESTED_RANGE_NOT_SATISFIABLE = 416;
	public static final int STATUS_EXPECTATION_FAILED = 417;
	public static final int STATUS_IM_A_TEAPOT = 418;

	public static final int STATUS_UNPROCESSABLE_ENTITY = 422;
	public static final int STATUS_LOCKED = 423;
	public static final int STATUS_FAILED_DEPENDENCY = 424;
	public static final int STATUS_UNORDERED_COLLECTION = 425;
	public static final int STATUS_UPGRADE_REQUIRED = 426;
	public static final int STATUS_RETRY_WITH = 449;
	public static final int STATUS_UNAVAILABLE_FOR_LEGAL = 451;
	/**
	 * 500 opens the server-error range that continues through 509 below.
	 */
	public static final int STATUS_INTERNAL_SERVER_ERROR = 500;

	public static final int STATUS_NOT_IMPLEMENTED = 501;
	public static final int STATUS_BAD_GATEWAY = 502;
	public static final int STATUS_SERVICE_UNAVAILABLE = 503;
	public static final int STATUS_GATEWAY_TIMEOUT = 504;
	public static final int STATUS_HTTP_VERSION_NOT_SUPPORT = 505;
	public static final int STATUS_VARIANT_ALSO_NEGOTIATES = 506;

	/**
	 * Declared among the 5xx constants, but its value 421 lies in the 4xx client-error range.
	 */
	public static final int STATUS_TOO_MANY_CONNECTION = 421;

	public static final int STATUS_INSUFFICIENT_STORAGE = 507;
	public static final int STATUS_BANDWIDTH_LIMIT = 508;
	public static final int STATUS_NOT_EXTENDED = 509;

	public JsSdkError() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Static synchronized, so concurrent first calls cannot build two instances.
	 */
	public static synchronized JsSdkError getInstance() {
		if (sHandler == null) {
			sHandler = new JsSdkError();
		}

		return sHandler;
	}

	@Deprecated
	public static synchronized JsSdkError getInstance(Context context) {
		if (sHandler == null) {
			sHandler = new JsSdkError();
		}
		return sHandler;
	}

	public String getCode(int errorCode) {
		// Queries the frame lookup once for the null test and again for the result. A code it
		// cannot map, giving null, yields "FailedToGetCode".
		return com.nd.smartcan.frame.js.JsSdkError.getInstance().getCode(errorCode) != null ? com.nd.smartcan.frame.js.JsSdkError
				.getInstance().getCode(errorCode) : "FailedToGetCode";
	}

	public String getMessage(int errorCode) {
		// Same double lookup as getCode; a null message from the frame becomes
		// "FailedToGetMessage".
		return com.nd.smartcan.frame.js.JsSdkError.getInstance().getMessage(errorCode) != null ? com.nd.smartcan.frame.js.JsSdkError
				.getInstance().getMessage(errorCode) : "FailedToGetMessage";
	}
}
