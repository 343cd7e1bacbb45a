/*
 * Jackson-based Retrofit converter that returns the raw response text unchanged when the requested
 * type is String and otherwise hands off to Jackson. The mapper it is given is set to accept raw
 * control characters inside JSON strings.
 */
package com.nd.hy.android.elearning.compulsorynew.data.common;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.util.IOUtils;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.JacksonConverter;
import retrofit.mime.TypedInput;

/**
 * 自定义的Json解析
 */
public class JsonConverter extends JacksonConverter {


    public JsonConverter(ObjectMapper parser) {
        super(parser);
        // This changes the passed mapper itself, so every other user of that same instance also
        // accepts unescaped control characters.
        parser.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);

    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        // Only the exact String type takes this path; a type such as List<String> still goes
        // through Jackson.
        if (String.class.equals(type)) {
            try {
                return IOUtils.readToString(body.in());
            } catch (IOException e) {
                // Wrapped so that a stream read failure reaches Retrofit as a conversion error.
                throw new ConversionException(e);
            }
        }
        return super.fromBody(body, type);
    }

}
