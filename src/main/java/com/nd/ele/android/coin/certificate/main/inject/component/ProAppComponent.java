/*
 * Dagger singleton-scoped component that builds the AppComponent graph from the bindings in
 * DataLayerModule.
 */
package com.nd.ele.android.coin.certificate.main.inject.component;

import com.nd.ele.android.coin.certificate.main.inject.module.DataLayerModule;

import javax.inject.Singleton;

import dagger.Component;

@Singleton
@Component(modules = DataLayerModule.class)
public interface ProAppComponent extends AppComponent {
}
