package com.nd.sdf.activityui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.nd.sdf.activity.service.lbs.IActLocation;
import com.nd.sdf.activity.module.area.Area;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.ActMainBaseActivity;
import com.nd.sdf.activityui.di.component.ActCmp;
import com.nd.sdf.activityui.fragment.MainActivityFragment;
import com.nd.sdf.activityui.ui.presenter.ActLocationPresenter;
import com.nd.sdf.activityui.ui.view.IActActivityView;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

/**
 * The activity list (page actList): locates the user first, then shows the list fragment for the
 * located area (or for no area when the location is unknown).
 */
public class MainActivity extends ActMainBaseActivity implements IActActivityView {
    @Inject
    ActLocationPresenter mLocationPresenter;

    private boolean mListShown;

    public MainActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.act_activity_main_title);
        mLocationPresenter.onViewAttach(this);
        mLocationPresenter.getLocation();
    }

    @Override
    protected void setupComponent(ActCmp activityCmp) {
        activityCmp.inject(this);
    }

    private void showList(String selectArea, long countryId, String genLocation) {
        if (mListShown || isFinishing()) {
            return;
        }
        mListShown = true;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.act_main_container, MainActivityFragment.newInstance(selectArea, countryId, genLocation))
                .commitAllowingStateLoss();
    }

    @Override
    public void showCurrentArea(IActLocation location) {
        Area[] areas = location.getCurrentAdministrativeRegions();
        long countryId = areas.length > 0 ? areas[0].getAreaId() : 0;
        String area = areas.length > 0 ? areas[areas.length - 1].getAreaName() : "";
        showList(area, countryId, location.getLongitude() + "," + location.getLatitude());
    }

    @Override
    public void showUnknownArea() {
        showList("", 0, "");
    }

    @Override
    public void showError(Throwable error) {
        super.showError(error);
        showUnknownArea();
    }

    @Override
    protected void onDestroy() {
        mLocationPresenter.onViewDetach();
        super.onDestroy();
    }
}
