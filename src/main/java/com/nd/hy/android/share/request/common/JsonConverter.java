/*
 * Retrofit converter built on Jackson. It returns the raw response body as text when the requested
 * type is String and otherwise defers to normal Jackson deserialization.
 */
package com.nd.hy.android.share.request.common;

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
        // This changes the passed mapper itself, so any other holder of that mapper also accepts
        // unquoted control characters in JSON strings.
        mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        Object returnValue = null;
        // Only an exact String type takes the raw-text path; a read failure is wrapped in a
        // ConversionException.
        if (String.class.equals(type)) {
            try {
                returnValue = IOUtils.readToString(body.in());
            } catch (IOException e) {
                throw new ConversionException(e);
            }
        }
        else {
            returnValue = super.fromBody(body, type);
        }
        return returnValue;
    }
}
