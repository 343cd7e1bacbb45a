/*
 * Jackson-based Retrofit converter that returns the raw body text for endpoints whose declared
 * type is String, and sends every other type through Jackson. The constructor enables unquoted
 * control characters on the given mapper, which changes that same mapper object for every other
 * user of it.
 */
package com.nd.ele.android.coin.certificate.data.common;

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
        mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        // Only an exact String type is matched; other types are parsed by Jackson.
        if (String.class.equals(type)) {
            try {
                return IOUtils.readToString(body.in());
            } catch (IOException e) {
                // Wrapped so that Retrofit reports a read failure as a conversion error.
                throw new ConversionException(e);
            }
        }

        return super.fromBody(body, type);
    }
}
