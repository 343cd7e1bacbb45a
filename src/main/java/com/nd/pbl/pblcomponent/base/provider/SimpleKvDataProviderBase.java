/*
 * Base for the string-only key-value providers, filling in the rest of KvDataProviderBase with
 * defaults. The numeric getters go through getFloat, which returns null here, so getInt and
 * getLong return null unless a subclass overrides getFloat. Both upDate overloads do nothing and
 * the provider filter is null.
 */
package com.nd.pbl.pblcomponent.base.provider;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

import java.util.List;
import java.util.Map;

public abstract class SimpleKvDataProviderBase extends KvDataProviderBase {

	public SimpleKvDataProviderBase() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public Float getFloat(String key) throws NumberFormatException {
		return null;
	}

	@Override
	public Integer getInt(String key) throws NumberFormatException {
		Float f = getFloat(key);
		if (f == null) {
			return null;
		}
		// intValue truncates toward zero, so 2.9f becomes 2; a float holds about seven significant
		// digits, so large ids lose precision.
		return f.intValue();
	}

	@Override
	public Long getLong(String key) throws NumberFormatException {
		Float f = getFloat(key);
		if (f == null) {
			return null;
		}
		return f.longValue();
	}

	@Override
	public List<String> getProviderFilter() {
		return null;
	}

	@Override
	public void upDate(String key, String value) {
	}

	@Override
	public void upDate(Map<String, String> map) {
	}

}
