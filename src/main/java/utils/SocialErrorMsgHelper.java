/*
 * Turns a DaoException into a user-facing message and can show it as a short toast. Every overload
 * ends in the five-argument getDaoErrorMsg that takes a boolean showDefault. An ignored code
 * yields "", and a code ending in a server-message suffix yields the server's own text. Any other
 * code, after an optional prefix swap and with "/" changed to "_", is looked up as a string
 * resource. Without extra error info, the status code selects one of four network messages. The
 * toast methods skip empty text, so returning "" is how a prompt is suppressed.
 */
package utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.commonResource.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 异常信息帮助类
 */
public class SocialErrorMsgHelper {

	public SocialErrorMsgHelper() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 获取daoErrorMsg,默认使用getStrIdByName取默认字符串，找不到对应字符串时额外显示code
	 */
	public static String getDaoErrorMsg(Context context, DaoException e) {
		// An empty default makes the generic unknown-error resource the fallback. Passing true
		// also adds the out-of-service rule below.
		return getDaoErrorMsg(context, e, "", null, true);
	}

	/**
	 * 获取daoErrorMsg,默认使用getStrIdByName取默认字符串
	 */
	public static String getDaoErrorMsg(Context context, DaoException e, String defaultMsg) {
		return getDaoErrorMsg(context, e, defaultMsg, null, true);
	}

