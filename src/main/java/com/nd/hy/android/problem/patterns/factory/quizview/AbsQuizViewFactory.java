/*
 * Abstract factory for the five regions of one quiz page: top view, top cover view, body view,
 * bottom view and bottom cover view. Every method gets the same four inputs: the Android Context,
 * the problem context, the data config and the quiz position. A subclass can therefore build each
 * region for the quiz at that position and leave the rest of the page to other methods.
 */
package com.nd.hy.android.problem.patterns.factory.quizview;

import android.content.Context;
import android.view.View;

import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 题目页面各区域组件工厂
 */
public abstract class AbsQuizViewFactory {

    public AbsQuizViewFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public abstract View getQuizTopView(Context context, ProblemContext problemContext, ProblemDataConfig dataConfig, int quizPosition);

    public abstract View getQuizTopCoverView(Context context, ProblemContext problemContext, ProblemDataConfig dataConfig, int quizPosition);

    public abstract View getQuizBodyView(Context context, ProblemContext problemContext, ProblemDataConfig dataConfig, int quizPosition);

    public abstract View getQuizBottomView(Context context, ProblemContext problemContext, ProblemDataConfig dataConfig, int quizPosition);

    public abstract View getQuizBottomCoverView(Context context, ProblemContext problemContext, ProblemDataConfig dataConfig, int quizPosition);
}
