/*
 * Keeps a process-wide table of arguments that bindGlobalArgument pushes into a data layer through
 * its applyParam.
 */
package com.nd.smartcan.datalayer;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.datalayer.interfaces.IDataLayer;

import java.util.HashMap;
import java.util.Map;

public class DataSourceGlobalArgument {
	
	/**
	 * Static, so every caller in the process shares one table; unBindArgument removes a key for
	 * later bindings.
	 */
	protected static Map<String, Object> mGlobalBindArgument = new HashMap<String, Object>();
	
	public DataSourceGlobalArgument() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public static void bindArgument(String param, Object value){
		mGlobalBindArgument.put(param, value);		
	}
	
	public static void bindGlobalArgument(IDataLayer l){
		l.applyParam(mGlobalBindArgument);
	}
	
	public static void unBindArgument(String param){
		mGlobalBindArgument.remove(param);	
	}
}
