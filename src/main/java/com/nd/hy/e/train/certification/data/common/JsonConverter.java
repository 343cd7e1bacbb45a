/*
 * A Retrofit Jackson converter that returns the raw response text when the target type is String,
 * and passes every other type to Jackson. The constructor also lets Jackson accept unquoted
 * control characters.
 */
package com.nd.hy.e.train.certification.data.common;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.util.IOUtils;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.JacksonConverter;
import retrofit.mime.TypedInput;

public class JsonConverter extends JacksonConverter {

    public JsonConverter(ObjectMapper mapper) {
        super(mapper);

        // Configures the mapper instance that was passed in, so any other code sharing that mapper
        // gets this setting too.
        mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        // 目标类型为String时直接返回原始响应文本
        if (String.class.equals(type)) {
            try {
                return IOUtils.readToString(body.in());
            } catch (IOException e) {
                // Wrapping the read failure as ConversionException makes Retrofit report it as a
                // CONVERSION error, which BasicErrorHandler maps to the data-error message.
                throw new ConversionException(e);
            }
        } else {
            return super.fromBody(body, type);
        }
    }
}
