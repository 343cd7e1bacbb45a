package com.nd.hy.android.problem.core.model.quiz;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The declaration order gives the ordinal values, so reordering changes any ordinal-based mapping.
 */
public enum QuizTypeKey {
    SINGLE,
    MULTI,
    INDETERMINATE,
    JUDGE,
    BLANK,
    BRIEF,
    GROUP,
    UNKNOWN,
    SEQUENCE_ADJUST,
    CLASSIFY;

    QuizTypeKey() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
