package com.nd.sdf.activityui.di.component;

import android.app.Application;

import com.nd.ent.error.IError;
import com.nd.sdf.activityui.activity.MainActivity;
import com.nd.sdf.activityui.base.ActMainBaseActivity;
import com.nd.sdf.activityui.di.module.ActModule;
import com.nd.sdf.activityui.fragment.MainActivityFragment;
import com.nd.sdf.activityui.fragment.SearchActivityFragment;
import com.nd.sdf.activityui.ui.activity.ActSelectActTypeActivity;
import com.nd.sdf.activityui.ui.activity.IssueActivity;
import com.nd.sdf.activityui.ui.area_tree.ApplyLocationLimitActivity;
import com.nd.sdf.activityui.ui.area_tree.AreaTreeActivity;
import com.nd.sdf.activityui.ui.country_list.CountryListActivity;
import com.nd.sdf.activityui.ui.presenter.ActLocationPresenter;
import com.nd.sdf.activityui.ui.view.ActivityDetailView;
import com.nd.smartcan.appfactory.AppFactory;

import javax.inject.Singleton;

import dagger.Component;

/**
 * The activity screens' object graph (built by DaggerActCmp).
 */
@Singleton
@Component(modules = ActModule.class)
public interface ActCmp {
    AppFactory appFactory();

    Application application();

    IError error();

    void inject(MainActivity activity);

    void inject(ActMainBaseActivity activity);

    void inject(MainActivityFragment fragment);

    void inject(SearchActivityFragment fragment);

    void inject(ActSelectActTypeActivity activity);

    void inject(IssueActivity activity);

    void inject(ApplyLocationLimitActivity activity);

    void inject(AreaTreeActivity activity);

    void inject(CountryListActivity activity);

    void inject(ActLocationPresenter presenter);

    void inject(ActivityDetailView view);
}
