/*
 * Jackson-backed Retrofit converter that returns the raw body text when the target type is String
 * and hands every other type to JacksonConverter. It also allows unescaped control characters
 * inside JSON strings.
 */
package com.nd.hy.android.ele.exam.data.common;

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
        // This configures the mapper that was passed in, so any other code sharing that mapper is
        // affected too.
        mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        if (String.class.equals(type)) {
            String ret = null;
            try {
                ret = IOUtils.readToString(body.in());
            } catch (IOException e) {
                // The IOException is wrapped because fromBody may only declare
                // ConversionException.
                throw new ConversionException(e);
            }
            return ret;
        }
        return super.fromBody(body, type);
    }
}
