package com.nd.hy.android.elearning.mystudy.util.policy;

import com.nd.hy.android.elearning.mystudy.util.policy.facade.IModuleFacade;
import com.nd.hy.android.elearning.mystudy.util.policy.facade.impl.ModuleFacadeCommon;
import com.nd.hy.android.elearning.mystudy.util.policy.facade.impl.ModuleFacadeMutual;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Picks how the my-study pages reach the other modules: through the mutual (learning hub)
 * components or through the public components.
 */
public class ModuleCallFactory {

    public enum Policy {
        MUTUAL_CMP, PUB_CMP
    }

    public static Policy POLICY = Policy.PUB_CMP;

    public ModuleCallFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static IModuleFacade getMyStudyFacade() {
        return POLICY == Policy.MUTUAL_CMP ? new ModuleFacadeMutual() : new ModuleFacadeCommon();
    }
}
