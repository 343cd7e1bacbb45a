/*
 * Jackson-based Retrofit converter that returns the raw body text when a method declares a String
 * result, and otherwise defers to normal JSON mapping.
 */
package com.nd.hy.android.ele.platform.data.common;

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

        // This mutates the mapper passed in, so any other user of the same instance also accepts
        // raw control characters inside JSON strings.
        mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);

        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        if (String.class.equals(type)) {
            try {
                return IOUtils.readToString(body.in());
            } catch (IOException e) {
               // Read failures are wrapped so that Retrofit treats them as conversion errors.
               throw new ConversionException(e);
            }
        }

        return super.fromBody(body, type);
    }
}
