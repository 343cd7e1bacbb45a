/*
 * Wraps a field map as a record, reading and writing straight through to it; the map-taking
 * constructor keeps the caller's map, so both share the same changes.
 */
package com.nd.smartcan.datalayer;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.datalayer.interfaces.IDataObject;

import java.util.HashMap;
import java.util.Map;

public class MapObject implements IDataObject {

	private Map<String, Object> mData;
	
	public MapObject() {
		mData = new HashMap<String, Object>();
	}

	public MapObject(Map<String, Object> data) {
		mData = data;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public Object get(String key) {
		return mData.get(key);
	}

	public void put(String key, Object value) {
		mData.put(key, value);
	}

	public Map<String, Object> resultMap() {
		return mData;
	}
}
