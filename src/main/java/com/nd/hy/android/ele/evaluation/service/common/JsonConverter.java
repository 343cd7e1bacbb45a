/*
 * Retrofit converter that decodes responses with Jackson, except that a method declared to return
 * String gets the raw body text.
 */
package com.nd.hy.android.ele.evaluation.service.common;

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
        // Changes the caller's mapper in place, the same object Retrofit's JacksonConverter
        // decodes with, so JSON holding raw control characters inside strings parses instead of
        // failing.
        mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        if(String.class.equals(type)) {
            try {
                return IOUtils.readToString(body.in());
            } catch (IOException e) {
                // Rethrown as a conversion error, so Retrofit reports it with the CONVERSION kind
                // and the error handler shows the parse hint.
                throw new ConversionException(e);
            }
        }
        return super.fromBody(body, type);
    }
}
