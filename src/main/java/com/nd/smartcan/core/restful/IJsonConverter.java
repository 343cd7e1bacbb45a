package com.nd.smartcan.core.restful;

/**
 * Custom conversion between JSON text and a result object.
 */
public interface IJsonConverter {

	String toJson(Object obj);

	Object toObject(String strJson);
}
