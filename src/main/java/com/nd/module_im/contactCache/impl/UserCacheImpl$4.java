/*
 * Batch loader for get(String[]): splits the uris into cache hits and misses, fetches all misses
 * in one provider call, caches each result under its uid and emits a single list that mixes
 * fromCache and fromIO values.
 */
package com.nd.module_im.contactCache.impl;

import com.nd.module_im.contactCache.CacheValue;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

class UserCacheImpl$4
  implements Observable.OnSubscribe<List<CacheValue<User>>>
{
  final UserCacheImpl cache;
  final String[] uris;

  UserCacheImpl$4(UserCacheImpl cache, String[] uris)
  {
    this.cache = cache;
    this.uris = uris;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public void call(Subscriber<? super List<CacheValue<User>>> subscriber)
  {
    try
    {
      // Hits come first in array order, then fetched users in provider order. For uris [a, b, c]
      // with only b cached, the list holds b first, then whatever the provider returns for a and
      // c.
      ArrayList values = new ArrayList();
      ArrayList<String> missingUris = new ArrayList<String>();
      String[] uriArray = this.uris;
      int count = uriArray.length;
      for (int index = 0; index < count; index++)
      {
        String uri = uriArray[index];
        User cachedUser = this.cache.mContactCache.get(uri);
        if (cachedUser != null)
          values.add(CacheValue.fromCache(cachedUser));
        else
          missingUris.add(uri);
      }
      if (missingUris.size() > 0)
      {
        // One call covers all misses; a user the provider does not return is simply absent from
        // the list.
        List<User> users = this.cache.mContactsProvider.getContacts(missingUris.toArray(new String[missingUris.size()]));
        if (users != null)
        {
          Iterator<User> iterator = users.iterator();
          while (iterator.hasNext())
          {
            User user = iterator.next();
            // Cached under String.valueOf(uid), so later lookups hit only when the uri has that
            // form.
            String uid = String.valueOf(user.getUid());
            this.cache.mContactCache.put(uid, user);
            CacheValue cacheValue = CacheValue.fromIO(user);
            values.add(cacheValue);
          }
        }
      }
      ((Subscriber) subscriber).onNext(values);
      // Sits inside the try, so an exception skips it and onError is sent instead.
      subscriber.onCompleted();
      return;
    }
    catch (Exception e)
    {
      // Any exception, including one from the provider, is printed and then forwarded.
      e.printStackTrace();
      subscriber.onError(e);
    }
  }
}
