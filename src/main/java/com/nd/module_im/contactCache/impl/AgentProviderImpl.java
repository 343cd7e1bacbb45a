/*
 * Fetches one agent user by id through AgentUserManager for the agent cache's background loaders.
 */
package com.nd.module_im.contactCache.impl;

import android.support.annotation.NonNull;

import com.nd.module_im.contactCache.IContactProvider;
import com.nd.module_im.contactCache.exception.ContactProviderException;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.agent.AgentUser;
import nd.sdp.android.im.core.agent.AgentUserManager;

/**
 * 第三方联系人提供
 *
 */

public class AgentProviderImpl implements IContactProvider<AgentUser> {
    public AgentProviderImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    @Override
    public AgentUser getContact(String id) throws ContactProviderException {
        AgentUser agentUser = AgentUserManager.getAgentUserSync(id);
        // Turning a null result into ContactProviderException keeps the @NonNull contract and lets
        // the caches report the failure instead of caching null.
        if(null == agentUser) {
            throw new ContactProviderException("get agentUser is null");
        }
        return agentUser;
    }
}
