/*
 * Loads one official-account detail for a uri when subscribed, turns it into a display name,
 * caches a non-empty name in the owning PspCacheImpl and emits it as a NameValue. A
 * ContactProviderException from the load is reported as a GetContactException tagged PSP.
 */
package com.nd.module_im.contactCache.impl;

import android.text.TextUtils;

import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.contactCache.NameValue;
import com.nd.module_im.contactCache.exception.ContactProviderException;
import com.nd.module_im.contactCache.exception.GetContactException;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

import rx.Observable;
import rx.Subscriber;

class PspCacheImpl$1
  implements Observable.OnSubscribe<NameValue>
{
  /**
   * Owning cache; the subscription uses its getContact, its display-name helper and its name
   * cache.
   */
  final PspCacheImpl cache;
  final String uri;

  PspCacheImpl$1(PspCacheImpl cache, String uri)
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
    // Thread priority is lowered to the minimum, so the background load yields to the UI.
    Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
    try
    {
      // getContact checks the detail cache first and asks the provider only on a miss, storing
      // what it fetches.
      OfficialAccountDetail detail = this.cache.getContact(this.uri);
      if (detail != null)
      {
        CharSequence displayName = this.cache.mContactDisplayName.getDisplayName(detail);
        // An empty or null name is still emitted but not cached, so a later getDisplayName
        // computes it again from the cached detail.
        if (!TextUtils.isEmpty(displayName))
          this.cache.mNameCache.put(this.uri, displayName);
        subscriber.onNext(NameValue.fromValue(displayName));
      }
      return;
    }
    catch (ContactProviderException e)
    {
      subscriber.onError(new GetContactException(ContactCacheType.PSP, this.uri, e));
      return;
    }
    finally
    {
      // Completes the stream on the success and error paths alike; a null detail completes with no
      // item.
      subscriber.onCompleted();
    }
  }
}
