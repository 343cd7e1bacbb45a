/*
 * Resolves an official-account detail for a uri in two steps. It first looks in the locally known
 * accounts. Failing that, it looks the uri up as an agent user and fetches the account from the
 * network by that agent's id. It never returns null: when both routes fail it throws
 * ContactProviderException.
 */
package com.nd.module_im.contactCache.impl;

import android.support.annotation.NonNull;

import com.nd.module_im.contactCache.IContactProvider;
import com.nd.module_im.contactCache.exception.ContactProviderException;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.OfficialAccountWrapper;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.core.agent.AgentUser;
import nd.sdp.android.im.core.agent.AgentUserManager;

public class PspProviderImpl
  implements IContactProvider<OfficialAccountDetail>
{
  public PspProviderImpl()
  {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  @NonNull
  public OfficialAccountDetail getContact(String uri)
    throws ContactProviderException
  {
    OfficialAccountDetail detail = MyOfficialAccounts.INSTANCE.getPspInfoByUri(uri);
    if (detail == null)
    {
      // The caches call this provider from subscriptions that run on the io scheduler.
      AgentUser agentUser = AgentUserManager.getAgentUserSync(uri);
      if (agentUser != null)
      {
        try
        {
          // A non-numeric agent id throws NumberFormatException, which the catch below handles
          // like any network failure, leaving detail null.
          detail = OfficialAccountWrapper.getPspInfoFromNet(Long.parseLong(agentUser.getAgentuser()));
          // Only accounts of type ENT are saved locally; any other type serves this call only.
          if ("ENT".equalsIgnoreCase(detail.getType()))
          {
            OfficialAccountWrapper.savePspInfo(detail);
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }
    if (detail == null)
      throw new ContactProviderException("get psp is null");
    return detail;
  }
}
