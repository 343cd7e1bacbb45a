/*
 * Error fallback for GroupCacheImpl.getDisplayName: any failure, including a GetContactException
 * from the lookup, is replaced by a single name value holding the raw key.
 */
package com.nd.module_im.contactCache.impl;

import com.nd.module_im.contactCache.NameValue;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;

class GroupCacheImpl$4 implements Func1<Throwable, Observable<? extends NameValue>> {
	final GroupCacheImpl owner;
	final String key;

	GroupCacheImpl$4(GroupCacheImpl owner, String key) {
		this.owner = owner;
		this.key = key;
		if(Boolean.FALSE) System.out.println(Hack.class);
	}

	@Override
	public Observable<? extends NameValue> call(Throwable throwable) {
		return Observable.just(NameValue.fromValue(this.key));
	}
}
