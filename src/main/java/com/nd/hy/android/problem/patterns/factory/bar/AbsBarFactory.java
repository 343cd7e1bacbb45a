/*
 * Abstract factory for the title bar and the bottom bar of a problem screen; each is built as a
 * ProblemExtra from the ProblemContext passed in, and subclasses decide what each bar holds.
 */
package com.nd.hy.android.problem.patterns.factory.bar;

import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.view.widget.ProblemExtra;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 标题栏与底栏工厂
 */
public abstract class AbsBarFactory {

    public AbsBarFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public abstract ProblemExtra getTitleBar(ProblemContext problemContext);

    public abstract ProblemExtra getBottomBar(ProblemContext problemContext);
}
