package com.nd.hy.android.e.exam.center.data.inject.component;

import com.nd.hy.android.e.exam.center.data.inject.module.DataClientModule;

import javax.inject.Singleton;

import dagger.Component;

/**
 * Singleton-scoped Dagger component over DataClientModule; all of its injection methods are
 * inherited from DataComponent.
 */
@Singleton
@Component(modules = DataClientModule.class)
public interface ProDataComponent extends DataComponent {
}
