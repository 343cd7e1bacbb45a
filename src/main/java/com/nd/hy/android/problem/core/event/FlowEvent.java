/*
 * Carries a named event with a Bundle of data, built through the static create factories because
 * both constructors are package-private; getName and getData satisfy IEvent.
 */
package com.nd.hy.android.problem.core.event;

import android.os.Bundle;
import android.support.annotation.NonNull;

/**
 * 基础事件
 */
public class FlowEvent implements IEvent {
    private String mName;
    private Bundle mBundle;

    /**
     * Starts with an empty Bundle, so getData does not return null for events created by name
     * only.
     */
    FlowEvent(String name) {
        mName = name;
        mBundle = new Bundle();
    }

    FlowEvent(String name, @NonNull Bundle bundle) {
        mName = name;
        mBundle = bundle;
    }

    /**
     * 创建普通事件
     *
     * @param name 事件名称
     *
     * @return FlowEvent
     */
    public static FlowEvent create(String name) {
        return new FlowEvent(name);
    }

    /**
     * 创建普通事件
     *
     * @param name   事件名称
     * @param bundle 事件数据
     *
     * @return FlowEvent
     */
    public static FlowEvent create(String name, @NonNull Bundle bundle) {
        return new FlowEvent(name, bundle);
    }

    @Override
    @NonNull
    public Bundle getData() {
        return mBundle;
    }

    @Override
    public String getName() {
        return mName;
    }
}
