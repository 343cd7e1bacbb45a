/*
 * Retrofit converter that gives a String result type the raw response text and passes every other
 * type to Jackson through the parent JacksonConverter.
 */
package com.nd.sdp.ele.act.service.common;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.util.IOUtils;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.JacksonConverter;
import retrofit.mime.TypedInput;

public class JsonConverter extends JacksonConverter {

    public JsonConverter(ObjectMapper objectMapper){
        // The mapper is changed in place after it is handed to the parent, so any other code
        // holding the same instance also accepts unquoted control characters.
        super(objectMapper);

        // Important：容许Json中包含控制字符
        objectMapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        Object object;
        // For a method that returns String, a body of {"a":1} comes back as that exact text,
        // unparsed.
        if (String.class.equals(type)) {
            try {
                object = IOUtils.readToString(body.in());
            } catch (IOException e) {
                throw new ConversionException(e);
            }

        } else {
            object = super.fromBody(body, type);
        }
        return object;
    }
}
