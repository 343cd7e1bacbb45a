/*
 * A Dagger component that wires DataLayerModule's providers into field injection for BaseFragment
 * and BaseDialogFragment. The Builder supplies the module, and initialize chains the three service
 * providers into the DataLayer provider. Each inject call then hands the target to its members
 * injector, which fills it from that shared DataLayer provider.
 */
package com.nd.hy.android.ele.exam.view.inject.component;

import com.nd.hy.android.ele.exam.data.service.DataLayer;
import com.nd.hy.android.ele.exam.view.base.BaseDialogFragment;
import com.nd.hy.android.ele.exam.view.base.BaseDialogFragment_MembersInjector;
import com.nd.hy.android.ele.exam.view.base.BaseFragment;
import com.nd.hy.android.ele.exam.view.base.BaseFragment_MembersInjector;
import com.nd.hy.android.ele.exam.view.inject.module.DataLayerModule;
import com.nd.hy.android.ele.exam.view.inject.module.DataLayerModule_ProvideDataLayerFactory;
import com.nd.hy.android.ele.exam.view.inject.module.DataLayerModule_ProvideExamServiceFactory;
import com.nd.hy.android.ele.exam.view.inject.module.DataLayerModule_ProvideProblemServiceFactory;
import com.nd.hy.android.ele.exam.view.inject.module.DataLayerModule_ProvideResGatewayServiceFactory;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerProAppComponent implements ProAppComponent {
  /**
   * Each provider field is wrapped by ScopedProvider, so it yields one cached instance for the
   * life of this component.
   */
  private Provider<DataLayer.ProblemService> provideProblemServiceProvider;
  private Provider<DataLayer.ExamService> provideExamServiceProvider;
  private Provider<DataLayer.ResGatewayService> provideResGatewayServiceProvider;
  private Provider<DataLayer> provideDataLayerProvider;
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

  public static ProAppComponent create() {
    return builder().build();
  }

  /**
   * Order matters here: the three service providers must exist before the DataLayer provider that
   * takes them, and the injectors come last because they read provideDataLayerProvider.
   */
  private void initialize(final Builder builder) {

    this.provideProblemServiceProvider = ScopedProvider.create(DataLayerModule_ProvideProblemServiceFactory.create(builder.dataLayerModule));

    this.provideExamServiceProvider = ScopedProvider.create(DataLayerModule_ProvideExamServiceFactory.create(builder.dataLayerModule));

    this.provideResGatewayServiceProvider = ScopedProvider.create(DataLayerModule_ProvideResGatewayServiceFactory.create(builder.dataLayerModule));

    // Because the service providers are scoped, the DataLayer receives the same service instances
    // that every other user of these providers gets.
    this.provideDataLayerProvider = ScopedProvider.create(DataLayerModule_ProvideDataLayerFactory.create(
        builder.dataLayerModule,
        provideProblemServiceProvider,
        provideExamServiceProvider,
        provideResGatewayServiceProvider));

    // noOp is passed as the supertype injector, so only the fields handled by this injector are
    // filled.
    this.baseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(MembersInjectors.noOp(), provideDataLayerProvider);

    this.baseDialogFragmentMembersInjector =
        BaseDialogFragment_MembersInjector.create(MembersInjectors.noOp(), provideDataLayerProvider);
  }

  @Override
  public void inject(BaseDialogFragment target) {
    baseDialogFragmentMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(BaseFragment target) {
    baseFragmentMembersInjector.injectMembers(target);
  }

  public static final class Builder {
    private DataLayerModule dataLayerModule;

    private Builder() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    public ProAppComponent build() {
      // An unset module falls back to a new DataLayerModule, so builder().build() and create()
      // work with no configuration.
      if (dataLayerModule == null) {
        this.dataLayerModule = new DataLayerModule();
      }
      return new DaggerProAppComponent(this);
    }

    /**
     * Sets the module 提供所有的数据层对象
     */
    public Builder dataLayerModule(DataLayerModule dataLayerModule) {
      // Null is rejected at once here, instead of being replaced by the default in build.
      if (dataLayerModule == null) {
        throw new NullPointerException("dataLayerModule");
      }
      this.dataLayerModule = dataLayerModule;
      return this;
    }
  }
}
