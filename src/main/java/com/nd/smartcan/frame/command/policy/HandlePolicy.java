package com.nd.smartcan.frame.command.policy;

import java.util.concurrent.Executor;

/**
 * Chooses the executor a command task runs on.
 */
public interface HandlePolicy {

    /** The executor, or null to use the command's own. */
    Executor getExecutor();
}
