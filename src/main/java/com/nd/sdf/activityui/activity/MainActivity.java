/*
 * Runs a one-shot flow. onCreate attaches the location presenter and asks for a fix, and the first
 * of showCurrentArea, showUnknownArea or showError to arrive swaps in the list fragment. The
 * mListShown flag in showList ignores any later callback, and onDestroy detaches the presenter.
 */
package com.nd.sdf.activityui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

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
 * located area (or for no area when the location is unknown); its toolbar's search action opens the
 * search page.
 */
public class MainActivity extends ActMainBaseActivity implements IActActivityView {
    @Inject
    ActLocationPresenter mLocationPresenter;

    /**
     * Set by the first showList call and never cleared, so each instance builds the fragment only
     * once.
     */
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
        // Attaches this view before asking for a fix, so the result has a view to reach.
        mLocationPresenter.onViewAttach(this);
        mLocationPresenter.getLocation();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem search = menu.add(Menu.NONE, R.id.act_menu_search, 0, R.string.act_activity_search);
        setMenuIconFromSkin(search, R.drawable.general_top_icon_search_android);
        search.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.act_menu_search) {
            startActivity(new Intent(this, SearchActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void setupComponent(ActCmp activityCmp) {
        activityCmp.inject(this);
    }

    private void showList(String selectArea, long countryId, String genLocation) {
        // Skips the swap when the list is already up or the screen is closing, so no transaction
        // runs on a finishing activity.
        if (mListShown || isFinishing()) {
            return;
        }
        mListShown = true;
        // commitAllowingStateLoss lets the swap go through even if the location answer arrives
        // after state was saved, at the cost of losing that swap on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.act_main_container, MainActivityFragment.newInstance(selectArea, countryId, genLocation))
                .commitAllowingStateLoss();
    }

    @Override
    public void showCurrentArea(IActLocation location) {
        Area[] areas = location.getCurrentAdministrativeRegions();
        // areas[0] gives the country id and the last entry gives the area name: [country with id
        // 1, province, city] yields 1 and the city's name, while an empty array yields 0 and "".
        long countryId = areas.length > 0 ? areas[0].getAreaId() : 0;
        String area = areas.length > 0 ? areas[areas.length - 1].getAreaName() : "";
        // Longitude comes before latitude, giving for example "113.9,22.5".
        showList(area, countryId, location.getLongitude() + "," + location.getLatitude());
    }

    @Override
    public void showUnknownArea() {
        showList("", 0, "");
    }

    @Override
    public void showError(Throwable error) {
        // Shows the error through the base class, then falls back to the list without an area so
        // the screen is not left empty.
        super.showError(error);
        showUnknownArea();
    }

    @Override
    protected void onDestroy() {
        mLocationPresenter.onViewDetach();
        super.onDestroy();
    }
}
