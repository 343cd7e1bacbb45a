/*
 * One block of a quiz page; it builds its view from the Android context, problem context and data
 * config, plus the quiz position and its own position.
 */
package com.nd.hy.android.problem.patterns.view.quiz;

import android.content.Context;
import android.view.View;

import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;

/**
 * 题目中的一块组件
 */
public interface QuizView {
    View onCreateView(Context context, ProblemContext problemContext, ProblemDataConfig dataConfig, int quizPosition, int position);
}
