/*
 * Implements the ActCmp dependency-injection component by wiring providers and members injectors
 * from an ActModule. Builder supplies that module, or a default one, and the constructor runs
 * initialize once to build the whole graph. Module-backed objects are wrapped in ScopedProvider,
 * so each is created once per component and then shared. Presenter factories are unscoped and
 * build a fresh presenter each time one is requested. Each inject overload hands its target to the
 * matching members injector, which fills that object's injected fields. The accessor methods
 * return the shared module objects.
 */
package com.nd.sdf.activityui.di.component;

import android.app.Application;

import com.nd.ent.error.IError;
import com.nd.sdf.activity.service.lbs.ILBSService;
import com.nd.sdf.activityui.activity.MainActivity;
import com.nd.sdf.activityui.activity.MainActivity_MembersInjector;
import com.nd.sdf.activityui.base.ActMainBaseActivity;
import com.nd.sdf.activityui.base.ActMainBaseActivity_MembersInjector;
import com.nd.sdf.activityui.di.module.ActModule;
import com.nd.sdf.activityui.di.module.ActModule_AppFactoryFactory;
import com.nd.sdf.activityui.di.module.ActModule_ApplicationFactory;
import com.nd.sdf.activityui.di.module.ActModule_ErrorFactory;
import com.nd.sdf.activityui.di.module.ActModule_LbsServiceFactory;
import com.nd.sdf.activityui.di.module.ActModule_OperatorFactory;
import com.nd.sdf.activityui.fragment.MainActivityFragment;
import com.nd.sdf.activityui.fragment.MainActivityFragment_MembersInjector;
import com.nd.sdf.activityui.fragment.SearchActivityFragment;
import com.nd.sdf.activityui.fragment.SearchActivityFragment_MembersInjector;
import com.nd.sdf.activityui.presenter.MainActivityPresenter;
import com.nd.sdf.activityui.presenter.MainActivityPresenter_Factory;
import com.nd.sdf.activityui.presenter.SearchActivityPresenter;
import com.nd.sdf.activityui.presenter.SearchActivityPresenter_Factory;
import com.nd.sdf.activityui.ui.activity.ActSelectActTypeActivity;
import com.nd.sdf.activityui.ui.activity.ActSelectActTypeActivity_MembersInjector;
import com.nd.sdf.activityui.ui.activity.IssueActivity;
import com.nd.sdf.activityui.ui.activity.IssueActivity_MembersInjector;
import com.nd.sdf.activityui.ui.area_tree.ApplyLocationLimitActivity;
import com.nd.sdf.activityui.ui.area_tree.ApplyLocationLimitActivity_MembersInjector;
import com.nd.sdf.activityui.ui.area_tree.AreaPresenter;
import com.nd.sdf.activityui.ui.area_tree.AreaPresenter_Factory;
import com.nd.sdf.activityui.ui.area_tree.AreaTreeActivity;
import com.nd.sdf.activityui.ui.area_tree.AreaTreeActivity_MembersInjector;
import com.nd.sdf.activityui.ui.area_tree.AreaTreePresenter;
import com.nd.sdf.activityui.ui.area_tree.AreaTreePresenter_Factory;
import com.nd.sdf.activityui.ui.country_list.CountryListActivity;
import com.nd.sdf.activityui.ui.country_list.CountryListActivity_MembersInjector;
import com.nd.sdf.activityui.ui.country_list.CountryListPresenter;
import com.nd.sdf.activityui.ui.country_list.CountryListPresenter_Factory;
import com.nd.sdf.activityui.ui.presenter.ActActivityTypePresenter;
import com.nd.sdf.activityui.ui.presenter.ActActivityTypePresenter_Factory;
import com.nd.sdf.activityui.ui.presenter.ActLocationPresenter;
import com.nd.sdf.activityui.ui.presenter.ActLocationPresenter_Factory;
import com.nd.sdf.activityui.ui.presenter.ActLocationPresenter_MembersInjector;
import com.nd.sdf.activityui.ui.presenter.ActOrgPresenter;
import com.nd.sdf.activityui.ui.presenter.ActOrgPresenter_Factory;
import com.nd.sdf.activityui.ui.presenter.ActServerTimePresenter;
import com.nd.sdf.activityui.ui.presenter.ActServerTimePresenter_Factory;
import com.nd.sdf.activityui.ui.view.ActivityDetailView;
import com.nd.sdf.activityui.ui.view.ActivityDetailView_MembersInjector;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerActCmp implements ActCmp {
  /**
   * Each Provider field is assigned only in initialize and read afterwards by factories, injectors
   * and the accessor methods.
   */
  private Provider<Application> applicationProvider;

  private Provider<AppFactory> appFactoryProvider;

  private Provider<IError> errorProvider;

  private MembersInjector<SearchActivityFragment>
      searchActivityFragmentMembersInjector;

  private Provider<MainActivityPresenter> mainActivityPresenterProvider;

  private Provider<ILBSService> lbsServiceProvider;

  private MembersInjector<MainActivity> mainActivityMembersInjector;

  private MembersInjector<MainActivityFragment> mainActivityFragmentMembersInjector;

  private MembersInjector<ActMainBaseActivity> actMainBaseActivityMembersInjector;

  private MembersInjector<ApplyLocationLimitActivity>
      applyLocationLimitActivityMembersInjector;

  private MembersInjector<AreaTreeActivity> areaTreeActivityMembersInjector;

  private Provider<AreaTreePresenter> areaTreePresenterProvider;

  private MembersInjector<CountryListActivity> countryListActivityMembersInjector;

  private Provider<CountryListPresenter> countryListPresenterProvider;

  private MembersInjector<ActLocationPresenter> actLocationPresenterMembersInjector;

  private Provider<ActLocationPresenter> actLocationPresenterProvider;

  private MembersInjector<IssueActivity> issueActivityMembersInjector;

  private Provider<ActOrgPresenter> actOrgPresenterProvider;

  private Provider<AreaPresenter> areaPresenterProvider;

  private MembersInjector<ActivityDetailView> activityDetailViewMembersInjector;

  private Provider<IActivityOperator> operatorProvider;

  private Provider<SearchActivityPresenter> searchActivityPresenterProvider;

  private Provider<ActActivityTypePresenter> actActivityTypePresenterProvider;

  private Provider<ActServerTimePresenter> actServerTimePresenterProvider;

  private MembersInjector<ActSelectActTypeActivity>
      actSelectActTypeActivityMembersInjector;

  /**
   * initialize must finish here because every public method dereferences the fields it assigns.
   */
  private DaggerActCmp(Builder builder) {
    assert builder != null;
    initialize(builder);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Use this path to supply a custom ActModule, for example one with replacement objects.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds the component with a default ActModule.
   */
  public static ActCmp create() {
    return builder().build();
  }

  /**
   * The order of the assignments matters. Each factory or injector captures the Provider
   * references passed to it when it is created, so every provider has to be assigned before it is
   * passed on. For example, operatorProvider is assigned before the presenter factories, and
   * lbsServiceProvider is assigned before the ActivityDetailView injector and the
   * ActLocationPresenter factory. Moving an assignment later would hand a null provider to its
   * consumers.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // ScopedProvider caches the first get() result, so application() and every consumer receive
    // the same Application for this component's lifetime.
    this.applicationProvider =
        ScopedProvider.create(ActModule_ApplicationFactory.create(builder.actModule));

    this.appFactoryProvider =
        ScopedProvider.create(ActModule_AppFactoryFactory.create(builder.actModule));

    this.errorProvider = ScopedProvider.create(ActModule_ErrorFactory.create(builder.actModule));

    this.operatorProvider =
        ScopedProvider.create(ActModule_OperatorFactory.create(builder.actModule));

    // A noOp members injector means the presenter receives its dependencies only through its
    // constructor: the operator and the error handler.
    this.searchActivityPresenterProvider =
        SearchActivityPresenter_Factory.create(
            MembersInjectors.<SearchActivityPresenter>noOp(),
            operatorProvider,
            errorProvider);

    this.searchActivityFragmentMembersInjector =
        SearchActivityFragment_MembersInjector.create(searchActivityPresenterProvider);

    this.mainActivityPresenterProvider =
        MainActivityPresenter_Factory.create(
            MembersInjectors.<MainActivityPresenter>noOp(),
            operatorProvider,
            errorProvider);

    this.actActivityTypePresenterProvider =
        ActActivityTypePresenter_Factory.create(
            MembersInjectors.<ActActivityTypePresenter>noOp(),
            operatorProvider,
            errorProvider);

    // This presenter takes only the operator, not the error handler.
    this.actServerTimePresenterProvider =
        ActServerTimePresenter_Factory.create(
            MembersInjectors.<ActServerTimePresenter>noOp(), operatorProvider);

    // The fragment receives three presenter providers, and each injection builds new presenter
    // instances.
    this.mainActivityFragmentMembersInjector =
        MainActivityFragment_MembersInjector.create(
            mainActivityPresenterProvider,
            actActivityTypePresenterProvider,
            actServerTimePresenterProvider);

    this.actMainBaseActivityMembersInjector =
        ActMainBaseActivity_MembersInjector.create(errorProvider);

    this.areaTreePresenterProvider =
        AreaTreePresenter_Factory.create(
            MembersInjectors.<AreaTreePresenter>noOp(), operatorProvider);

    this.areaTreeActivityMembersInjector =
        AreaTreeActivity_MembersInjector.create(areaTreePresenterProvider);

    this.countryListPresenterProvider =
        CountryListPresenter_Factory.create(
            MembersInjectors.<CountryListPresenter>noOp(), operatorProvider);

    this.countryListActivityMembersInjector =
        CountryListActivity_MembersInjector.create(countryListPresenterProvider);

    // Created early because it serves two purposes. The ActLocationPresenter factory uses it to
    // set the Application field on presenters it constructs, and inject(ActLocationPresenter) uses
    // it for presenters created outside the component.
    this.actLocationPresenterMembersInjector =
        ActLocationPresenter_MembersInjector.create(applicationProvider);

    this.lbsServiceProvider =
        ScopedProvider.create(ActModule_LbsServiceFactory.create(builder.actModule));

    this.actOrgPresenterProvider =
        ActOrgPresenter_Factory.create(
            MembersInjectors.<ActOrgPresenter>noOp(), errorProvider);

    this.areaPresenterProvider =
        AreaPresenter_Factory.create(
            MembersInjectors.<AreaPresenter>noOp(), operatorProvider, errorProvider);

    // The view receives the shared LBS service plus newly built organisation and area presenters.
    this.activityDetailViewMembersInjector =
        ActivityDetailView_MembersInjector.create(
            lbsServiceProvider, actOrgPresenterProvider, areaPresenterProvider);

    // After construction with the LBS service, the factory runs
    // actLocationPresenterMembersInjector on the new presenter, so it also receives the
    // Application.
    this.actLocationPresenterProvider =
        ActLocationPresenter_Factory.create(
            actLocationPresenterMembersInjector, lbsServiceProvider);

    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(errorProvider, actLocationPresenterProvider);

    this.actSelectActTypeActivityMembersInjector =
        ActSelectActTypeActivity_MembersInjector.create(
            errorProvider, actActivityTypePresenterProvider);

    // Shares the area tree presenter factory with AreaTreeActivity, but because that factory is
    // unscoped, each activity gets its own instance.
    this.applyLocationLimitActivityMembersInjector =
        ApplyLocationLimitActivity_MembersInjector.create(areaTreePresenterProvider);

    this.issueActivityMembersInjector =
        IssueActivity_MembersInjector.create(actOrgPresenterProvider);
  }

  @Override
  public AppFactory appFactory() {
    // Returns the single cached AppFactory produced by the module.
    return appFactoryProvider.get();
  }

  @Override
  public Application application() {
    return applicationProvider.get();
  }

  @Override
  public IError error() {
    // Every IError consumer in the graph receives this same scoped instance.
    return errorProvider.get();
  }

  @Override
  public void inject(MainActivity activity) {
    // Fills MainActivity's error handler and location presenter. It must run before the activity
    // reads those fields.
    mainActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ActMainBaseActivity activity) {
    // Java chooses the overload from the static type. An object passed as ActMainBaseActivity
    // therefore receives only the error handler, even if it is a MainActivity.
    actMainBaseActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(MainActivityFragment fragment) {
    mainActivityFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SearchActivityFragment fragment) {
    searchActivityFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ActSelectActTypeActivity activity) {
    actSelectActTypeActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(IssueActivity activity) {
    issueActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ApplyLocationLimitActivity activity) {
    applyLocationLimitActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(AreaTreeActivity activity) {
    areaTreeActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(CountryListActivity activity) {
    countryListActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ActLocationPresenter presenter) {
    // Only the Application field is set here. The LBS service arrives through the constructor when
    // the presenter is built by the component.
    actLocationPresenterMembersInjector.injectMembers(presenter);
  }

  @Override
  public void inject(ActivityDetailView view) {
    activityDetailViewMembersInjector.injectMembers(view);
  }

  /**
   * Collects the optional ActModule before build creates the component.
   */
  public static final class Builder {
    private ActModule actModule;

    private Builder() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    public Builder actModule(ActModule actModule) {
      // A null module fails at once with an exception instead of falling back to the default.
      this.actModule = Preconditions.checkNotNull(actModule);
      return this;
    }

    public ActCmp build() {
      // When no module was set, a new ActModule is used, which is what create() relies on.
      if (actModule == null) {
        this.actModule = new ActModule();
      }
      return new DaggerActCmp(this);
    }
  }
}
