/*
 * Retrofit converter built on Jackson. When the requested type is String it returns the raw
 * response body as text; for any other type it leaves parsing to Jackson. The constructor also
 * enables unquoted control characters on the given mapper.
 */
package com.nd.sdp.android.opencourses.common;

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
    public JsonConverter(ObjectMapper mapper) {
        super(mapper);
        // This changes the mapper that was passed in, so any other user of it also accepts raw
        // control characters such as newlines inside JSON strings.
        mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        Object result;
        // An exact String.class match reads the whole stream as text, and an IOException is
        // wrapped in a ConversionException.
        if (String.class.equals(type)) {
            try {
                result = IOUtils.readToString(body.in());
            } catch (IOException e) {
                throw new ConversionException(e);
            }
        } else {
            result = super.fromBody(body, type);
        }
        return result;
    }
}
