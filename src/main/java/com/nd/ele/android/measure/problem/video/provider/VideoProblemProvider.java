/*
 * Launches a video-based answering session. The measure config is packed into a Bundle, and two
 * builder-made configs choose the UI factories and the data and flow settings. Both configs are
 * handed, with the bundle, to PatternProvider.startProblem.
 */
package com.nd.ele.android.measure.problem.video.provider;

import android.content.Context;
import android.os.Bundle;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.manager.ExamCodeTable;
import com.nd.ele.android.measure.problem.video.manager.VideoDramaDirector;
import com.nd.ele.android.measure.problem.video.view.bar.VideoBarFactory;
import com.nd.ele.android.measure.problem.view.quiz.ExamQuizViewFactory;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.config.ProblemFactoryConfig;
import com.nd.hy.android.problem.patterns.view.home.PatternProvider;

/**
 * 视频作答提供者
 */
public class VideoProblemProvider {

    public static void response(Context context, MeasureProblemConfig measureProblemConfig) {
        Bundle bundle = new Bundle();
        // Stored under this key so the problem screen can read the config back out of the bundle;
        // its type must implement Serializable to be passed this way.
        bundle.putSerializable("MEASURE_PROBLEM_CONFIG", measureProblemConfig);
        ProblemFactoryConfig factoryConfig = new ProblemFactoryConfig.Builder()
                .setBarFactoryClass(VideoBarFactory.class)
                .setQuizViewFactoryClass(ExamQuizViewFactory.class)
                .build();
        ProblemDataConfig problemDataConfig = new ProblemDataConfig.Builder()
                .setDramaDirectorClass(VideoDramaDirector.class)
                .setProblemType(ExamCodeTable.transformProblemType(measureProblemConfig.getMeasureResponseType()))
                .setCurrentThemeId(R.style.Hyee_Theme_General)
                .setProblemStatus(2)
                .build();
        PatternProvider.startProblem(context, bundle, factoryConfig, problemDataConfig, "com.nd.hy.e-exam");
    }

}
