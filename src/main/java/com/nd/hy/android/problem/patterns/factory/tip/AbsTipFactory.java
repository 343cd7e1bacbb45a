/*
 * Abstract factory for three state widgets, returned as ProblemExtra: loading, empty and error.
 */
package com.nd.hy.android.problem.patterns.factory.tip;

import com.nd.hy.android.problem.patterns.view.widget.ProblemExtra;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 加载、空、错误提示工厂
 */
public abstract class AbsTipFactory {

    public AbsTipFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public abstract ProblemExtra getLoadingExtra();

    public abstract ProblemExtra getEmptyExtra();

    public abstract ProblemExtra getErrorExtra();
}
