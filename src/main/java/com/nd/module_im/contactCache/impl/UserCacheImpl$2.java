/*
 * Error fallback for UserCacheImpl.getDisplayName: drops the failure and emits one NameValue built
 * from the uri, so a failed user lookup shows the uri as the name.
 */
package com.nd.module_im.contactCache.impl;

import com.nd.module_im.contactCache.NameValue;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;

class UserCacheImpl$2
  implements Func1<Throwable, Observable<? extends NameValue>>
{
  final UserCacheImpl cache;
  final String uri;

  UserCacheImpl$2(UserCacheImpl cache, String uri)
  {
    this.cache = cache;
    this.uri = uri;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public Observable<? extends NameValue> call(Throwable throwable)
  {
    // The throwable is ignored entirely.
    return Observable.just(NameValue.fromValue(this.uri));
  }
}
