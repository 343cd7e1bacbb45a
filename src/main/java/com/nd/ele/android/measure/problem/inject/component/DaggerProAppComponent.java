/*
 * Dagger component built around a DataLayerModule that supplies one DataLayer and its exam,
 * problem and resource-gateway services. Builder creates the component, using a new
 * DataLayerModule when none was given. The constructor then calls initialize, which wraps each
 * module factory in a ScopedProvider so that every object is made once per component and reused
 * after that. The DataLayer factory takes the three service providers as inputs, so those
 * providers are built first. inject passes an ExamDataLayerHelper to the members injector, which
 * fills its mDataLayer field from the shared DataLayer provider.
 */
package com.nd.ele.android.measure.problem.inject.component;

import com.nd.ele.android.measure.problem.inject.ExamDataLayerHelper;
import com.nd.ele.android.measure.problem.inject.ExamDataLayerHelper_MembersInjector;
import com.nd.ele.android.measure.problem.inject.module.DataLayerModule;
import com.nd.ele.android.measure.problem.inject.module.DataLayerModule_ProvideDataLayerFactory;
import com.nd.ele.android.measure.problem.inject.module.DataLayerModule_ProvideExamServiceFactory;
import com.nd.ele.android.measure.problem.inject.module.DataLayerModule_ProvideProblemServiceFactory;
import com.nd.ele.android.measure.problem.inject.module.DataLayerModule_ProvideResGatewayServiceFactory;
import com.nd.hy.android.ele.exam.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerProAppComponent implements ProAppComponent {
  private Provider<DataLayer.ExamService> provideExamServiceProvider;

  private Provider<DataLayer.ResGatewayService> provideResGatewayServiceProvider;

  private Provider<DataLayer.ProblemService> provideProblemServiceProvider;

  private Provider<DataLayer> provideDataLayerProvider;

  /**
   * Built last in initialize, because it needs provideDataLayerProvider.
   */
  private MembersInjector<ExamDataLayerHelper> examDataLayerHelperMembersInjector;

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
    return new Builder().build();
  }

  /**
   * Order matters: the three service providers must be assigned before the DataLayer factory is
   * created, or it would receive null providers.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // ScopedProvider runs the wrapped factory on the first get and returns that same instance on
    // later calls.
    this.provideProblemServiceProvider =
        ScopedProvider.create(
            DataLayerModule_ProvideProblemServiceFactory.create(builder.dataLayerModule));

    this.provideExamServiceProvider =
        ScopedProvider.create(
            DataLayerModule_ProvideExamServiceFactory.create(builder.dataLayerModule));

    this.provideResGatewayServiceProvider =
        ScopedProvider.create(
            DataLayerModule_ProvideResGatewayServiceFactory.create(builder.dataLayerModule));

    this.provideDataLayerProvider =
        ScopedProvider.create(
            DataLayerModule_ProvideDataLayerFactory.create(
                builder.dataLayerModule,
                provideProblemServiceProvider,
                provideExamServiceProvider,
                provideResGatewayServiceProvider));

    // The supertype injector is a no-op because ExamDataLayerHelper's supertype, java.lang.Enum,
    // has no injected members.
    this.examDataLayerHelperMembersInjector =
        ExamDataLayerHelper_MembersInjector.create(
            MembersInjectors.<Enum<ExamDataLayerHelper>>noOp(), provideDataLayerProvider);
  }

  @Override
  public void inject(ExamDataLayerHelper examDataLayerHelper) {
    examDataLayerHelperMembersInjector.injectMembers(examDataLayerHelper);
  }

  public static final class Builder {
    private DataLayerModule dataLayerModule;

    private Builder() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    /**
     * A module set through dataLayerModule is used as given; otherwise a default DataLayerModule
     * is created here. Each build call produces a separate component with its own cached
     * instances.
     */
    public ProAppComponent build() {
      if (dataLayerModule == null) {
        this.dataLayerModule = new DataLayerModule();
      }
      return new DaggerProAppComponent(this);
    }

    public Builder dataLayerModule(DataLayerModule dataLayerModule) {
      // A null module is rejected at once, so build never receives an explicitly nulled module.
      if (dataLayerModule == null) {
        throw new NullPointerException("dataLayerModule");
      }
      this.dataLayerModule = dataLayerModule;
      return this;
    }
  }
}
