/*
 * Records which factory classes the problem screens use: one for bars, one for quiz views, and two
 * tip factories, one for the home page and one for the quiz page. Values are set through the
 * nested Builder and read back by FactoryProvider. FactoryProvider instantiates each class
 * reflectively and, except for the bar factory, falls back to a default class when an entry is
 * null.
 */
package com.nd.hy.android.problem.patterns.config;

import com.nd.hy.android.problem.patterns.factory.bar.AbsBarFactory;
import com.nd.hy.android.problem.patterns.factory.quizview.AbsQuizViewFactory;
import com.nd.hy.android.problem.patterns.factory.tip.AbsTipFactory;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class ProblemFactoryConfig implements Serializable {

    private Class<? extends AbsBarFactory> mBarFactoryClass;
    private Class<? extends AbsQuizViewFactory> mQuizViewFactoryClass;
    private Class<? extends AbsTipFactory> mHomeTipFactoryClass;
    private Class<? extends AbsTipFactory> mQuizTipFactoryClass;

    /**
     * Leaves every class reference null until Builder.applyConfig fills it.
     */
    public ProblemFactoryConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * May return null; FactoryProvider.getBarFactory then returns null too, with no default.
     */
    public Class<? extends AbsBarFactory> getBarFactoryClass() {
        return mBarFactoryClass;
    }

    /**
     * Kept apart from the quiz tip entry although both have the same type, so the home and quiz
     * pages can use different tip factories.
     */
    public Class<? extends AbsTipFactory> getHomeTipFactoryClass() {
        return mHomeTipFactoryClass;
    }

    public Class<? extends AbsTipFactory> getQuizTipFactoryClass() {
        return mQuizTipFactoryClass;
    }

    public Class<? extends AbsQuizViewFactory> getQuizViewFactoryClass() {
        return mQuizViewFactoryClass;
    }

    @Override
    public String toString() {
        return "ProblemFactoryConfig{" +
                "mBarFactoryClass=" + mBarFactoryClass +
                ", mQuizViewFactoryClass=" + mQuizViewFactoryClass +
                ", mHomeTipFactoryClass=" + mHomeTipFactoryClass +
                ", mQuizTipFactoryClass=" + mQuizTipFactoryClass +
                '}';
    }

    /**
     * Any setter left uncalled keeps its entry null. Each class given needs an accessible
     * no-argument constructor, because FactoryProvider creates instances with Class.newInstance.
     */
    public static class Builder {
        private Class<? extends AbsBarFactory> mBarFactoryClass;
        private Class<? extends AbsQuizViewFactory> mQuizViewFactoryClass;
        private Class<? extends AbsTipFactory> mHomeTipFactoryClass;
        private Class<? extends AbsTipFactory> mQuizTipFactoryClass;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Copies all four references; an entry added to the config must be copied here as well, or
         * built configs keep it null.
         */
        private void applyConfig(ProblemFactoryConfig config) {
            config.mBarFactoryClass = mBarFactoryClass;
            config.mQuizViewFactoryClass = mQuizViewFactoryClass;
            config.mHomeTipFactoryClass = mHomeTipFactoryClass;
            config.mQuizTipFactoryClass = mQuizTipFactoryClass;
        }

        public ProblemFactoryConfig build() {
            ProblemFactoryConfig config = new ProblemFactoryConfig();
            applyConfig(config);
            return config;
        }

        public Builder setBarFactoryClass(Class<? extends AbsBarFactory> barFactoryClass) {
            mBarFactoryClass = barFactoryClass;
            return this;
        }

        public Builder setHomeTipFactoryClass(
                Class<? extends AbsTipFactory> homeTipFactoryClass) {
            mHomeTipFactoryClass = homeTipFactoryClass;
            return this;
        }

        public Builder setQuizTipFactoryClass(
                Class<? extends AbsTipFactory> quizTipFactoryClass) {
            mQuizTipFactoryClass = quizTipFactoryClass;
            return this;
        }

        public Builder setQuizViewFactoryClass(
                Class<? extends AbsQuizViewFactory> quizViewFactoryClass) {
            mQuizViewFactoryClass = quizViewFactoryClass;
            return this;
        }
    }
}
