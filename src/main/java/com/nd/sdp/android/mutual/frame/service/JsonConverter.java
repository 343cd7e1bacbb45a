/*
 * Decodes Retrofit response bodies. When the target is String, the raw body text comes back
 * unparsed; any other type goes through Jackson. Read and parse failures both come out as
 * ConversionException.
 */
package com.nd.sdp.android.mutual.frame.service;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.util.IOUtils;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.JacksonConverter;
import retrofit.mime.TypedInput;

class JsonConverter extends JacksonConverter {
    JsonConverter(ObjectMapper mapper) {
        super(mapper);
        // configure changes the caller's mapper itself, so the setting also applies wherever else
        // that instance is used.
        mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true); // 允许字符串中包含未转义的控制字符
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        Object result = null;
        // Compared with equals on the exact Class, so only the literal String type takes this
        // path, not CharSequence.
        if (type.equals(String.class)) {
            try {
                result = IOUtils.readToString(body.in());
            } catch (IOException e) {
                throw new ConversionException(e);
            }
        } else {
            try {
                result = super.fromBody(body, type);
            } catch (ConversionException e) {
                e.printStackTrace();
                throw new ConversionException(e);
            }
        }
        return result;
    }
}
