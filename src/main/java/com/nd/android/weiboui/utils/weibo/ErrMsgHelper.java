/*
 * Converts the error code carried by a DaoException into text for the user. A server code such as
 * "MBLOG/USER_NOT_EXIST" is rewritten into a string resource name, here "MBLOG_USER_NOT_EXIST",
 * and getStrIdByName looks that name up among the app's string resources. Every public
 * getDaoExceptionErrMsg overload ends in the private String-fallback version. That version uses
 * the matching resource when one exists, the server message for out-of-service codes, or the
 * fallback text otherwise. Exceptions without extra error info are matched on their connector
 * status instead, and the nested classes hold resource names in the converted underscore form.
 */
package com.nd.android.weiboui.utils.weibo;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.weiboui.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

public class ErrMsgHelper {

	/**
	 * Compared against the raw server code with its slash, not the converted name; when either
	 * matches and no string resource exists, the server's own message is shown instead of the
	 * fallback.
	 */
	public static final String MBLOG_OUT_OF_SERVICE  = "MBLOG/OUT_OF_SERVICE";
	public static final String INTERACTION_OUT_OF_SERVICE  = "INTERACTION/OUT_OF_SERVICE";

	/**
	 * Boolean.FALSE unboxes to false, so the guarded line never runs and constructing the helper
	 * does nothing.
	 */
	public ErrMsgHelper() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Dao 异常码转换为 String 资源id字符串名称，用于getString时使用。(通常在联网或数据异常的情况下会抛Dao异常）；
	 */
	public static String getDaoExceptionErrCode(DaoException exception){
		
		// An empty string, not null, is the result for a null exception, missing extra info or an
		// empty code, and getStrIdByName answers 0 for such an empty name.
		String err = "";
		
		if(exception == null || exception.getExtraErrorInfo() == null) return err;
		    
		err = exception.getExtraErrorInfo().getCode();
		if(TextUtils.isEmpty(err))    return "";
		
		// Only the "INTERACTION/" prefix is replaced, so "INTERACTION/COMMENT_NOT_FOUND" becomes
		// "WEIBO_INTERACTION_COMMENT_NOT_FOUND"; every other code has all its slashes turned into
		// underscores. SDKCENSOR codes get no extra prefix here, so "SDKCENSOR/X" yields
		// "SDKCENSOR_X", while getDaoExceptionErrMsg looks up "WEIBO_SDKCENSOR_X".
		if (err.startsWith("INTERACTION/")) { // 此类规范保持INTERACTION大写
			err = err.replace("INTERACTION/", "WEIBO_INTERACTION_"); // 将interaction的code定义在strings.xml中
		}else{
			// 其他组件的斜杠替换为下划线
			err = err.replace("/", "_");
		}
		
		return err;
	}
	
	
	
	/**
	 * Uses weibo_unknown_err as the fallback text.
	 */
	public static String getDaoExceptionErrMsg(Context context, DaoException e) {
		return getDaoExceptionErrMsg(context, e, R.string.weibo_unknown_err, true);
	}

	public static String getDaoExceptionErrMsg(Context context, DaoException e, int defaultErrMsgId) {
		return getDaoExceptionErrMsg(context, e, defaultErrMsgId, true);
	}

	public static String getDaoExceptionErrMsg(Context context, DaoException e, int defaultErrMsgId,
			boolean isConcatErrInfo) {
		// A null context returns an empty string here, before the fallback resource id is
		// resolved, because getString needs a context.
		return context == null ? "" : getDaoExceptionErrMsg(context, e, context.getString(defaultErrMsgId),
				isConcatErrInfo);
	}

	public static String getDaoExceptionErrMsg(Context context, DaoException e, String defaultErrMsg) {
		return getDaoExceptionErrMsg(context, e, defaultErrMsg, true);
	}

	/**
	 * The fallback is returned unchanged for a null context or exception, for extra info with an
	 * empty code, or for a status that matches none of the four known connector errors.
	 */
	private static String getDaoExceptionErrMsg(Context context, DaoException e, String defaultErrMsg,
			boolean isConcatErrInfo) {
		String errMsg = defaultErrMsg;

		if (context == null || e == null) {
			return errMsg;
		}

		ExtraErrorInfo errorInfo = e.getExtraErrorInfo();
		if (errorInfo != null) {
			String errCode = errorInfo.getCode();
			if (!TextUtils.isEmpty(errCode)) {
				String strName;
				if (errCode.startsWith("INTERACTION/")) { // 此类规范保持INTERACTION大写
					strName = errCode.replace("INTERACTION/", "WEIBO_INTERACTION_"); // 将interaction的code定义在strings.xml中
				} else if (errCode.startsWith("SDKCENSOR/")) {
					// Censor codes get their own WEIBO_ prefix, so "SDKCENSOR/X" is looked up as
					// "WEIBO_SDKCENSOR_X".
					strName = errCode.replace("SDKCENSOR/", "WEIBO_SDKCENSOR_");
				} else {
					// 其他服务返回的错误码中的斜杠统一改成下划线
					strName = errCode.replace("/", "_");
				}

				int strId = getStrIdByName(context, strName);

				// getIdentifier returns 0 when no string resource has that name, so 0 means the
				// client defines no text for this code.
				if (strId == 0) {
					// 客户端未定义错误码：停服时使用服务器返回的错误信息，否则拼接错误码
					if (errCode.equals(ErrMsgHelper.MBLOG_OUT_OF_SERVICE)
							|| errCode.equals(ErrMsgHelper.INTERACTION_OUT_OF_SERVICE)) {
						errMsg = errorInfo.getMessage();
					} else {
						// With fallback "Failed" and code "MBLOG/FOO" the result is "Failed :
						// MBLOG/FOO"; the raw code with its slash is appended, not the converted
						// name.
						errMsg = errMsg + " : " + errCode;
					}
				} else {
					// 利用errcode匹配strings.xml文件中的字符串
					errMsg = context.getString(strId);
				}
			}

		} else {
			// 常见的错误使用自定义错误信息
			int error = e.getStatus().getCode();
			// Only these four connector statuses have local texts; any other status code leaves
			// the fallback in place.
			if (error == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode()) {
				errMsg = context.getString(R.string.waf_status_network_connection_failed);
			} else if (error == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode()) {
				errMsg = context.getString(R.string.waf_status_network_connection_timeout);
			} else if (error == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode()) {
				errMsg = context.getString(R.string.waf_status_cancel_by_interceptor);
			} else if (error == Status.CONNECTOR_ERROR_UNKNOWN.getCode()) {
				errMsg = context.getString(R.string.waf_status_unknown_error);
			}
		}

		return errMsg;
	}

	/**
	 * Returns 0 for a null context or an empty name, the same value getIdentifier gives for a
	 * missing resource, so callers need to test against 0 alone.
	 */
	public static int getStrIdByName(Context context, String name) {
		int strId = 0;
		if (context == null || TextUtils.isEmpty(name)) {
			return strId;
		}
		strId = context.getResources().getIdentifier(name, "string", context.getPackageName());
		return strId;
	}

	/**
	 * 
	 *	 动态微博错误码
	 */
	public static class MicroblogErrDefine {
		
		/**
		 * Values are in the underscore form that getDaoExceptionErrCode produces for MBLOG codes,
		 * so "MBLOG/USER_NOT_EXIST" from the server compares equal to MBLOG_USER_NOT_EXIST.
		 */
		public static final String MBLOG_MICROBLOG_NOT_EXIST           =  "MBLOG_MICROBLOG_NOT_EXIST";    
		public static final String MBLOG_SERVICE_NOT_EXIST             =  "MBLOG_SERVICE_NOT_EXIST";      
		public static final String MBLOG_USER_NOT_EXIST                =  "MBLOG_USER_NOT_EXIST";         
		                                                                  
		public static final String MBLOG_USER_FOLLOWED                 =  "MBLOG_USER_FOLLOWED";          
		public static final String MBLOG_USER_NOT_FOLLOWED             =  "MBLOG_USER_NOT_FOLLOWED";      
		                                                                  
		public static final String MBLOG_USER_PUBLISH_DENIED           =  "MBLOG_USER_PUBLISH_DENIED";    
		public static final String MBLOG_USER_ACCESS_DENIED            =  "MBLOG_USER_ACCESS_DENIED";     
		public static final String MBLOG_USER_DEL_MICROBLOG            =  "MBLOG_USER_DEL_MICROBLOG";     
		public static final String MBLOG_NOT_CURRENT_UID               =  "MBLOG_NOT_CURRENT_UID";        
		public static final String MBLOG_INVALID_ARGUMENT              =  "MBLOG_INVALID_ARGUMENT";       
		public static final String MBLOG_USER_NOT_LOGIN                =  "MBLOG_USER_NOT_LOGIN";       
		                                                                  
		public static final String MBLOG_GROUP_NOT_FOUND               =  "MBLOG_GROUP_NOT_FOUND";        
		public static final String MBLOG_GROUP_USER_NOT_FOUND          =  "MBLOG_GROUP_USER_NOT_FOUND";         
		                                                                  
		public static final String MBLOG_UNAUTH_ACCESS                 =  "MBLOG_UNAUTH_ACCESS";          
		public static final String MBLOG_UNAUTH_DEL                    =  "MBLOG_UNAUTH_DEL";             
		public static final String MBLOG_UNAUTH_VIEW                   =  "MBLOG_UNAUTH_VIEW";            
		                                                                  
		public static final String MBLOG_AUTH_INVALID_TOKEN            =  "MBLOG_AUTH_INVALID_TOKEN";     
		                                                                  
		public static final String MBLOG_ALREADY_EXIST                 =  "MBLOG_ALREADY_EXIST";          
		public static final String MBLOG_GET_MICROBLOG_INFO_FAILURE    =  "MBLOG_GET_MICROBLOG_INFO_FAILURE";         
		public static final String MBLOG_CONTAIN_SENSITIVE_WORD        =  "MBLOG_GET_MICROBLOG_INFO_FAILURE";            
                                                                      
		public static final String MBLOG_MICROBLOG_STATUS_NOT_NORMAL   =  "MBLOG_MICROBLOG_STATUS_NOT_NORMAL";  
		public static final String MBLOG_COMMUNITY_UNAVAILABLE        =   "MBLOG_COMMUNITY_UNAVAILABLE";
		public static final String MBLOG_UNIT_SQUARE_UNAVAILABLE       =   "MBLOG_UNIT_SQUARE_UNAVAILABLE";
		public static final String MBLOG_KEYWORD_EXIST                 =  "MBLOG_INVALID_ARGUMENT";
		public static final String ACT_CS_SESSION_NG                   =  "ACT_CS_SESSION_NG";     

		public MicroblogErrDefine() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		
	}
	
	/**
	 *  评论互动
	 */
	public static class InteractionErrDefine {
		
		public static final String INTERACTION_USER_NOT_LOGIN                =  "INTERACTION_USER_NOT_LOGIN";         
		public static final String INTERACTION_COMMENT_NOT_FOUND             =  "INTERACTION_COMMENT_NOT_FOUND";      
		public static final String INTERACTION_COMMENT_EXISTS                =  "INTERACTION_COMMENT_EXISTS";         
		                                                                      
		public static final String INTERACTION_REQUIRE_ARGUMENT              =  "INTERACTION_REQUIRE_ARGUMENT";       
		public static final String INTERACTION_DELETE_COMMENT_PERMISSION_DENIED  =  "INTERACTION_DELETE_COMMENT_PERMISSION_DENIED";         
		public static final String INTERACTION_NOT_CURRENT_USER              =  "INTERACTION_NOT_CURRENT_USER";       
		public static final String INTERACTION_USER_PUBLISH_FORBIDDEN        =  "INTERACTION_USER_PUBLISH_FORBIDDEN";         
		public static final String INTERACTION_INTERACTION_EXISTS            =  "INTERACTION_INTERACTION_EXISTS";     
		public static final String INTERACTION_USER_ACCESS_FORBIDDEN        =  "INTERACTION_USER_ACCESS_FORBIDDEN";         
		public static final String INTERACTION_INTERACTION_NOT_FOUND         =  "INTERACTION_INTERACTION_NOT_FOUND";   
		                                                                      
		public static final String INTERACTION_IRT_TYPE_NOT_SUPPORT          =  "INTERACTION_IRT_TYPE_NOT_SUPPORT";  
		public static final String INTERACTION_INVALID_ARGUMENT              =  "INTERACTION_INVALID_ARGUMENT";            
		public static final String INTERACTION_SENSITIVE_WORD_EXISTS         =  "INTERACTION_SENSITIVE_WORD_EXISTS";  
		
		public static final String INTERACTION_AUTH_INVALID_TOKEN             =  "INTERACTION_AUTH_INVALID_TOKEN";
		public static final String INTERACTION_SERVICE_NOT_FOUND              =  "INTERACTION_SERVICE_NOT_FOUND";
		public static final String INTERACTION_SENSITIVE_WORDS                =  "INTERACTION_SENSITIVE_WORDS";
		public static final String INTERACTION_MNG_INTERFACE_ACCESS_DENIED    =  "INTERACTION_MNG_INTERFACE_ACCESS_DENIED";

		public InteractionErrDefine() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
				
	}
	
	
}
