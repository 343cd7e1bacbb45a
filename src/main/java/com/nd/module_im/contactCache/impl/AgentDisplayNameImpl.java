/*
 * Derives an agent user's display name from its cached name field, returning null for a null user
 * so callers can treat both as having no name.
 */
package com.nd.module_im.contactCache.impl;

import com.nd.module_im.contactCache.IContactDisplayName;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.agent.AgentUser;

/**
 * 第三方联系人显示名称获取实现
 *
 */

public class AgentDisplayNameImpl implements IContactDisplayName<AgentUser> {
    public AgentDisplayNameImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CharSequence getDisplayName(AgentUser agentUser) {
        return null == agentUser ? null : agentUser.getCachename();
    }
}
