/*
 * Shows a list of areas and returns the one the user taps to the activity that started it. The
 * injected presenter is attached to this view and asked to load the areas when the screen is
 * created. It hands the loaded nodes back through showCountries, which refills the adapter. A tap
 * packs the chosen node into the result intent and closes the screen. onDestroy detaches the
 * presenter so a late load result no longer reaches this view.
 */
package com.nd.sdf.activityui.ui.country_list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.BaseActivity;
import com.nd.sdf.activityui.di.component.ActCmp;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;

import java.util.ArrayList;

import javax.inject.Inject;

public class CountryListActivity extends BaseActivity implements CountryListMVPView {

    /**
     * Extra key under which the chosen AreaTreeNode is returned; callers read it in
     * onActivityResult.
     */
    public static final String KEY_CHOSEN_AREA_NODE = "key_chosen_area_node";
    @Inject
    CountryListPresenter mPresenter;
    private CountryListAdapter mCountryListAdapter;

    /**
     * Launches for a result, so the caller receives RESULT_OK plus the chosen node under
     * requestCode.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, CountryListActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_country_list);
        // The presenter needs this view attached before the load starts, because its callbacks
        // only reach the view while getView() is non-null.
        mPresenter.onViewAttach(this);
        mPresenter.getAreasNations();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.act_choose_area);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
        ListView mListView = (ListView) findViewById(R.id.listView);
        // The adapter starts empty and keeps this list; showCountries later replaces its contents
        // in place.
        mCountryListAdapter = new CountryListAdapter(new ArrayList<AreaTreeNode>());
        mListView.setAdapter(mCountryListAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter's list directly, so the tapped row maps to the
                // node shown in it.
                AreaTreeNode areaTreeNode = (AreaTreeNode) mCountryListAdapter.getItem(position);
                Intent data = new Intent();
                data.putExtra(KEY_CHOSEN_AREA_NODE, areaTreeNode);
                // Only a tap sets RESULT_OK; leaving through the toolbar button finishes without
                // setting a result.
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Detaching first unsubscribes any pending load, so showCountries is not called on a
        // destroyed screen.
        mPresenter.onViewDetach();
        mPresenter = null;
    }

    @Override
    protected void setupComponent(ActCmp component) {
        component.inject(this);//Dagger注入
    }

    /**
     * Called by the presenter on the main thread with the loaded nodes.
     */
    @Override public void showCountries(ArrayList<AreaTreeNode> areaTreeNodes) {
        //展示节点
        mCountryListAdapter.setAreaTreeNodes(areaTreeNodes);
        // Needed because setAreaTreeNodes only changes the data and does not refresh the list.
        mCountryListAdapter.notifyDataSetChanged();
    }
}
