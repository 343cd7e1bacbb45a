/*
 * Wires the view base classes to the data layer. A DataLayerModule supplies a QA service and a
 * DataLayer built on it, each behind a scoped provider, so this component hands out one instance
 * of each. The Builder creates a default module when none is given. The inject methods then fill
 * each base class's own fields, inject nothing into its Ele superclass, and leave services
 * untouched.
 */
package com.nd.hy.android.sdp.qa.service.inject.component;

import android.app.Service;

import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.ele.android.view.base.BaseEleDialogFragment;
import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.hy.android.sdp.qa.service.DataLayer;
import com.nd.hy.android.sdp.qa.service.inject.module.DataLayerModule;
import com.nd.hy.android.sdp.qa.service.inject.module.DataLayerModule_ProvideDataLayerFactory;
import com.nd.hy.android.sdp.qa.service.inject.module.DataLayerModule_ProvideQaServiceFactory;
import com.nd.hy.android.sdp.qa.view.base.BaseActivity;
import com.nd.hy.android.sdp.qa.view.base.BaseActivity_MembersInjector;
import com.nd.hy.android.sdp.qa.view.base.BaseDialogFragment;
import com.nd.hy.android.sdp.qa.view.base.BaseDialogFragment_MembersInjector;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerProAppComponent implements ProAppComponent {
  private Provider<DataLayer.QaService> provideQaServiceProvider;
  private Provider<DataLayer> provideDataLayerProvider;
  private MembersInjector<BaseActivity> baseActivityMembersInjector;
  private MembersInjector<BaseFragment> baseFragmentMembersInjector;
  private MembersInjector<BaseDialogFragment> baseDialogFragmentMembersInjector;

  private DaggerProAppComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Equivalent to builder().build(), so it uses a default DataLayerModule.
   */
  public static ProAppComponent create() {  
    return builder().build();
  }

  /**
   * Order matters. The QA service provider must exist before the DataLayer factory, which receives
   * it, and the DataLayer provider must exist before the three member injectors. Reordering would
   * pass them null providers.
   */
  private void initialize(final Builder builder) {  

    this.provideQaServiceProvider = ScopedProvider.create(DataLayerModule_ProvideQaServiceFactory.create(builder.dataLayerModule));

    this.provideDataLayerProvider = ScopedProvider.create(DataLayerModule_ProvideDataLayerFactory.create(builder.dataLayerModule, provideQaServiceProvider));

    // The noOp injector covers the BaseEleCompatActivity superclass, so only BaseActivity's own
    // field is filled from the DataLayer provider. The two fragment injectors follow the same
    // pattern.
    this.baseActivityMembersInjector = BaseActivity_MembersInjector.create(MembersInjectors.<BaseEleCompatActivity>noOp(), provideDataLayerProvider);

    this.baseFragmentMembersInjector = BaseFragment_MembersInjector.create(MembersInjectors.<BaseEleFragment>noOp(), provideDataLayerProvider);

    this.baseDialogFragmentMembersInjector = BaseDialogFragment_MembersInjector.create(MembersInjectors.<BaseEleDialogFragment>noOp(), provideDataLayerProvider);

  }



  @Override
  public void inject(Service service) {
    // Service has no members to inject here, so this call leaves the service unchanged.
    MembersInjectors.<Service>noOp().injectMembers(service);
  }

  @Override
  public void inject(BaseActivity activity) {
    baseActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(BaseDialogFragment dialogFragment) {
    baseDialogFragmentMembersInjector.injectMembers(dialogFragment);
  }

  @Override
  public void inject(BaseFragment fragment) {
    baseFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private DataLayerModule dataLayerModule;
    
    private Builder() {  
    }
    
    public ProAppComponent build() {  
      // With no explicit module, a new DataLayerModule is created with its no-arg constructor.
      if (dataLayerModule == null) {
        this.dataLayerModule = new DataLayerModule();
      }
      return new DaggerProAppComponent(this);
    }
    
    public Builder dataLayerModule(DataLayerModule dataLayerModule) {  
      // A null module is rejected at once. To get the default, omit this call instead of passing
      // null.
      if (dataLayerModule == null) {
        throw new NullPointerException("dataLayerModule");
      }
      this.dataLayerModule = dataLayerModule;
      return this;
    }
    
  }
}
