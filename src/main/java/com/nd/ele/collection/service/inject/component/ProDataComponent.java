/*
 * Singleton-scoped Dagger component that builds its bindings from DataClientModule and provides
 * whatever DataComponent declares.
 */
package com.nd.ele.collection.service.inject.component;

import com.nd.ele.collection.service.inject.module.DataClientModule;

import javax.inject.Singleton;

import dagger.Component;

@Singleton
@Component(modules = DataClientModule.class)
public interface ProDataComponent extends DataComponent {
}
