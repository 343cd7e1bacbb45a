/*
 * Turns a group name-change event into the NameValue emitted by
 * GroupCacheImpl.getKeepActionDisplayName, keeping only the new name.
 */
package com.nd.module_im.contactCache.impl;

import com.nd.module_im.contactCache.NameValue;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class GroupCacheImpl$2 implements Func1<NameChageObj, NameValue> {
	final GroupCacheImpl owner;

	GroupCacheImpl$2(GroupCacheImpl owner) {
		this.owner = owner;
		if(Boolean.FALSE) System.out.println(Hack.class);
	}

	@Override
	public NameValue call(NameChageObj nameChageObj) {
		return NameValue.fromValue(nameChageObj.name);
	}
}
