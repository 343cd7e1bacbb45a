/*
 * Runs the asynchronous half of AgentCacheImpl.getDisplayName. It loads the agent through the
 * owner's getContact, which also fills the contact cache, then derives the display name, caches it
 * and emits it. A provider failure is turned into a GetContactException tagged AGENT and this key.
 */
package com.nd.module_im.contactCache.impl;

import android.text.TextUtils;

import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.contactCache.NameValue;
import com.nd.module_im.contactCache.exception.ContactProviderException;
import com.nd.module_im.contactCache.exception.GetContactException;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.agent.AgentUser;

import rx.Observable;
import rx.Subscriber;

class AgentCacheImpl$1 implements Observable.OnSubscribe<NameValue> {
	final AgentCacheImpl owner;
	final String key;

	AgentCacheImpl$1(AgentCacheImpl owner, String key) {
		this.owner = owner;
		this.key = key;
		if(Boolean.FALSE) System.out.println(Hack.class);
	}

	@Override
	public void call(Subscriber<? super NameValue> subscriber) {
		// The minimum priority lets the blocking lookup yield to other threads on the io pool.
		Thread.currentThread().setPriority(Thread.MIN_PRIORITY);

		try {
				AgentUser contact = this.owner.getContact(this.key);
				if(contact != null) {
					CharSequence name = this.owner.mContactDisplayName.getDisplayName(contact);
					// An empty name is still emitted but not cached, so a later getDisplayName
					// recomputes it from the cached contact instead of serving a blank.
					if(!TextUtils.isEmpty(name)) {
						this.owner.mNameCache.put(this.key, name);
					}

					subscriber.onNext(NameValue.fromValue(name));
				}
		} catch (ContactProviderException e) {
				subscriber.onError(new GetContactException(ContactCacheType.AGENT, this.key, e));
		} finally {
				subscriber.onCompleted();
		}

	}
}
