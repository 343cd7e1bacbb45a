package com.nd.smartcan.frame.command.policy;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.Executor;

/**
 * The standard policies.
 */
public class HandlePolicyImpl implements HandlePolicy {

    /** Requests: no executor of its own, so the command's or the task default is used. */
    public static final HandlePolicy REQUEST = new HandlePolicyImpl(null);

    private final Executor mExecutor;

    public HandlePolicyImpl(Executor executor) {
        mExecutor = executor;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Executor getExecutor() {
        return mExecutor;
    }
}
