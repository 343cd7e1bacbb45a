/*
 * Filter for GroupCacheImpl.getKeepActionDisplayName that passes a name-change event only when
 * both its cache type and its key match the requested ones, so each subscriber sees only its own
 * contact's renames.
 */
package com.nd.module_im.contactCache.impl;

import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class GroupCacheImpl$3 implements Func1<NameChageObj, Boolean> {
	final GroupCacheImpl owner;
	final ContactCacheType type;
	final String key;

	GroupCacheImpl$3(GroupCacheImpl owner, ContactCacheType type, String key) {
		this.owner = owner;
		this.type = type;
		this.key = key;
		if(Boolean.FALSE) System.out.println(Hack.class);
	}

	@Override
	public Boolean call(NameChageObj nameChageObj) {
		return Boolean.valueOf(nameChageObj.type == this.type && nameChageObj.key.equals(this.key));
	}
}
