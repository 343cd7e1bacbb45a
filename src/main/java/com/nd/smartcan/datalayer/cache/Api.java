package com.nd.smartcan.datalayer.cache;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Names a cached api: namespace and name (they make the cache table name), and whether the cache
 * is kept per language.
 */
public class Api {

	public String ns;
	public String name;
	public boolean languageSensitive;

	public Api() {
		this("", "", false);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public Api(String ns, String name) {
		this(ns, name, false);
	}

	public Api(String ns, String name, boolean languageSensitive) {
		this.ns = ns;
		this.name = name;
		this.languageSensitive = languageSensitive;
	}

	@Override
	public String toString() {
		return "Api{ns=" + ns + ", name=" + name + ", languageSensitive=" + languageSensitive + "}";
	}
}
