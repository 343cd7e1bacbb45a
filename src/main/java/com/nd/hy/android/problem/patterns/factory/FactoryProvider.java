/*
 * Turns the class references in a ProblemFactoryConfig into factory instances. Each static getter
 * tolerates a null config or entry, creates the instance with Class.newInstance and only prints
 * reflection failures. The tip and quiz view getters then substitute a built-in default, while the
 * bar getter may return null. Nothing is cached: every call returns a new instance.
 */
package com.nd.hy.android.problem.patterns.factory;

import com.nd.hy.android.problem.patterns.config.ProblemFactoryConfig;
import com.nd.hy.android.problem.patterns.factory.bar.AbsBarFactory;
import com.nd.hy.android.problem.patterns.factory.quizview.AbsQuizViewFactory;
import com.nd.hy.android.problem.patterns.factory.quizview.QuizViewFactory;
import com.nd.hy.android.problem.patterns.factory.tip.AbsTipFactory;
import com.nd.hy.android.problem.patterns.factory.tip.HomeTipFactory;
import com.nd.hy.android.problem.patterns.factory.tip.QuizTipFactory;
import com.nd.sdp.imapp.fix.Hack;

public class FactoryProvider {

    public FactoryProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null when the config is null, no bar factory class was set, or instantiation fails.
     * Callers must handle null, because this getter has no default.
     */
    public static AbsBarFactory getBarFactory(ProblemFactoryConfig problemFactoryConfig) {
        AbsBarFactory barFactory = null;
        if (problemFactoryConfig != null) {
            Class<? extends AbsBarFactory> barFactoryClass = problemFactoryConfig.getBarFactoryClass();
            if (barFactoryClass != null) {
                try {
                    barFactory = barFactoryClass.newInstance();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }

        return barFactory;
    }

    /**
     * 题目首页文字提示工厂
     */
    public static AbsTipFactory getHomeTipFactory(ProblemFactoryConfig problemFactoryConfig){
        // Starts as null so that each failure path (null config, null class, failed newInstance)
        // reaches the HomeTipFactory fallback below.
        AbsTipFactory absTipFactory = null;
        if (problemFactoryConfig != null) {
            Class<? extends AbsTipFactory> homeTipFactoryClass = problemFactoryConfig.getHomeTipFactoryClass();
            if (homeTipFactoryClass != null) {
                try {
                    absTipFactory = homeTipFactoryClass.newInstance();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }

        // The fallback guarantees a non-null result; for example, a config built without
        // setHomeTipFactoryClass yields a new HomeTipFactory.
        if (absTipFactory == null) {
            absTipFactory = new HomeTipFactory();
        }

        return absTipFactory;
    }

    /**
     * 解题页面文字提示工厂
     */
    public static AbsTipFactory getQuizTipFactory(ProblemFactoryConfig problemFactoryConfig){
        AbsTipFactory absTipFactory = null;
        if (problemFactoryConfig != null) {
            Class<? extends AbsTipFactory> quizTipFactoryClass = problemFactoryConfig.getQuizTipFactoryClass();
            if (quizTipFactoryClass != null) {
                try {
                    absTipFactory = quizTipFactoryClass.newInstance();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }

        // Same fallback as the home tip getter but with QuizTipFactory, so the two pages get
        // distinct default factories when nothing is configured.
        if (absTipFactory == null) {
            absTipFactory = new QuizTipFactory();
        }

        return absTipFactory;
    }

    /**
     * Never returns null. A missing config, a missing class, or a class without an accessible
     * no-argument constructor all end in a new QuizViewFactory.
     */
    public static AbsQuizViewFactory getQuizViewFactory(ProblemFactoryConfig problemFactoryConfig) {
        AbsQuizViewFactory viewFactory = null;
        if (problemFactoryConfig != null) {
            Class<? extends AbsQuizViewFactory> quizViewFactoryClass = problemFactoryConfig.getQuizViewFactoryClass();
            if (quizViewFactoryClass != null) {
                try {
                    viewFactory = quizViewFactoryClass.newInstance();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }

        if (viewFactory == null) {
            viewFactory = new QuizViewFactory();
        }


        return viewFactory;
    }
}
