package com.nd.hy.android.problem.core.event;

import com.nd.hy.android.problem.core.util.Arguments;

/**
 * 针对题目交互的事件封装
 */
public class QuizEvent extends FlowEvent {
    public QuizEvent(String name, int pos) {
        // The position is stored under "problem.core.QUIZ_POSITION"; readers of this event must
        // use the same key.
        super(name, Arguments.create().putInt("problem.core.QUIZ_POSITION", pos).get());
    }

    /**
     * 创建题目事件
     *
     * @param name 事件名称
     * @param pos  事件所作用的题目下标
     *
     * @return QuizEvent
     */
    public static QuizEvent create(String name, int pos) {
        return new QuizEvent(name, pos);
    }
}
