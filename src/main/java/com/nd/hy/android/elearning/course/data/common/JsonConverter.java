/*
 * A Retrofit Jackson converter that returns a response body as raw text when the target type is
 * String and lets Jackson deserialize all other types. Observable<String> endpoints therefore get
 * the body unchanged, even when it is not valid JSON.
 */
package com.nd.hy.android.elearning.course.data.common;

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
        // This changes the mapper that was passed in, so it also affects anyone else who holds the
        // same instance. It lets JSON strings contain raw control characters such as tabs or
        // newlines without failing.
        mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {

        Object result;

        // The check is exact class equality, so only a String result skips Jackson.
        if (String.class.equals(type)) {
            try {
                result = IOUtils.readToString(body.in());
            } catch (IOException e) {
                // Wrapping the exception makes Retrofit report a CONVERSION error, which
                // RetrofitErrorHandler maps to UnexpectedException.
                throw new ConversionException(e);
            }
        } else {
            result = super.fromBody(body, type);
        }

        return result;
    }

}
