/*
 * Converts Retrofit response bodies. A body requested as String is read whole as raw text, and any
 * other type is parsed by the parent JacksonConverter with the mapper passed in.
 */
package com.nd.hy.ele.android.search.request.common;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.util.IOUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.JacksonConverter;
import retrofit.mime.TypedInput;

/**
 * <p>Title:  Json 转换器</p>
 */
public class JsonConverter extends JacksonConverter {

    public JsonConverter(ObjectMapper mapper) {
        super(mapper);
        // Changes the passed mapper itself, so any other holder of that same instance also accepts
        // unescaped control characters inside JSON strings.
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
                // Read failures are wrapped so Retrofit reports them as a conversion error.
                throw new ConversionException(e);
            }
        } else {
            return super.fromBody(body, type);
        }
    }
}