	/**
	 * 获取daoErrorMsg,默认使用getStrIdByName取默认字符串</br>
	 * 
	 * @param context
	 * @param e
	 * @param defaultMsg
	 * @param getSpecialCode
	 * @param showUndefinedErrorMsg
	 * @return
	 */
	public static String getDaoErrorMsg(Context context, DaoException e, String defaultMsg,
			IGetSpecialCode getSpecialCode, boolean showUndefinedErrorMsg) {
		// If showUndefinedErrorMsg is false, or the caller already supplies server-message codes,
		// the caller's rules pass through unchanged and may be null. Otherwise they are wrapped so
		// that codes ending in /OUT_OF_SERVICE show the server's text. Both branches pass
		// showDefault as true.
		if (!showUndefinedErrorMsg || (getSpecialCode != null && getSpecialCode.getUseServerMsgCodes() != null)) {
			return getDaoErrorMsg(context, e, defaultMsg, true, getSpecialCode);
		} else {
			// The wrapper forwards the caller's ignore and prefix rules, and returns null for both
			// when no rules were given.
			IGetSpecialCode iGetSpecialCode = new IGetSpecialCode() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public Set<String> getIgnoreCodes() {
					if (getSpecialCode != null) {
						return getSpecialCode.getIgnoreCodes();
					}
					return null;
				}

				@Override
				public String[] getUseServerMsgCodes() {
					return new String[] {
						"/OUT_OF_SERVICE"
					};
				}

				@Override
				public Map<String, String> getReplacePrefixCodes() {
					if (getSpecialCode != null) {
						return getSpecialCode.getReplacePrefixCodes();
					}
					return null;
				}
			};
			return getDaoErrorMsg(context, e, defaultMsg, true, iGetSpecialCode);
		}
	}

	/**
	 * 获取daoErrorMsg,默认使用getStrIdByName取默认字符串
	 */
	public static String getDaoErrorMsg(Context context, DaoException e, IGetSpecialCode getSpecialCode) {
		return getDaoErrorMsg(context, e, "", getSpecialCode, true);
	}

	/**
	 * 获取daoErrorMsg,默认使用getStrIdByName取默认字符串，错误码中的"/"替换为"_"后作为key
	 * 
	 * @param context
	 * @param e
	 * @param defaultMsg
	 *            找不到对应code时使用默认信息
	 * @param showDefault
	 *            当找不到对应code时是否在信息后附加显示code
	 * @return
	 */
	public static String getDaoErrorMsg(Context context, DaoException e, String defaultMsg, boolean showDefault,
			IGetSpecialCode getSpecialCode) {

		String result;

		// A null context or exception returns defaultMsg exactly as passed, which may be empty or
		// null.
		if (context == null || e == null) {
			return defaultMsg;
		}

		int code = 0;
		ExtraErrorInfo extraErrorInfo = e.getExtraErrorInfo();

		// The starting text is the unknown-error resource when defaultMsg is null or empty, and
		// defaultMsg otherwise. Later steps replace this text or append to it.
		result = TextUtils.isEmpty(defaultMsg) ? context.getString(R.string.social_common_unknown_err) : defaultMsg;

		if (extraErrorInfo != null) {

			String errorCode = extraErrorInfo.getCode();
			if (!TextUtils.isEmpty(errorCode)) {
				// 忽略的错误码，不弹提示框
				if (getSpecialCode != null && getSpecialCode.getIgnoreCodes() != null
						&& getSpecialCode.getIgnoreCodes().contains(errorCode)) {
					// An empty result makes every toastDaoErrorMsg overload skip the toast.
					return "";
				}
				// 使用服务器返回的信息
				boolean use_server_msg = false;
				if (getSpecialCode != null && getSpecialCode.getUseServerMsgCodes() != null) {
					// Matching is by suffix, so a code such as "X/OUT_OF_SERVICE" matches
					// "/OUT_OF_SERVICE". The server message is then returned as is, with no
					// resource lookup.
					for (String useServerMsgCode : getSpecialCode.getUseServerMsgCodes()) {
						if (errorCode.endsWith(useServerMsgCode)) {
							use_server_msg = true;
							result = extraErrorInfo.getMessage();
							break;
						}
					}
					if (use_server_msg) {
						return result;
					}
				}
				// 替换某些特殊的错误码,最多替换一个前缀
				String codeKey = errorCode;
				if (getSpecialCode != null && getSpecialCode.getReplacePrefixCodes() != null) {
					// Only the first entry whose key is a prefix of the code is applied, and the
					// map's iteration order decides which one wins when several match.
					// String.replace swaps every occurrence of the key, not only the leading one.
					Iterator<Map.Entry<String, String>> iterator = getSpecialCode.getReplacePrefixCodes().entrySet()
							.iterator();
					while (iterator.hasNext()) {
						Map.Entry<String, String> entry = iterator.next();
						if (errorCode.startsWith(entry.getKey())) {
							codeKey = errorCode.replace(entry.getKey(), entry.getValue());
							break;
						}
					}
				}
				// Slashes become underscores to form the resource name, e.g. "UC/AUTH_INVALID" is
				// looked up as string "UC_AUTH_INVALID".
				codeKey = codeKey.replace("/", "_");
				int strId = getStrIdByName(context, codeKey);
				// When no resource exists and showDefault is set, the raw code is appended, giving
				// "<starting text> : UC/AUTH_INVALID".
				if (strId == 0) {
					if (showDefault) {
						result += " : " + errorCode;

					}
				} else {
					result = context.getString(strId);
				}
			}
		} else {

			// 没有扩展错误信息时，按状态码转换提示信息
			if (e.getStatus() != null) {
				// A null status leaves code at 0 for the comparisons below.
				code = e.getStatus().getCode();
			}

			// Only these four status codes get their own message. Any other status keeps the
			// starting text.
			if (code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode()) {
				result = context.getString(R.string.waf_status_network_connection_failed);
			} else if (code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode()) {
				result = context.getString(R.string.waf_status_network_connection_timeout);
			} else if (code == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode()) {
				result = context.getString(R.string.waf_status_cancel_by_interceptor);
			} else if (code == Status.CONNECTOR_ERROR_UNKNOWN.getCode()) {
				result = context.getString(R.string.waf_status_unknown_error);
			}
		}

		return result;
	}

	/**
	 * Rules a caller supplies to tune message selection. Each method may return null to turn its
	 * rule off, because every use checks for null first.
	 */
	public interface IGetSpecialCode {
		/**
		 * 获取特殊处理的code,如果接口返回的code为这些code,则不弹提示信息
		 * 
		 * @return
		 */
		public Set<String> getIgnoreCodes();

		/**
		 * 获取使用服务器提供提示信息的code,如果接口返回的code为这些code,则不会查找默认提示信息
		 * 
		 * @return
		 */
		public String[] getUseServerMsgCodes();

		/**
		 * 获取使用替换为默认提示信息的code,子类可转换部分code 为默认的code,抛到基类统一处理
		 * 
		 * @return
		 */
		public Map<String, String> getReplacePrefixCodes();
	}

	/**
	 * 获取字符串id
	 * 
	 * @param context
	 * @param name
	 * @return
	 */
	public static int getStrIdByName(Context context, String name) {

		// Returns 0 when the app's package has no string resource of that name, which
		// getDaoErrorMsg treats as not found.
		int id = 0;
		if (context == null || TextUtils.isEmpty(name)) {
			return id;
		}

		Resources resources = context.getResources();
		id = resources.getIdentifier(name, "string", context.getPackageName());

		return id;
	}

	/**
	 * 弹框print错误信息
	 * 
	 * @param context
	 * @param e
	 */
	public static void toastDaoErrorMsg(Context context, DaoException e) {
		// Only non-empty text is toasted, so ignored codes stay silent.
		String errStr = getDaoErrorMsg(context, e);
		if (!TextUtils.isEmpty(errStr) && context != null) {
			Toast.makeText(context, errStr, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 弹框print错误信息
	 * 
	 * @param context
	 * @param e
	 * @param defaultMsg
	 */
	public static void toastDaoErrorMsg(Context context, DaoException e, String defaultMsg) {
		String errStr = getDaoErrorMsg(context, e, defaultMsg);
		if (!TextUtils.isEmpty(errStr) && context != null) {
			Toast.makeText(context, errStr, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 弹框print错误信息
	 * 
	 * @param context
	 * @param e
	 * @param defaultMsg
	 * @param showDefault
	 *            当找不到对应code时是否在信息后附加显示code
	 */
	public static void toastDaoErrorMsg(Context context, DaoException e, String defaultMsg, boolean showDefault,
			IGetSpecialCode getSpecialCode) {
		String errStr = getDaoErrorMsg(context, e, defaultMsg, showDefault, getSpecialCode);
		if (!TextUtils.isEmpty(errStr) && context != null) {
			Toast.makeText(context, errStr, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 弹框print错误信息
	 * 
	 * @param context
	 * @param e
	 */
	public static void toastDaoErrorMsg(Context context, DaoException e, IGetSpecialCode getSpecialCode) {
		String errStr = getDaoErrorMsg(context, e, getSpecialCode);
		if (!TextUtils.isEmpty(errStr) && context != null) {
			Toast.makeText(context, errStr, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 弹框print错误信息
	 * 
	 * @param context
	 * @param e
	 */
	public static void toastDaoErrorMsg(Context context, DaoException e, IGetSpecialCode getSpecialCode,
			boolean showUndefinedErrorMsg) {
		// An empty default is passed, so the generic unknown-error text is the fallback.
		String errStr = getDaoErrorMsg(context, e, "", getSpecialCode, showUndefinedErrorMsg);
		if (!TextUtils.isEmpty(errStr) && context != null) {
			Toast.makeText(context, errStr, Toast.LENGTH_SHORT).show();
		}
	}
}
