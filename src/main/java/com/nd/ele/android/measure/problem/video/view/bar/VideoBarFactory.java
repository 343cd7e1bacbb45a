/*
 * Supplies the bars for the video answering screen: no bottom bar, and a
 * VideoResponseTitleBarExtra as the title bar.
 */
package com.nd.ele.android.measure.problem.video.view.bar;

import com.nd.ele.android.measure.problem.video.view.bar.title.VideoResponseTitleBarExtra;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.factory.bar.AbsBarFactory;
import com.nd.hy.android.problem.patterns.view.widget.ProblemExtra;

public class VideoBarFactory extends AbsBarFactory {

    @Override
    public ProblemExtra getBottomBar(ProblemContext problemContext) {
        // No bottom bar is supplied for any context.
        return null;
    }

    @Override
    public ProblemExtra getTitleBar(ProblemContext problemContext) {
        // All three branches build the same title bar type, so the screen gets the video response
        // bar whatever the problem context reports.
        if (problemContext.isNormalResponseType()) {
            return new VideoResponseTitleBarExtra();
        }
        if (problemContext.isSingleAnalyseType()) {
            return new VideoResponseTitleBarExtra();
        }
        return new VideoResponseTitleBarExtra();
    }
}
