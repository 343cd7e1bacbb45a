/*
 * Jackson-based Retrofit converter that also returns raw response bodies as plain strings. The
 * constructor turns on unquoted control characters in the mapper it is given, so that setting also
 * affects any other code sharing the same mapper.
 */
package com.nd.ele.collection.service.common;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.util.IOUtils;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.JacksonConverter;
import retrofit.mime.TypedInput;

/**
 * Json 转化器
 * 
 */
public class JsonConverter extends JacksonConverter {
	public JsonConverter(ObjectMapper mapper) {
		super(mapper);
		// This permits parsing of unescaped Json control characters, such as line breaks.
		mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
	}

	@Override
	public Object fromBody(TypedInput body, Type type) throws ConversionException {
		// When the declared type is exactly String, the whole body is read as text with no JSON
		// parsing. A read failure becomes a ConversionException, which BasicErrorHandler reports
		// with its data-parse hint.
		if (String.class.equals(type)) {
			try {
				return IOUtils.readToString(body.in());
			} catch (IOException e) {
				throw new ConversionException(e);
			}
		}
		return super.fromBody(body, type);
	}
}
