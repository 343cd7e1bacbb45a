/*
 * Builds uniform JSON error replies by mapping integer status codes to a string code and a
 * message. A lazily created singleton reads frame_error_code.json from the app assets once. It
 * loads the commonError, httpError and businessError arrays into a sparse array keyed by each
 * entry's statusCode. getCode and getMessage look entries up there and return fixed fallback
 * strings on a miss. The static getStdErrMsg methods put module, code, message and a time string
 * into one JSONObject. The int constants are not read by the lookup, so text comes only from asset
 * entries whose statusCode matches.
 */
package com.nd.smartcan.frame.js;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.DateUtil;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提供统一的JS-SDK错误定义以及统一的JS-SDK错误信息返回
 *
 */
@SuppressWarnings("MagicNumber")
public class JsSdkError {
	/**
	 * 其他错误 (没有定义分类）
	 */
	public static final int UNKNOW_ERROR = -1 ;
	/**
	 * 用户取消
	 */
	public static final int USER_CANCEL = -2 ;

	/**
	 * js-sdk支持服务接口的参数缺失
	 */
	public static final int REQUIRE_ARGUMENT = -3;
	/**
	 * js-sdk接口参数非法
	 */
	public static final int INVALID_ARGUMENT = -4;
	/**
	 * Native和前端交互过程在选择照片成功，但最终未取到文件
	 */
	public static final int PHOTO_SELECT_FAILED = -5;
	/**
	 * 在拍照过程，生成bitmap有误返回（具体还会在原生环节本地处理）
	 */
	public static final int PHOTO_CUT_FAILED = -6;
	/**
	 * 初始化相机的过程失败
	 */
	public static final int CAMERA_INIT_FAILED = -7;
	/**
	 * 输入的URL非法
	 */
	public static final int INVALID_URL = -8;
	/**
	 * 请求超时
	 */
	public static final int TIME_OUT = -9;
	/**
	 * 无法解析域名
	 */
	public static final int CANNOT_FIND_HOST = -10;
	/**
	 * 无法连接服务器
	 */
	public static final int CONNOT_CONNECT_TO_HOST = -11;
	/**
	 * 网络连接失败
	 */
	public static final int NETWORK_CONNECT_LOST = -12;
	/**
	 * DNS解析出错
	 */
	public static final int DNS_LOOKUP_FAILED = -13;
	/**
	 * 网页重定向次数太多
	 */
	public static final int TOO_MANY_REDIRECT = -14;
	/**
	 * 未找到资源
	 */
	public static final int RESOURCE_UNAVAILABLE = -15;
	/**
	 * 用户上网设置不正确
	 */
	public static final int NOT_CONNECT_NETWORK = -16;
	/**
	 * URL重定向的 location 为空
	 */
	public static final int REDIRECT_FAILED = -17;
	/**
	 * 服务器返回无效数据
	 */
	public static final int INVALID_SERVER_RESPONSE = -18;
	/**
	 * 需要认证
	 */
	public static final int REQUIRE_AUTH = -19;
	/**
	 * 获取圖片BMP失敗
	 */
	public static final int OBTAIN_BMP_FAILED = -20;
	/**
	 * 獲取保存文件夾路徑失敗
	 */
	public static final int OBTAIN_SAVE_PATH_FAILED = -21;
	/**
	 * 未知文件路徑，讀取文件失敗
	 */
	public static final int FILE_NOT_FOUND = -22;
	/**
	 * 文件I/O異常
	 */
	public static final int FILE_IO_EXCEPTION = -23;
	/**
	 * APF框架未注入
	 */
	public static final int APF_NOT_INJECT = -24;

	//HTTP错误码
	public static final int STATUS_OK = 200;
	public static final int STATUS_CREATED = 201;
	public static final int STATUS_ACCEPTED = 202;
	public static final int STATUS_NON_AUTH_IFNO = 203;
	public static final int STATUS_NO_CONTENT = 204;
	public static final int STATUS_RESET_CONTENT = 205;
	public static final int STATUS_PARTIAL_CONTENT = 206;
	public static final int STATUS_MULTI_STATUS = 207;
	public static final int STATUS_MULTI_CHOICES = 300;
	public static final int STATUS_MOVED_PERMANENTLY = 301;
	public static final int STATUS_FOUND = 302;
	public static final int STATUS_SEE_OTHER = 303;
	public static final int STATUS_NOT_MODIFIED = 304;
	public static final int STATUS_USE_PROXY = 305;
	public static final int STATUS_SWITCH_PROXY = 306;
	public static final int STATUS_TEMPORARY_REDIRECT = 307;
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
	public static final int STATUS_INTERNAL_SERVER_ERROR = 500;
	public static final int STATUS_NOT_IMPLEMENTED = 501;
	public static final int STATUS_BAD_GATEWAY = 502;
	public static final int STATUS_SERVICE_UNAVAILABLE = 503;
	public static final int STATUS_GATEWAY_TIMEOUT = 504;
	public static final int STATUS_HTTP_VERSION_NOT_SUPPORT = 505;
	public static final int STATUS_VARIANT_ALSO_NEGOTIATES = 506;
	public static final int STATUS_INSUFFICIENT_STORAGE = 507;
	public static final int STATUS_BANDWIDTH_LIMIT = 508;
	public static final int STATUS_NOT_EXTENDED = 509;
	public static final int STATUS_TOO_MANY_CONNECTION = 421;

