/*
 * Exposes three things its implementer holds: the problem context, the factory configuration and
 * the data configuration, each through its own getter.
 */
package com.nd.hy.android.problem.patterns.view.home;

import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.config.ProblemFactoryConfig;

public interface IProblemContextProvider {
    ProblemContext getProblemContext();

    ProblemFactoryConfig getProblemFactoryConfig();

    ProblemDataConfig getProblemDataConfig();
}
