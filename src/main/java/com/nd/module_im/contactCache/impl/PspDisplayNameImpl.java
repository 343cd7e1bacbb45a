/*
 * Takes an official account's display name from its psp_name and returns null for a null detail,
 * with no fallback when psp_name is empty; the callers check for emptiness themselves.
 */
package com.nd.module_im.contactCache.impl;

import com.nd.module_im.contactCache.IContactDisplayName;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

public class PspDisplayNameImpl
  implements IContactDisplayName<OfficialAccountDetail>
{
  public PspDisplayNameImpl()
  {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public CharSequence getDisplayName(OfficialAccountDetail detail)
  {
    return detail == null ? null : detail.getPsp_name();
  }
}
