/*
 * Wraps a Jackson ObjectMapper to turn JSON text into typed objects and objects into JSON text.
 * Each failure becomes a ResourceException from createJsonConvertException, so callers see status
 * 422. A new mapper is built on each call, so calls share no state.
 */
package com.nd.smartcan.core.restful;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

class JsonConverter {
	private static final String TAG = "JsonConverter";

	JsonConverter() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public <T> T toObject(String jsonStr, Class<T> clazz)
			throws ResourceException {
		Logger.d ( getClass (), "toObject start" );
		// Null, empty or whitespace-only input is rejected before Jackson sees it, and the
		// exception then carries no response text.
		if (jsonStr == null || jsonStr.trim().length() == 0) {
			throw ResourceException.createJsonConvertException (null, 
					new IllegalArgumentException("json string is empty"));
		}

		ObjectMapper mapper = new ObjectMapper();
		// JSON keys with no matching property on clazz are skipped instead of failing the read.
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
				false);
		Logger.d ( getClass (), "ObjectMapper created" );
		try {
		    T obj = mapper.readValue(jsonStr, clazz);
            Logger.d ( getClass (), "toObject end" );
		    return obj;
		} catch (Exception e) { 
		    LogHandler.w (TAG, "<T> T toObject(String jsonStr, Class<T> clazz) Exception " + e.getMessage());
		    throw ResourceException.createJsonConvertException(jsonStr, e);
		}
		
	}
	
	public <T> String toString(T obj)
			throws ResourceException {
		if (obj == null)
		{
			throw ResourceException.createJsonConvertException(null,
					new IllegalArgumentException("object is null"));
		}
		
		// A String is returned unchanged rather than serialized, so abc stays abc instead of
		// becoming the quoted "abc".
		if (obj instanceof String)
		{
			return (String)obj;
		}
		
		ObjectMapper mapper = new ObjectMapper();
		try {
			String jsonStr = mapper.writeValueAsString(obj);
			return jsonStr;
	    } catch (JsonProcessingException e) {
	    	LogHandler.w (TAG, "<T> String toString(T object) JsonProcessingException " + e.getMessage());
	        throw ResourceException.createJsonConvertException(null, e);
		}
	}
}
