/*
 * Static factories that fill the public fields of the log model objects. Error messages take their
 * text and code from the ErrorType, and request messages copy the four strings as given. Resource
 * messages derive a type name from the ResourceType and a file format from the URL.
 */
package com.nd.hy.android.error.log.util;

import android.content.Context;

import com.nd.hy.android.error.log.model.ErrorMessage;
import com.nd.hy.android.error.log.model.ErrorType;
import com.nd.hy.android.error.log.model.RequestMessage;
import com.nd.hy.android.error.log.model.ResourceMessage;
import com.nd.hy.android.error.log.model.ResourceType;
import com.nd.sdp.imapp.fix.Hack;

public class MessageBuilder {

    public MessageBuilder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ErrorMessage buildErrorMessage(Context context, ErrorType type, String cause) {
        ErrorMessage errorMsg = new ErrorMessage();
        errorMsg.errorType = type;
        errorMsg.cause = cause;
        // type must not be null, since both message and code are read by calling it with itself.
        errorMsg.message = type.getDescription(context, type);
        errorMsg.code = type.getCode(type);
        return errorMsg;
    }

    public static RequestMessage buildRequestMessage(String request,
                                                     String ip,
                                                     String responseHeader,
                                                     String responseBody) {
        RequestMessage reqMessage = new RequestMessage();
        reqMessage.request = request;
        reqMessage.ip = ip;
        reqMessage.responseHeader = responseHeader;
        reqMessage.responseBody = responseBody;
        return reqMessage;
    }

    public static ResourceMessage buildResourceMessage(ResourceType type, String name, String id, String url) {
        ResourceMessage resMsg = new ResourceMessage();
        resMsg.name = name;
        resMsg.resId = id;
        resMsg.type = type.getTypeName(type);
        resMsg.url = url;
        // Format is the part after the last dot of url, so ".../clip.mp4" gives "mp4"; a null or
        // empty url gives "".
        resMsg.format = FromatUtil.getFormat(url);
        return resMsg;
    }
}
