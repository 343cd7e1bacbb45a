/*
 * Creates a ProblemDrama for a session. The director class named in the data config is
 * instantiated reflectively, launched with the extra bundle, and then wrapped together with the
 * problem context.
 */
package com.nd.hy.android.problem.patterns.factory;

import android.os.Bundle;

import com.nd.hy.android.problem.core.exception.ProblemException;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.core.theatre.ProblemDrama;
import com.nd.hy.android.problem.core.theatre.director.DramaDirector;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class DramaFactory implements Serializable {

    public DramaFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * dataConfig must not be null. A missing director class and a failed reflective instantiation,
     * whose exception is only printed, both end in ProblemException, so callers never get a drama
     * without a director.
     */
    public static ProblemDrama getProblemDrama(ProblemContext problemContext, Bundle extPram, ProblemDataConfig dataConfig) {
        DramaDirector dramaDirector = null;
        Class<? extends DramaDirector> dramaDirectorClass = dataConfig.getDramaDirectorClass();

        if (dramaDirectorClass != null) {
            try {
                dramaDirector = dramaDirectorClass.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        if (dramaDirector==null) {
            throw new ProblemException("director is null. director must not be null");
        }

        // The director is launched before the drama is built, so ProblemDrama receives a director
        // on which launch has already been called with extPram.
        dramaDirector.launch(extPram);
        return new ProblemDrama(problemContext, dramaDirector);
    }
}
