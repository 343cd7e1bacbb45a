package com.nd.smartcan.appfactory.dao;

import com.nd.smartcan.frame.js.INativeContext;

import org.json.JSONObject;

/**
 * This interface is just a simple reflection to js calling.
 * 
 */
public interface ICacheDaoJsInterface {
	void get(INativeContext context, JSONObject jobj);

	void list(INativeContext context, JSONObject jobj);

	void nextPage(INativeContext context, JSONObject jobj);

	void clearDetailCache(INativeContext context, JSONObject jobj);

	void clearListCache(INativeContext context, JSONObject jobj);

}
