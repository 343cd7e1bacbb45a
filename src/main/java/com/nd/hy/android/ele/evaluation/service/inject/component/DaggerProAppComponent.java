/*
 * Wires the evaluation service into a data layer and hands that data layer to base activities,
 * fragments and dialog fragments. A Builder supplies the DataLayerModule, or a default one if none
 * is given. The constructor then runs initialize once to build every provider and members
 * injector. The service and data layer providers are scoped, so one component creates at most one
 * of each, and every screen it injects shares them. Injecting a Service does nothing.
 */
package com.nd.hy.android.ele.evaluation.service.inject.component;

import android.app.Service;

import com.nd.hy.android.ele.evaluation.service.DataLayer;
import com.nd.hy.android.ele.evaluation.service.inject.module.DataLayerModule;
import com.nd.hy.android.ele.evaluation.service.inject.module.DataLayerModule_ProvideDataLayerFactory;
import com.nd.hy.android.ele.evaluation.service.inject.module.DataLayerModule_ProvideEvaluationServiceFactory;
import com.nd.hy.android.ele.evaluation.view.base.BaseActivity;
import com.nd.hy.android.ele.evaluation.view.base.BaseActivity_MembersInjector;
import com.nd.hy.android.ele.evaluation.view.base.BaseDialogFragment;
import com.nd.hy.android.ele.evaluation.view.base.BaseDialogFragment_MembersInjector;
import com.nd.hy.android.ele.evaluation.view.base.BaseFragment;
import com.nd.hy.android.ele.evaluation.view.base.BaseFragment_MembersInjector;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerProAppComponent implements ProAppComponent {
  private Provider<DataLayer> provideDataLayerProvider;
  private Provider<DataLayer.EvaluationService> provideEvaluationServiceProvider;
  private MembersInjector<BaseActivity> baseActivityMembersInjector;
  private MembersInjector<BaseFragment> baseFragmentMembersInjector;
  private MembersInjector<BaseDialogFragment> baseDialogFragmentMembersInjector;

  private DaggerProAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
		if (Boolean.FALSE) {
		    System.out.println(Hack.class);
		}
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Shortcut for builder().build() with the default DataLayerModule.
   */
  public static ProAppComponent create() {
    return builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The service provider must be built first, because the data layer factory on the next line
    // takes it as its dependency; reversing the two lines would hand that factory a null provider.
    this.provideEvaluationServiceProvider = ScopedProvider.create(DataLayerModule_ProvideEvaluationServiceFactory.create(builder.dataLayerModule));
    this.provideDataLayerProvider = ScopedProvider.create(DataLayerModule_ProvideDataLayerFactory.create(builder.dataLayerModule, provideEvaluationServiceProvider));
    // Each members injector gets a no-op supertype injector plus the one scoped data layer
    // provider, so activities, fragments and dialog fragments all receive the same DataLayer
    // instance.
    this.baseActivityMembersInjector = BaseActivity_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), provideDataLayerProvider);
    this.baseFragmentMembersInjector = BaseFragment_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), provideDataLayerProvider);
    this.baseDialogFragmentMembersInjector = BaseDialogFragment_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), provideDataLayerProvider);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void inject(Service service) {
    // Services have no members to inject here, so this call leaves the service untouched.
    MembersInjectors.<Service>noOp().injectMembers(service);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void inject(BaseActivity baseActivity) {
    baseActivityMembersInjector.injectMembers(baseActivity);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void inject(BaseDialogFragment baseDialogFragment) {
    baseDialogFragmentMembersInjector.injectMembers(baseDialogFragment);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void inject(BaseFragment baseFragment) {
    baseFragmentMembersInjector.injectMembers(baseFragment);
  }

  public static final class Builder {
    private DataLayerModule dataLayerModule;

    private Builder() {
		if (Boolean.FALSE) {
		    System.out.println(Hack.class);
		}
    }

    public ProAppComponent build() {
      // Falls back to a fresh DataLayerModule when none was set, so build never fails for lack of
      // a module.
      if (dataLayerModule == null) {
        this.dataLayerModule = new DataLayerModule();
      }
      return new DaggerProAppComponent(this);
    }

    public Builder dataLayerModule(DataLayerModule dataLayerModule) {
      // Rejects null at once; otherwise build would silently replace the null with a default
      // module.
      if (dataLayerModule == null) {
        throw new NullPointerException("dataLayerModule");
      }
      this.dataLayerModule = dataLayerModule;
      return this;
    }
  }
}
