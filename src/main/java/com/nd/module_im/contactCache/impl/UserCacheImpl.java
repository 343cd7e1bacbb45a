/*
 * In-memory cache of User objects keyed by uri string, with display names kept alongside. A single
 * lookup answers at once from the expiring LRU caches on a hit. On a miss it loads through
 * UserProviderImpl on the io scheduler and delivers on the main thread. Batch lookups go through
 * UsersProviderImpl instead. Unlike the official-account cache, it registers for no change events.
 */
package com.nd.module_im.contactCache.impl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.module_im.common.utils.ExpiringLruCache;
import com.nd.module_im.contactCache.CacheValue;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.contactCache.IContactDisplayName;
import com.nd.module_im.contactCache.IContactMemoryCache;
import com.nd.module_im.contactCache.IContactProvider;
import com.nd.module_im.contactCache.IContactsMemoryCache;
import com.nd.module_im.contactCache.IContactsProvider;
import com.nd.module_im.contactCache.NameValue;
import com.nd.module_im.contactCache.exception.ContactProviderException;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserCacheImpl
  implements IContactMemoryCache<User>, IContactsMemoryCache<User>
{
  /**
   * Both caches get 3000 and 86400000L, which is a day in milliseconds.
   */
  protected final ExpiringLruCache<String, CharSequence> mNameCache = new ExpiringLruCache(3000, 86400000L);
  protected final ExpiringLruCache<String, User> mContactCache = new ExpiringLruCache(3000, 86400000L);
  protected final IContactDisplayName<User> mContactDisplayName = new UserDisplayNameImpl();
  /**
   * Single-user provider, used by getContact.
   */
  protected IContactProvider<User> mContactProvider = new UserProviderImpl();
  /**
   * Batch provider, used only by get(String[]).
   */
  protected IContactsProvider<User> mContactsProvider = new UsersProviderImpl();

  public UserCacheImpl()
  {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  private Observable<NameValue> createNameObservable(String uri)
  {
    return Observable.create(new UserCacheImpl$1(this, uri));
  }

  @Override
  public void clear()
  {
    this.mNameCache.evictAll();
    this.mContactCache.evictAll();
  }

  @Override
  @NonNull
  public Observable<CacheValue<User>> get(@NonNull String uri)
  {
    Observable observable;
    // A null or empty uri completes with no item.
    if (TextUtils.isEmpty(uri))
    {
      observable = Observable.empty();
    }
    else
    {
      User user = this.mContactCache.get(uri);
      // A hit is emitted at once; a miss goes to UserCacheImpl$3, which loads on io and delivers
      // on main.
      if (user != null)
        observable = Observable.just(CacheValue.fromCache(user));
      else
        observable = Observable.create(new UserCacheImpl$3(this, uri)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }
    return observable;
  }

  @Override
  @NonNull
  public Observable<List<CacheValue<User>>> get(@NonNull String[] uris)
  {
    Observable observable;
    // A null or empty array gets a single null item rather than an empty list, so subscribers need
    // to handle null.
    if ((uris == null) || (uris.length == 0))
      observable = Observable.just(null);
    else
      observable = Observable.create(new UserCacheImpl$4(this, uris)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    return observable;
  }

  protected User getContact(String uri)
    throws ContactProviderException
  {
    // Checks the cache again, so a value cached after the caller's check is reused.
    User user = this.mContactCache.get(uri);
    if (user == null)
    {
      user = this.mContactProvider.getContact(uri);
      // Whatever the provider returns is cached, provided it does not throw.
      this.mContactCache.put(uri, user);
    }
    return user;
  }

  @Override
  @NonNull
  public Observable<NameValue> getDisplayName(@NonNull String uri)
  {
    Observable observable;
    if (TextUtils.isEmpty(uri))
    {
      observable = Observable.empty();
    }
    else
    {
      CharSequence name = this.mNameCache.get(uri);
      // An empty cached name counts as a miss.
      if (!TextUtils.isEmpty(name))
      {
        observable = Observable.just(NameValue.fromValue(name));
      }
      else
      {
        User user = this.mContactCache.get(uri);
        if (user != null)
        {
          CharSequence displayName = this.mContactDisplayName.getDisplayName(user);
          // The computed name is cached even when empty.
          this.mNameCache.put(uri, displayName);
          observable = Observable.just(NameValue.fromValue(displayName));
        }
        else
        {
          // Emits NameValue.fromKey(uri) at once and the loaded name when the io load ends; any
          // error becomes fromValue(uri) from UserCacheImpl$2.
          observable = Observable.merge(Observable.just(NameValue.fromKey(uri)),
                  createNameObservable(uri).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()))
                  .onErrorResumeNext(new UserCacheImpl$2(this, uri));
        }
      }
    }
    return observable;
  }

  @Override
  @Nullable
  public User getFromCache(@NonNull String uri)
  {
    // Returns null on a miss and never loads.
    return this.mContactCache.get(uri);
  }

  @Override
  public Observable<NameValue> getKeepActionDisplayName(ContactCacheType type, String key)
  {
    return null;
  }

  @Override
  public void remove(String uri)
  {
    // Drops both the name and the user cached for the uri.
    this.mNameCache.remove(uri);
    this.mContactCache.remove(uri);
  }
}
