/*
 * Error fallback for PspCacheImpl.getDisplayName: replaces any failure with a single NameValue
 * built from the uri, so callers see the key instead of an error.
 */
package com.nd.module_im.contactCache.impl;

import com.nd.module_im.contactCache.NameValue;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;

class PspCacheImpl$4
  implements Func1<Throwable, Observable<? extends NameValue>>
{
  final PspCacheImpl cache;
  final String key;

  PspCacheImpl$4(PspCacheImpl cache, String key)
  {
    this.cache = cache;
    this.key = key;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public Observable<? extends NameValue> call(Throwable throwable)
  {
    // The throwable is dropped, and nothing about the failure reaches the subscriber.
    return Observable.just(NameValue.fromValue(this.key));
  }
}
