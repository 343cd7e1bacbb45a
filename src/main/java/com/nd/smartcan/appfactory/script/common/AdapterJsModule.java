/*
 * Pairs an entry name with an arbitrary object so that object can be handed around as an
 * IJsModule.
 */
package com.nd.smartcan.appfactory.script.common;

import com.nd.smartcan.frame.js.IJsModule;

public class AdapterJsModule implements IJsModule {
	
	private String name;
	/**
	 * Held untyped; callers must cast what getWantRegisterModule returns.
	 */
	private Object wantRegisterModule;
	
	public AdapterJsModule(String name, Object wantRegisterModule) {
		super();
		this.name = name;
		this.wantRegisterModule = wantRegisterModule;
	}

	@Override
	public String getEntryName() {
		return this.name;
	}


	public Object getWantRegisterModule() {
		return wantRegisterModule;
	}
}
