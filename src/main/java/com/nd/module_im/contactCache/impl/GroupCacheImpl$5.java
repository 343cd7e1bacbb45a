/*
 * Background loader behind GroupCacheImpl.get on a cache miss: fetches the group through the
 * owner's getContact and emits it marked as loaded from IO, or passes the provider's exception to
 * the subscriber unwrapped.
 */
package com.nd.module_im.contactCache.impl;

import com.nd.module_im.contactCache.CacheValue;
import com.nd.module_im.contactCache.exception.ContactProviderException;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;

import rx.Observable;
import rx.Subscriber;

class GroupCacheImpl$5 implements Observable.OnSubscribe<CacheValue<Group>> {
	final GroupCacheImpl owner;
	final String key;

	GroupCacheImpl$5(GroupCacheImpl owner, String key) {
		this.owner = owner;
		this.key = key;
		if(Boolean.FALSE) System.out.println(Hack.class);
	}

	@Override
	public void call(Subscriber<? super CacheValue<Group>> subscriber) {
		// The minimum thread priority makes the lookup defer to other work.
		Thread.currentThread().setPriority(Thread.MIN_PRIORITY);

		try {
				Group contact = this.owner.getContact(this.key);
				// Unlike the name lookup, this path does not wrap the error in
				// GetContactException.
				subscriber.onNext(CacheValue.<Group>fromIO(contact));
		} catch (ContactProviderException e) {
				subscriber.onError(e);
		} finally {
				subscriber.onCompleted();
		}

	}
}
