/*
 * Singleton-scoped Dagger component over DataLayerModule that adds nothing to AppComponent.
 */
package com.nd.hy.android.search.tag.inject.component;

import com.nd.hy.android.search.tag.inject.module.DataLayerModule;

import javax.inject.Singleton;

import dagger.Component;

@Singleton
@Component(modules = {DataLayerModule.class})
public interface ProAppComponent extends AppComponent {
}
