/*
 * Tip factory that returns the stock ProblemLoadingExtra, ProblemEmptyExtra and ProblemErrorExtra.
 * It creates a fresh instance on every call, so no widget object is shared between two callers.
 * Its code matches QuizTipFactory line for line.
 */
package com.nd.hy.android.problem.patterns.factory.tip;

import com.nd.hy.android.problem.patterns.view.tip.ProblemEmptyExtra;
import com.nd.hy.android.problem.patterns.view.tip.ProblemErrorExtra;
import com.nd.hy.android.problem.patterns.view.tip.ProblemLoadingExtra;
import com.nd.hy.android.problem.patterns.view.widget.ProblemExtra;
import com.nd.sdp.imapp.fix.Hack;

public class HomeTipFactory extends AbsTipFactory {

    public HomeTipFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ProblemExtra getLoadingExtra() {
        return new ProblemLoadingExtra();
    }

    @Override
    public ProblemExtra getEmptyExtra() {
        return new ProblemEmptyExtra();
    }

    @Override
    public ProblemExtra getErrorExtra() {
        return new ProblemErrorExtra();
    }
}
