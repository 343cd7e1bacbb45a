/*
 * Retrofit converter that hands back String response bodies as raw text and sends every other type
 * through Jackson; read failures surface as ConversionException.
 */
package com.nd.hy.android.e.exam.center.data.common;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.util.IOUtils;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.JacksonConverter;
import retrofit.mime.TypedInput;

/**
 * Jackson converter that returns String bodies as raw text.
 */
public class JsonConverter extends JacksonConverter {


    public JsonConverter(ObjectMapper mMapper) {
        super(mMapper);
        // configure changes the mapper instance passed in, which is the same one the superclass
        // reads with, so JSON holding raw control characters inside strings still parses.
        mMapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        if (String.class.equals(type)) {
            Object data;
            try {
                data = IOUtils.readToString(body.in());
            } catch (IOException e) {
                throw new ConversionException(e);
            }
            return data;
        }

        return super.fromBody(body, type);
    }
}
