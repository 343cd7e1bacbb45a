/*
 * Implements the component by wiring three scoped providers and four member injectors once, during
 * construction. Builder supplies the DataLayerModule, a new default one if none was set, and the
 * private constructor hands it to initialize. Each inject method passes its target to the matching
 * injector. The ExamCenterService and ExamService providers feed the DataLayer provider, which the
 * fragment, dialog fragment and activity injectors use; the DataLayerHelper injector takes the
 * ExamCenterService provider directly. Because they all share scoped providers, every object
 * injected by one component sees the same service instances.
 */
package com.nd.hy.android.e.exam.center.main.view.inject.component;

import com.nd.hy.android.e.exam.center.data.service.DataLayer;
import com.nd.hy.android.e.exam.center.main.view.base.BaseCompatActivity;
import com.nd.hy.android.e.exam.center.main.view.base.BaseCompatActivity_MembersInjector;
import com.nd.hy.android.e.exam.center.main.view.base.BaseDialogFragment;
import com.nd.hy.android.e.exam.center.main.view.base.BaseDialogFragment_MembersInjector;
import com.nd.hy.android.e.exam.center.main.view.base.BaseFragment;
import com.nd.hy.android.e.exam.center.main.view.base.BaseFragment_MembersInjector;
import com.nd.hy.android.e.exam.center.main.view.inject.DataLayerHelper;
import com.nd.hy.android.e.exam.center.main.view.inject.DataLayerHelper_MembersInjector;
import com.nd.hy.android.e.exam.center.main.view.inject.module.DataLayerModule;
import com.nd.hy.android.e.exam.center.main.view.inject.module.DataLayerModule_ProvideDataLayerFactory;
import com.nd.hy.android.e.exam.center.main.view.inject.module.DataLayerModule_ProvideExamCenterServiceFactory;
import com.nd.hy.android.e.exam.center.main.view.inject.module.DataLayerModule_ProvideExamServiceFactory;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerProAppComponent implements ProAppComponent {
  private Provider<DataLayer.ExamCenterService> provideExamCenterServiceProvider;
  private Provider<DataLayer.ExamService> provideExamServiceProvider;
  private Provider<DataLayer> provideDataLayerProvider;
  private MembersInjector<BaseFragment> baseFragmentMembersInjector;
  private MembersInjector<BaseDialogFragment> baseDialogFragmentMembersInjector;
  private MembersInjector<BaseCompatActivity> baseCompatActivityMembersInjector;
  private MembersInjector<DataLayerHelper> dataLayerHelperMembersInjector;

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
   * Shorthand for a builder with no module set, so build uses a default DataLayerModule.
   */
  public static ProAppComponent create() {
    return builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // ScopedProvider calls the wrapped factory on the first get and returns that cached object on
    // later gets; this gives the @Singleton provides methods one instance per component.
    this.provideExamCenterServiceProvider = ScopedProvider.create(DataLayerModule_ProvideExamCenterServiceFactory.create(builder.dataLayerModule));
    this.provideExamServiceProvider = ScopedProvider.create(DataLayerModule_ProvideExamServiceFactory.create(builder.dataLayerModule));
    // Must come after the two service providers are assigned, because they are passed in here;
    // swapping the order would give the factory null providers, which with assertions off only
    // fail on the first get.
    this.provideDataLayerProvider = ScopedProvider.create(DataLayerModule_ProvideDataLayerFactory.create(builder.dataLayerModule, provideExamCenterServiceProvider, provideExamServiceProvider));
    // The supertype injectors are no-ops, so each injector sets only the DataLayer field of its
    // own target type.
    this.baseFragmentMembersInjector = BaseFragment_MembersInjector.create(MembersInjectors.noOp(), provideDataLayerProvider);
    this.baseDialogFragmentMembersInjector = BaseDialogFragment_MembersInjector.create(MembersInjectors.noOp(), provideDataLayerProvider);
    this.baseCompatActivityMembersInjector = BaseCompatActivity_MembersInjector.create(MembersInjectors.noOp(), provideDataLayerProvider);
    // DataLayerHelper gets the same ExamCenterService object that the DataLayer holds, because
    // both draw from one scoped provider.
    this.dataLayerHelperMembersInjector = DataLayerHelper_MembersInjector.create(MembersInjectors.noOp(), provideExamCenterServiceProvider);
  }

  @Override
  public void inject(DataLayerHelper tool) {
    dataLayerHelperMembersInjector.injectMembers(tool);
  }

  @Override
  public void inject(BaseDialogFragment dialogFragment) {
    baseDialogFragmentMembersInjector.injectMembers(dialogFragment);
  }

  @Override
  public void inject(BaseFragment fragment) {
    baseFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(BaseCompatActivity activity) {
    baseCompatActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private DataLayerModule dataLayerModule;

    private Builder() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    public ProAppComponent build() {
      // A missing module is replaced with a new default, so build never fails for lack of one.
      if (dataLayerModule == null) {
        this.dataLayerModule = new DataLayerModule();
      }
      return new DaggerProAppComponent(this);
    }

    public Builder dataLayerModule(DataLayerModule dataLayerModule) {
      // Null is rejected here right away, so the default in build applies only when this setter
      // was never called.
      if (dataLayerModule == null) {
        throw new NullPointerException("dataLayerModule");
      }
      this.dataLayerModule = dataLayerModule;
      return this;
    }
  }
}
