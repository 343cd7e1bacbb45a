package com.nd.smartcan.datalayer.interfaces;

import java.util.Map;

/**
 * One record of a data result.
 */
public interface IDataObject {

	Object get(String key);

	void put(String key, Object value);

	Map<String, Object> resultMap();
}
