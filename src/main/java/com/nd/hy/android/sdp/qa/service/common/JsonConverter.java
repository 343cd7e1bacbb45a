/*
 * Jackson-based Retrofit converter that accepts raw control characters inside JSON strings. A
 * response body requested as String comes back as its unparsed text instead of being parsed as
 * JSON.
 */
package com.nd.hy.android.sdp.qa.service.common;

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
        // Changes the caller's mapper itself, so any other user of that same mapper also accepts
        // unquoted control characters.
        mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        Object value;
        if (String.class.equals(type)) {
            try {
                // An IOException while reading is rethrown as a ConversionException, which
                // Retrofit reports as a conversion failure.
                value = IOUtils.readToString(body.in());
            } catch (IOException e) {
                throw new ConversionException(e);
            }
        } else {
            value = super.fromBody(body, type);
        }
        return value;
    }
}
