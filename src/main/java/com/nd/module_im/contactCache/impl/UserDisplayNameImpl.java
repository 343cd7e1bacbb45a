/*
 * Gets a user's display name through UserHelper.getUserDisplayName and returns null for a null
 * user without calling the helper.
 */
package com.nd.module_im.contactCache.impl;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.module_im.contactCache.IContactDisplayName;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

public class UserDisplayNameImpl
  implements IContactDisplayName<User>
{
  public UserDisplayNameImpl()
  {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public CharSequence getDisplayName(User user)
  {
    return user == null ? null : UserHelper.getUserDisplayName(user);
  }
}
