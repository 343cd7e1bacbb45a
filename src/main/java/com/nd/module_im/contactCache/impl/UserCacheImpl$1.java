/*
 * Loads one User for a uri when subscribed, computes its display name, caches a non-empty name in
 * UserCacheImpl and emits it. A ContactProviderException is reported as a GetContactException
 * tagged USER.
 */
package com.nd.module_im.contactCache.impl;

import android.text.TextUtils;

import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.contactCache.NameValue;
import com.nd.module_im.contactCache.exception.ContactProviderException;
import com.nd.module_im.contactCache.exception.GetContactException;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import rx.Observable;
import rx.Subscriber;

class UserCacheImpl$1
  implements Observable.OnSubscribe<NameValue>
{
  final UserCacheImpl cache;
  final String uri;

  UserCacheImpl$1(UserCacheImpl cache, String uri)
  {
    this.cache = cache;
    this.uri = uri;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public void call(Subscriber<? super NameValue> subscriber)
  {
    // Lowers priority to the minimum, so the background load yields to other threads.
    Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
    try
    {
      // Goes through the detail cache first and reaches the provider only on a miss.
      User user = this.cache.getContact(this.uri);
      if (user != null)
      {
        CharSequence displayName = this.cache.mContactDisplayName.getDisplayName(user);
        // An empty name is still emitted but not cached.
        if (!TextUtils.isEmpty(displayName))
          this.cache.mNameCache.put(this.uri, displayName);
        subscriber.onNext(NameValue.fromValue(displayName));
      }
      return;
    }
    catch (ContactProviderException e)
    {
      // No return follows, but the finally block still completes the stream after this error.
      subscriber.onError(new GetContactException(ContactCacheType.USER, this.uri, e));
    }
    finally
    {
      // Also completes with no item when the user is null.
      subscriber.onCompleted();
    }
  }
}
