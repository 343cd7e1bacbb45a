/*
 * OnSubscribe that get(uri) uses on a cache miss: loads the detail through getContact and emits it
 * wrapped with CacheValue.fromIO, the counterpart of the fromCache wrapping that get uses on a
 * hit.
 */
package com.nd.module_im.contactCache.impl;

import com.nd.module_im.contactCache.CacheValue;
import com.nd.module_im.contactCache.exception.ContactProviderException;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

import rx.Observable;
import rx.Subscriber;

class PspCacheImpl$5
  implements Observable.OnSubscribe<CacheValue<OfficialAccountDetail>>
{
  final PspCacheImpl cache;
  final String uri;

  PspCacheImpl$5(PspCacheImpl cache, String uri)
  {
    this.cache = cache;
    this.uri = uri;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public void call(Subscriber<? super CacheValue<OfficialAccountDetail>> subscriber)
  {
    // Lowers priority to the minimum like the name loader, so this load yields to other threads.
    Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
    try
    {
      subscriber.onNext(CacheValue.fromIO(this.cache.getContact(this.uri)));
    }
    catch (ContactProviderException e)
    {
      // The ContactProviderException is passed on as is, unlike the name path, which wraps it in
      // GetContactException.
      subscriber.onError(e);
    }
    finally
    {
      subscriber.onCompleted();
    }
  }
}
