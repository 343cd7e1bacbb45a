/*
 * OnSubscribe that get(uri) uses on a cache miss: loads the user through getContact and emits it
 * wrapped with CacheValue.fromIO, or passes the ContactProviderException to onError without
 * wrapping it.
 */
package com.nd.module_im.contactCache.impl;

import com.nd.module_im.contactCache.CacheValue;
import com.nd.module_im.contactCache.exception.ContactProviderException;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import rx.Observable;
import rx.Subscriber;

class UserCacheImpl$3
  implements Observable.OnSubscribe<CacheValue<User>>
{
  final UserCacheImpl cache;
  final String uri;

  UserCacheImpl$3(UserCacheImpl cache, String uri)
  {
    this.cache = cache;
    this.uri = uri;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public void call(Subscriber<? super CacheValue<User>> subscriber)
  {
    // Minimum priority, so the load yields to other threads.
    Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
    try
    {
      subscriber.onNext(CacheValue.fromIO(this.cache.getContact(this.uri)));
    }
    catch (ContactProviderException e)
    {
      subscriber.onError(e);
    }
    finally
    {
      // Completes after either outcome.
      subscriber.onCompleted();
    }
  }
}
