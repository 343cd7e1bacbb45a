/*
 * Shared keys and codes for the JavaScript photo picker bridge: request codes that tell select and
 * crop results apart, result-map keys and states, error codes, and the JSON argument names read
 * from JavaScript calls.
 */
package com.nd.android.sdp.common.photopicker.js;

import android.app.Activity;

public class Constants {

	public static final int REQUEST_JS_PHOTO_SELECTOR = 1;
	public static final int REQUEST_JS_PHOTO_SELECTOR_WITH_CUT = 2;
	
	public static final int RESULT_CANCELED = Activity.RESULT_CANCELED;
	public static final int RESULT_OK = Activity.RESULT_OK;

	/**
	 * The three select error codes share one string, so a JavaScript caller cannot tell which of
	 * these checks failed.
	 */
	public static final String SELECTED_PHOTO_RESULT_NULL = "PHOTO_SELECT_FAILED";
	public static final String SELECTED_PHOTO_PATH_NULL = "PHOTO_SELECT_FAILED";
	public static final String DATA_NULL = "PHOTO_SELECT_FAILED";
	public static final String CUT_IMAGE_FILEPATH_NULL = "PHOTO_CUT_FAILED";
	
	/**
	 * The exception codes and RESULTCODE_ERROR below all carry the same unknown-error string.
	 */
	public static final String FILE_NOTFOUND = "UNKNOW_ERROR";
	public static final String IOEXCEPTION = "UNKNOW_ERROR";
	public static final String JSONEXCEPTION = "UNKNOW_ERROR";

	public final static String STATE = "state";
	public final static String RESULT = "result";

	public final static String SELECT = "select";
	public final static String CUT = "cut";
	public final static String CANCELED = "cancel";
	public final static String OK = "ok";
	public final static String RESULTCODE_ERROR = "UNKNOW_ERROR";
	
	public static final String KEY_MODE = "mode";
	public static final String KEY_PREVIEW_ZOOM = "previewZoom";
	public static final String KEY_ZOOM = "zoom";
	public static final String KEY_MULTI = "multi";

}
