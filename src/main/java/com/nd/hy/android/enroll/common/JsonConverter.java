/*
 * Retrofit body converter that returns the raw response text when the target type is String, and
 * otherwise parses JSON with Jackson, turning an empty body into null.
 */
package com.nd.hy.android.enroll.common;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.util.IOUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.JacksonConverter;
import retrofit.mime.TypedInput;

/*
 * <p>Title:JsonConverter</p>
 */
public class JsonConverter extends JacksonConverter {
    public JsonConverter(ObjectMapper mapper){
        super(mapper);
        // Changes the mapper that was passed in, so any other code holding the same ObjectMapper
        // instance also accepts raw control characters such as tabs or newlines inside JSON
        // strings.
        mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public Object fromBody(TypedInput typedInput, Type type) throws ConversionException {
        if (isStringType(type)){
            try {
                return IOUtils.readToString(typedInput.in());
            } catch (IOException e) {
                throw new ConversionException(e);
            }
        }else {
            // A body whose length is exactly 0 yields null instead of being handed to Jackson as
            // empty input.
            return typedInput.length() == 0 ? null : super.fromBody(typedInput, type);
        }
    }
    private boolean isStringType(Type type){
        return String.class.equals(type);
    }
}
