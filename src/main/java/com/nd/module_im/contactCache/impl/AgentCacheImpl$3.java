/*
 * Error fallback for AgentCacheImpl.getDisplayName: whatever failed, the stream resumes with one
 * name value built from the raw key, so the caller still gets something to show.
 */
package com.nd.module_im.contactCache.impl;

import com.nd.module_im.contactCache.NameValue;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;

class AgentCacheImpl$3 implements Func1<Throwable, Observable<? extends NameValue>> {
	final AgentCacheImpl owner;
	final String key;

	AgentCacheImpl$3(AgentCacheImpl owner, String key) {
		this.owner = owner;
		this.key = key;
		if(Boolean.FALSE) System.out.println(Hack.class);
	}

	@Override
	public Observable<? extends NameValue> call(Throwable throwable) {
		return Observable.just(NameValue.fromValue(this.key));
	}
}
