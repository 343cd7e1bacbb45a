/*
 * Lets Retrofit endpoints declared to return String receive the raw response body, while every
 * other type goes through Jackson with the shared mapper.
 */
package com.nd.sdp.android.recom.sdk.data.api;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.util.IOUtils;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.JacksonConverter;
import retrofit.mime.TypedInput;

class JsonConverter extends JacksonConverter {

    JsonConverter(ObjectMapper objectMapper) {
        super(objectMapper);
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {

        final Object result;
        // Exact-type check: a String target reads the whole stream as text, so a body of
        // {"items":[]} comes back as that literal string, unparsed.
        if (type.equals(String.class)) {
            try {
                final String strJson = IOUtils.readToString(body.in());
                result = strJson;
            } catch (IOException e) {
                throw new ConversionException(e);
            }

        } else {
            try {
                result = super.fromBody(body, type);
            } catch (ConversionException e) {
                e.printStackTrace();
                throw new ConversionException(e);
            }
        }

        return result;
    }

}
