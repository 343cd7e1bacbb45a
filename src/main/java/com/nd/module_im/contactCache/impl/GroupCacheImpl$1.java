/*
 * Runs the asynchronous half of GroupCacheImpl.getDisplayName. It loads the group through the
 * owner's getContact, which also fills the contact cache, emits the group's display name and
 * caches a non-empty one. Provider failures become a GetContactException tagged GROUP and this
 * key, which the owner's fallback then replaces with the key itself.
 */
package com.nd.module_im.contactCache.impl;

import android.text.TextUtils;

import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.contactCache.NameValue;
import com.nd.module_im.contactCache.exception.ContactProviderException;
import com.nd.module_im.contactCache.exception.GetContactException;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;

import rx.Observable;
import rx.Subscriber;

class GroupCacheImpl$1 implements Observable.OnSubscribe<NameValue> {
	final GroupCacheImpl owner;
	final String key;

	GroupCacheImpl$1(GroupCacheImpl owner, String key) {
		this.owner = owner;
		this.key = key;
		if(Boolean.FALSE) System.out.println(Hack.class);
	}

	@Override
	public void call(Subscriber<? super NameValue> subscriber) {
		Thread.currentThread().setPriority(Thread.MIN_PRIORITY);

		try {
				Group contact = this.owner.getContact(this.key);
				// Only a returned group produces an item; nothing is emitted for null.
				if(contact != null) {
					CharSequence name = this.owner.mContactDisplayName.getDisplayName(contact);
					if(!TextUtils.isEmpty(name)) {
						this.owner.mNameCache.put(this.key, name);
					}

					subscriber.onNext(NameValue.fromValue(name));
				}
		} catch (ContactProviderException e) {
				subscriber.onError(new GetContactException(ContactCacheType.GROUP, this.key, e));
		} finally {
				subscriber.onCompleted();
		}

	}
}
