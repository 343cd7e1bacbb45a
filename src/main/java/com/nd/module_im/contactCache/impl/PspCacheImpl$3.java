/*
 * Filter predicate for getKeepActionDisplayName that passes a name-change event only when both its
 * cache type and its key equal the ones captured here.
 */
package com.nd.module_im.contactCache.impl;

import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class PspCacheImpl$3
  implements Func1<NameChageObj, Boolean>
{
  final PspCacheImpl cache;
  final ContactCacheType type;
  final String key;

  PspCacheImpl$3(PspCacheImpl cache, ContactCacheType type, String key)
  {
    this.cache = cache;
    this.type = type;
    this.key = key;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public Boolean call(NameChageObj nameChange)
  {
    // Type is compared by reference and key with equals on the event's key, so events from
    // updateName always carry a non-null key.
    return Boolean.valueOf((nameChange.type == this.type) && (nameChange.key.equals(this.key)));
  }
}
