package com.nd.smartcan.appfactory.utils;

import com.nd.smartcan.appfactory.component.HandlerEventInfo;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 提供字符串转换的一些方法
 * */
public final class StringConvertUtils {
    private StringConvertUtils() {

    }

    private static final String TAG = "StringConvertUtils";

    /**
     * 把一个HandlerEventInfo转换成字符串
     * @param handlerEventInfo 传递的类
     * */
    public static String parseHandlerUrl(HandlerEventInfo handlerEventInfo, MapScriptable arg) {
        // A null info gives null rather than an empty string.
        if ( handlerEventInfo == null ) {
            return null;
        }
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("handler://");
        stringBuffer.append(handlerEventInfo.getWantReristerId()).append("/");
        stringBuffer.append(handlerEventInfo.getHandlerEventDealWithMethod());

        if (arg == null || arg.isEmpty()) {
            return stringBuffer.toString();
        }

        //用来验证是否是第一次插入参数
        boolean isFirstFlg = true;
        Object[] ids = arg.getIds();

        for (Object object : ids) {
            //取出参数
            Object value = arg.get(object);
            if (isFirstFlg) {
                stringBuffer.append("?");
                isFirstFlg = false;
            } else {
                stringBuffer.append("&");
            }
            stringBuffer.append(object.toString());
            stringBuffer.append("=");
            // Keys and values are added as they are, without URL encoding; a null value is
            // added as an empty string.
            stringBuffer.append(value == null ? "" : value.toString());
        }

        return stringBuffer.toString();
    }
}
