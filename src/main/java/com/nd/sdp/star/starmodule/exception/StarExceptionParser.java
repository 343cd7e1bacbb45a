/*
 * Turns any exception from a request into a StarCmdException with a user-facing message. parse
 * first finds a status and error details on the exception by reflection. It then tries the
 * error-code table, then the HTTP status table, and finally the default string resource. Both
 * tables hold either a string resource id (Integer), resolved through the app context, or literal
 * text. The register methods add or replace entries at runtime, and the tables are concurrent maps
 * so the shared instance can be used from several threads.
 */
package com.nd.sdp.star.starmodule.exception;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.R;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StarExceptionParser {

    /**
     * Eagerly created shared instance; the constructor is public as well, so separate instances
     * with their own tables can also exist.
     */
    private static StarExceptionParser ourInstance = new StarExceptionParser();

    public static StarExceptionParser getInstance() {
        return ourInstance;
    }

    /**
     * Values are Integer resource ids or String text; getString tells them apart by type.
     */
    private final Map<String, Object> codeMap = new ConcurrentHashMap<>();
    private final Map<Integer, Object> httpStatusMap = new ConcurrentHashMap<>();
    private int defaultMessage = R.string.starapp_common_http_error;

    public StarExceptionParser (){
        // App错误
        codeMap.put("APP/NO_NETWORK", R.string.starapp_common_http_no_network);

        // UC错误
        codeMap.put("UC/NONE_CODE", "");
        codeMap.put("UC/SMS_SEND_FAILURE", "");
        codeMap.put("UC/PHONE_HAS_REGISTER", "");
        codeMap.put("UC/SMS_EXPIRED", "");
        codeMap.put("UC/SMS_INVALID", "");
        codeMap.put("UC/ACCOUNT_NOT_EXIST", "");
        codeMap.put("UC/PASSWORD_NOT_CORRECT", "");
        codeMap.put("UC/NONCE_INVALID", "");
        codeMap.put("UC/AUTH_INVALID_TOKEN", "");
        codeMap.put("UC/AUTH_TOKEN_EXPIRED", "");
        codeMap.put("UC/AUTH_INVALID_TIMESTAMP", "");
        codeMap.put("UC/MAC_SIGN_INVALID", "");
        codeMap.put("UC/PASSWORD_INVALID", "");
        codeMap.put("UC/REQUIRE_ARGUMENT", "");
        codeMap.put("UC/INVALID_ARGUMENT", "");
        codeMap.put("UC/USER_NOT_EXIST", "");
        codeMap.put("UC/SMS_TYPE_INVALID", "");
        codeMap.put("UC/ORG_NOT_EXIST", "");
        codeMap.put("UC/PHONE_NUMBER_FORMAT_INVALID", "");
        codeMap.put("UC/SMS_OVER_SUM", "");
        codeMap.put("UC/SMS_OVER_FREQUENT", "");

        // http status code
        httpStatusMap.put(Status.CLIENT_ERROR_UNPROCESSABLE_ENTITY.getCode(), R.string.starapp_common_http_parse_error);
        httpStatusMap.put(506, "");
        httpStatusMap.put(408, R.string.starapp_common_http_timeout);
        httpStatusMap.put(1001, R.string.starapp_common_http_no_network);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Precedence example: error code "APP/NO_NETWORK" gives the no-network string whatever the
     * status, while an unlisted error code with status 408 gives the timeout string.
     */
    public StarCmdException parse(Exception e){
        // An already parsed exception is returned unchanged, so parse can be called again on its
        // own result.
        if (e instanceof StarCmdException){
            return (StarCmdException)e;
        }

        Status status = getValue(e, Status.class, "getStatus");
        // Either accessor name is accepted; if neither exists, getValue falls back to any public
        // no-argument getter returning ExtraErrorInfo.
        ExtraErrorInfo errorInfo = getValue(e, ExtraErrorInfo.class, "getErrorInfo", "getExtraErrorInfo");
        if (errorInfo != null && errorInfo.getCode() != null && codeMap.containsKey(errorInfo.getCode())) {
            String message = getString(codeMap.get(errorInfo.getCode()));
            // A blank or unresolvable table entry falls back to the server's own message; if that
            // is blank too, lookup moves on to the HTTP status table.
            if (message == null || message.length() == 0) {
                message = errorInfo.getMessage();
            }
            if (message != null && message.length() > 0) {
                return new StarCmdException(message, status, errorInfo);
            }
        }

        if(status != null && httpStatusMap.containsKey(status.getCode())) {
            String message = getString(httpStatusMap.get(status.getCode()));
            // The server message is only a fallback when error details exist at all.
            if ((message == null || message.length() == 0) && errorInfo != null) {
                message = errorInfo.getMessage();
            }
            if (message != null && message.length() > 0) {
                return new StarCmdException(message, status, errorInfo);
            }
        }

        // default error
        return new StarCmdException(getString(defaultMessage), status, errorInfo, e);
    }

    /**
     * 注册错误码为string id
     * @param code
     * @param messageId
     */
    public void registerErrorCode(String code, int messageId) {
        // Replaces any existing entry for the code, including the built-in ones.
        codeMap.put(code, messageId);
    }

    /**
     * 注册错误码为直接的字符串
     * @param code
     * @param message
     */
    public void registerErrorCode(String code, String message) {
        // Null text is stored as empty, since ConcurrentHashMap rejects null values; parse then
        // falls back to the server message for that code.
        codeMap.put(code, message == null ? "" : message);
    }

    /**
     * 注册http错误code为string id
     * @param code
     * @param messageId
     */
    public void registerHttpStatus(int code, int messageId) {
        // Replaces any existing entry for the status, including the built-in ones.
        httpStatusMap.put(code, messageId);
    }

    /**
     * 注册http错误code为直接的字符串
     * @param code
     * @param message
     */
    public void registerHttpStatus(int code, String message) {
        httpStatusMap.put(code, message == null ? "" : message);
    }

    public void setDefaultMessage(int message){
        defaultMessage = message;
    }

    /**
     * Integer values are resource ids and need the application context; without one the result is
     * null, which parse treats like a blank message.
     */
    private static String getString(Object object){
        String str = null;
        if (object instanceof Integer) {
            Context context = AppContextUtils.getContext();
            if (context != null) {
                str = context.getString((Integer) object);
            }
        } else if (object != null){
            str = object.toString();
        }
        return str;
    }

    /**
     * Tries each named public no-argument method in order and uses the first that exists;
     * otherwise it takes the first public parameterless getter whose return type equals tClass
     * exactly, so subclass return types do not match. Any failure, including a null object, a
     * failed cast or an exception thrown by the getter, yields null.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getValue(Object object, Class<T> tClass, String... methodNames) {
        T value = null;

        try {
            Method method = null;
            if (methodNames != null && methodNames.length > 0) {
                for (String methodName : methodNames) {
                    try{
                        // A missing method just moves on to the next name.
                        method = object.getClass().getMethod(methodName);
                        break;
                    }catch (Exception e){ }
                }
            }

            if (method == null) {
                for (Method m: object.getClass().getMethods()) {
                    if (!m.getName().startsWith("get") || m.getParameterTypes().length > 0 || !tClass.equals(m.getReturnType())) {
                        continue;
                    }

                    method = m;
                    break;
                }
            }

            if (method != null) {
                value = tClass.cast(method.invoke(object));
            }
        } catch (Exception ex) {
            // ignore
        }

        return value;
    }

}
