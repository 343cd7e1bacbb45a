/*
 * Immutable rename event carrying the cache type, key and new name; GroupCacheImpl publishes it
 * and its filter matches it by type and key.
 */
package com.nd.module_im.contactCache.impl;

import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.sdp.imapp.fix.Hack;

class NameChageObj {
	public final ContactCacheType type;
	public final String key;
	public final CharSequence name;

	public NameChageObj(ContactCacheType type, String key, CharSequence name) {
		this.type = type;
		this.key = key;
		this.name = name;
		if(Boolean.FALSE) System.out.println(Hack.class);
	}
}
