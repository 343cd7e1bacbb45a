/*
 * Background loader behind AgentCacheImpl.get on a cache miss: it fetches the agent through the
 * owner's getContact and emits it marked as coming from IO, or forwards the provider's exception
 * unchanged.
 */
package com.nd.module_im.contactCache.impl;

import com.nd.module_im.contactCache.CacheValue;
import com.nd.module_im.contactCache.exception.ContactProviderException;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.agent.AgentUser;

import rx.Observable;
import rx.Subscriber;

class AgentCacheImpl$2 implements Observable.OnSubscribe<CacheValue<AgentUser>> {
	final AgentCacheImpl owner;
	final String key;

	AgentCacheImpl$2(AgentCacheImpl owner, String key) {
		this.owner = owner;
		this.key = key;
		if(Boolean.FALSE) System.out.println(Hack.class);
	}

	@Override
	public void call(Subscriber<? super CacheValue<AgentUser>> subscriber) {
		Thread.currentThread().setPriority(Thread.MIN_PRIORITY);

		try {
				AgentUser contact = this.owner.getContact(this.key);
				// Using fromIO rather than fromCache lets the caller tell a fresh load from a
				// memory hit.
				subscriber.onNext(CacheValue.<AgentUser>fromIO(contact));
		} catch (ContactProviderException e) {
				subscriber.onError(e);
		} finally {
				subscriber.onCompleted();
		}

	}
}
