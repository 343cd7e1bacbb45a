/*
 * Chooses the bars for the exam problem screen. No bottom bar is ever supplied. Normal response
 * and single-analysis contexts get a response title bar, and every other context gets an analysis
 * title bar.
 */
package com.nd.ele.android.measure.problem.view.bar;

import com.nd.ele.android.measure.problem.view.bar.title.ExamAnalyseTitleBarExtra;
import com.nd.ele.android.measure.problem.view.bar.title.ExamResponseTitleBarExtra;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.factory.bar.AbsBarFactory;
import com.nd.hy.android.problem.patterns.view.widget.ProblemExtra;

public class ExamBarFactory extends AbsBarFactory {

    @Override
    public ProblemExtra getBottomBar(ProblemContext problemContext) {
        // Null for every context, so no bottom bar is supplied.
        return null;
    }

    @Override
    public ProblemExtra getTitleBar(ProblemContext problemContext) {
        if (problemContext.isNormalResponseType()) {
            return new ExamResponseTitleBarExtra();
        }
        if (problemContext.isSingleAnalyseType()) {
            return new ExamResponseTitleBarExtra();
        }
        return new ExamAnalyseTitleBarExtra();
    }
}