	/**
	 * Business codes run from 1000 through 1012, one per value. Like the other constants, they
	 * resolve to text only if the asset has an entry with the same statusCode.
	 */
	public static final int BUSINESS_COMPONENT_INIT_UNKOWN_ERROR = 1000;
	public static final int BUSINESS_COMPONENT_AFTER_INIT_UNKOWN_ERROR = 1001;
	public static final int BUSINESS_URL_INVALID_GO_PAGE = 1002;
	public static final int BUSINESS_URL_INVALID_GET_PAGE = 1003;
	public static final int BUSINESS_URL_INVALID_GO_PAGE_FOR_RESULT = 1004;
	public static final int BUSINESS_COMPONENT_INIT_TIME_OUT = 1005;
	public static final int BUSINESS_COMPONENT_AFTER_INIT_TIME_OUT = 1006;
	public static final int BUSINESS_VERSION_HISTORY_REQUEST_TIME_OUT = 1007;
	public static final int BUSINESS_VERSION_HISTORY_NUM_FORMAT_EXCEPTION = 1008;
	public static final int BUSINESS_VERSION_HISTORY_UNKOWN_ERROR = 1009;
	public static final int BUSINESS_UPDATE_REQUEST_TIME_OUT = 1010;
	public static final int BUSINESS_UPDATE_JSON_EXCEPTION = 1011;
	public static final int BUSINESS_UPDATE_UNKOWN_ERROR = 1012;

	/**
	 * Returned by getCode when no entry matches, including when the asset could not be read at
	 * all.
	 */
	public static final String GET_CODE_FAILED = "FailedToGetCode" ;

	/**
	 * The matching fallback returned by getMessage.
	 */
	public static final String GET_MSG_FAILED = "FailedToGetMessage" ;

	/**
	 * These are the keys of the object built by both getStdErrMsg overloads.
	 */
	private static final String STD_MSG_MODULE = "module" ;

	private static final String STD_MSG_CODE = "code" ;

	private static final String STD_MSG_MSG = "message" ;

	private static final String STD_MSG_TIME = "time" ;

	/**
	 * Created on the first getInstance call and kept from then on. Both getInstance overloads
	 * guard it with the class lock.
	 */
	private static JsSdkError sHandler = null ;

	private static final String TAG = JsSdkError.class.getSimpleName() ;
	
	/**
	 * One asset entry: statusCode is the lookup key, and code and message are the strings returned
	 * for it.
	 */
	class Node{
		public int statusCode ;
		public String code ;
		public String message ;

		Node() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
	
	/**
	 * Filled during construction by readConfig; getCode and getMessage only read from it.
	 */
	SparseArray<Node> mArray = new SparseArray<Node>() ;

	/**
	 * 获取 JsSdkError 类实例
	 *
	 * @return 返回JsSdkError实例
	 */
	public synchronized static  JsSdkError getInstance() {
		// Creating the instance reads and parses the asset, so the first caller does that work
		// while holding the lock.
		if (sHandler == null) {
			sHandler = new JsSdkError();
		}
		return sHandler;
	}
	
	/**
	 * 获取 JsSdkError 类实例
	 *
	 * @param c 上下文
	 * @return 返回JsSdkError实例
	 * @deprecated the context is never used... so use {@link #getInstance()} instead
	 */
	@Deprecated
	public synchronized static  JsSdkError getInstance(Context c) {
		// Shares sHandler with the no-argument overload, so both return the same instance.
		if (sHandler == null) {
			sHandler = new JsSdkError();
		}
		return sHandler;
	}

	/**
	 * 获取统一的JSSDK 错误信息
	 *
	 * 以Json 格式返回~
	 *
	 * 参数： "code":错误码 ， "message": 错误信息，"time":错误发生时间，"module":错误发生模块
	 *
	 * @param errorCode  错误状态
	 * @param module 错误发生模块
	 * @return 统一格式的json 错误信息
	 */
	public static JSONObject getStdErrMsg(int errorCode,String module){
		String err_time = DateUtil.getDateString(DateUtil.NOW_SERVER_TIME) ;

		JSONObject stdErrMsg = new JSONObject() ;
		try {
			stdErrMsg.put(STD_MSG_MODULE, module);
			// On first use, getInstance triggers the one-time asset load. For example, errorCode
			// -9 gives the code and message of the entry with statusCode -9, or FailedToGetCode
			// and FailedToGetMessage if there is none.
			stdErrMsg.put(STD_MSG_CODE, getInstance().getCode(errorCode));
			stdErrMsg.put(STD_MSG_MSG,getInstance().getMessage(errorCode));
			stdErrMsg.put(STD_MSG_TIME, err_time);
		} catch (JSONException e) {
			Logger.w(TAG, e.getMessage());
		}
		return stdErrMsg ;
	}
	
