/*
 * Retrofit converter built on Jackson. It returns the raw response body as text when the requested
 * type is String, and otherwise hands JSON parsing to the parent. The mapper it receives is
 * changed in place so that it accepts unescaped control characters inside JSON strings.
 */
package com.nd.hy.android.search.tag.common;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.util.IOUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.JacksonConverter;
import retrofit.mime.TypedInput;

public class JsonConverter extends JacksonConverter {
    public JsonConverter(ObjectMapper objectMapper) {
        super(objectMapper);
        objectMapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        // A String target reads the whole stream, so a body that is not JSON still converts; read
        // failures surface as ConversionException.
        if (String.class.equals(type)) {
            String content;
            try {
                content = IOUtils.readToString(body.in());
            } catch (IOException e) {
                throw new ConversionException(e);
            }
            return content;
        }

        return super.fromBody(body, type);
    }

}
