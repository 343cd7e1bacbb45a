/*
 * Declares a handler that takes an event with its problem context and returns an Observable of
 * follow-up events.
 */
package com.nd.hy.android.problem.core.event;

import com.nd.hy.android.problem.core.theatre.ProblemContext;

import rx.Observable;

/**
 * 处理事件，返回后续事件
 */
public interface EventListener {
    Observable<IEvent> onEvent(ProblemContext context, IEvent event);
}
