/*
 * Turns a name-change event into the NameValue that getKeepActionDisplayName emits.
 */
package com.nd.module_im.contactCache.impl;

import com.nd.module_im.contactCache.NameValue;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class PspCacheImpl$2
  implements Func1<NameChageObj, NameValue>
{
  final PspCacheImpl cache;

  PspCacheImpl$2(PspCacheImpl cache)
  {
    this.cache = cache;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public NameValue call(NameChageObj nameChange)
  {
    // Only the new name is used, because the filter before this map has already matched the type
    // and key.
    return NameValue.fromValue(nameChange.name);
  }
}