	/**
	 * 获取统一的JSSDK 错误信息
	 *
	 * 以Json 格式返回~
	 *
	 * 参数： "code":错误码 ， "message": 错误信息，"time":错误发生时间，"module":错误发生模块
	 *
	 * @param code  错误码
	 * @param message 错误信息
	 * @param module 错误发生模块
	 * @return 统一格式的json 错误信息
	 */
	public static JSONObject getStdErrMsg(String code,String message,String module){
		// Unlike the int overload, this one never touches the singleton or the asset; code and
		// message are used as given.
		String err_time = DateUtil.getDateString(DateUtil.NOW_SERVER_TIME) ;

		JSONObject stdErrMsg = new JSONObject() ;
		try {
			stdErrMsg.put(STD_MSG_MODULE, module);
			stdErrMsg.put(STD_MSG_CODE, code);
			stdErrMsg.put(STD_MSG_MSG,message);
			stdErrMsg.put(STD_MSG_TIME, err_time);
		} catch (JSONException e) {
			Logger.w(TAG, e.getMessage());
		}
		return stdErrMsg ;
	}
	
	/**
	 * Private so that instances come only from getInstance. The asset is parsed once here and
	 * never reloaded.
	 */
	private JsSdkError(){
		readConfig() ;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 从assets文件下读取json文件
	 * @return 文件内容，读取失败时为null
	 */
	private String loadJSONFromAsset(){
		String json = null;
		try {

			// A missing or unreadable asset raises IOException, which is caught below so the
			// result is null.
			InputStream is = AppContextUtils.getContext().getApplicationContext().getAssets().open("frame_error_code.json");

			// The buffer is sized from available() and filled by a single read call. A read that
			// returns -1 leaves the result null.
			int size = is.available();

			byte[] buffer = new byte[size];

			if (is.read(buffer) != -1) {
				json = new String(buffer, "UTF-8");
				is.close();
			} else {
				Logger.e(TAG, "loadJSONFromAsset: read InputStream failed");
				json = null ;
			}
		} catch (IOException ex) {
			ex.printStackTrace();
			Logger.e(TAG, ex.getMessage());
			json = null ;
		}
		return json;
	}
	
	/**
	 * A missing asset or invalid JSON leaves mArray empty instead of throwing, so every lookup
	 * then returns the fallback strings.
	 */
	private void readConfig(){
		long time = System.currentTimeMillis() ;
			
		String json = loadJSONFromAsset() ;
		JSONObject jObj ;
		try {
			jObj = json == null ? null : new JSONObject(json);
		} catch (JSONException e1) {
			jObj = null ;
			e1.printStackTrace();
			
			Logger.e(TAG, e1.getMessage()) ;
		}
		
		if (jObj != null) {
			// Each category is read in its own call, so a missing or malformed array loses only
			// that category while the others still load.
			readConfig(jObj, "commonError") ;
			readConfig(jObj, "httpError") ;
			readConfig(jObj, "businessError");
		}
				
		time = System.currentTimeMillis() - time ;
		// Load times above 30 ms are logged as warnings, and shorter ones at info level.
		if( time > 30 ) {
			Logger.w(TAG, "Read config costs [" + time + "ms]");
		} else{
			Logger.i(TAG, "Read config costs [" + time + "ms]");
		}
	}
	
	private void readConfig(JSONObject jObj, String tag) {
		JSONArray jsonArray;
		try {
			// getJSONArray throws if the tag is absent; that exception is caught below.
			jsonArray = jObj.getJSONArray(tag);
			int len = jsonArray.length();

			// A JSONException on any element stops the loop, but entries appended before it stay
			// in mArray.
			for (int i = 0; i < len; i++) {
				JSONObject jO = jsonArray.getJSONObject(i);

				Node node = new Node();
				// A missing code, message or statusCode field throws and ends this category.
				node.code = jO.getString("code");
				node.message = jO.getString("message");
				node.statusCode = jO.getInt("statusCode");

				// SparseArray.append replaces an existing mapping for the same key. So a
				// statusCode repeated across entries or categories keeps the last entry read.
				mArray.append(node.statusCode, node);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Logger.e(TAG, e.getMessage());
		}
	}
	
	/**
	 * 根据状态码获取错误码
	 *
	 * @param errorCode 错误码
	 * @return 错误码
	 */
	public  String getCode(int errorCode){
	  
		if (mArray != null) {
			// For example, getCode(404) returns the code of the entry whose statusCode is 404.
			Node node = mArray.get(errorCode);
			Log.i("xmr", "mArray: " + mArray.toString());
			Log.i("xmr", "mArray: " + mArray.size());

			if (node != null) {
				return node.code;
			}
		}

		return GET_CODE_FAILED;
	}
	

	/**
	 * 根据状态码获取错误信息
	 *
	 * @param errorCode 错误码
	 * @return 错误信息
	 */
	public  String getMessage(int errorCode){
	      // Uses the same lookup as getCode but returns the entry's message.
	      if (mArray != null) {
	    	  Node node = mArray.get(errorCode) ;
	    	  if (node != null) {
				return node.message;
			}
	      }
	      return GET_MSG_FAILED ;
	}
	
}
