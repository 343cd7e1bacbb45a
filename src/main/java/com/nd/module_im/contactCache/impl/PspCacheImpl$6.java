/*
 * Action that runs on the main thread after onOfficialAccountChanged and passes the account's new
 * name to updateName, refreshing the name cache and the name-change stream.
 */
package com.nd.module_im.contactCache.impl;

import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

import rx.functions.Action1;

class PspCacheImpl$6
  implements Action1<String>
{
  final PspCacheImpl cache;
  final OfficialAccountDetail detail;

  PspCacheImpl$6(PspCacheImpl cache, OfficialAccountDetail detail)
  {
    this.cache = cache;
    this.detail = detail;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public void call(String value)
  {
    // Concatenating with an empty string builds the key the same way onOfficialAccountChanged
    // does, so both reach the same cache entry.
    String uri = "" + this.detail.getUri();
    this.cache.updateName(ContactCacheType.PSP, uri, this.detail.getPsp_name());
  }
}
