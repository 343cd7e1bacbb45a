/*
 * Hosts two tabs, a group album container fragment and a group member container fragment, both
 * given the owner uri and type from the intent. The fragments are kept in a map keyed by tab index
 * and tagged with fragmentTags. After recreation, initFragments finds the existing instances by
 * tag and restores currentIndex from the saved state. Hosted code can toggle selection mode
 * through public methods that swap the toolbar for a cancel view. A result for request code 1111
 * that carries the refresh flag makes the album fragment cancel its timeline selection and reload
 * it.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.analyze.CloudalbumAnalytics;
import com.nd.module_cloudalbum.ui.fragments.group.CloudalbumGroupContainerFragment;
import com.nd.module_cloudalbum.ui.fragments.group.member.CloudalbumGroupMemberContainerFragment;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 群组页面
 */
public class CloudalbumGroupPageActivity extends CloudalbumAnalyzeActivity {

    private Toolbar toolbar;
    private int currentIndex = 0;
    /**
     * Index i of this array is the tag of the fragment stored under key i in fragments;
     * initFragments and switchAlbumTab rely on that pairing.
     */
    public static final String[] fragmentTags = {"classAlbumFrag", "classmateAlbumFrag"};
    private ArrayMap<Integer, Fragment> fragments = new ArrayMap<>();
    CloudalbumGroupContainerFragment containerFragment = null;
    private CloudalbumGroupMemberContainerFragment memberFragment = null;
    public TextView selectionView, cancelSelectionView;

    public CloudalbumGroupPageActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context, String ownerUri, String ownerType){
        Intent intent=new Intent(context, CloudalbumGroupPageActivity.class);
        intent.putExtra("cloudalbum_key_owner_uri", ownerUri);
        intent.putExtra("cloudalbum_key_owner_type", ownerType);
        context.startActivity(intent);
    }

    private void initViews(){
        selectionView=(TextView) findViewById(R.id.tv_main_selection);
        selectionView.setVisibility(View.GONE);
        cancelSelectionView = (TextView) findViewById(R.id.tv_main_cancelselection);
        cancelSelectionView.setVisibility(View.GONE);

        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
        radioGroup.setOnCheckedChangeListener(new GroupPageRadioListener(this));
    }

    /**
     * Hides the current tab and shows the target, adding it under its tag on first use. For
     * example, the first switch from 0 to 1 adds the member fragment as "classmateAlbumFrag", and
     * later switches only toggle visibility. Selecting the tab that is already current does
     * nothing.
     */
    void switchAlbumTab(int position) {
        if (position == currentIndex) {
            return;
        }
        FragmentManager manager = this.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.hide(fragments.get(currentIndex));
        Fragment fragment = fragments.get(position);
        if (fragment.isAdded()) {
            transaction.show(fragment).commit();
        } else {
            transaction.add(R.id.container, fragment, fragmentTags[position]).commit();
        }
        currentIndex = position;
    }

    /**
     * On recreation the saved bundle supplies both the tagged fragments and the tab index; any
     * fragment not found by its tag is created anew with the owner values.
     */
    private void initFragments(Bundle bundle) {
        FragmentManager manager = this.getSupportFragmentManager();
        if(bundle != null) {
            containerFragment=(CloudalbumGroupContainerFragment)manager.findFragmentByTag(fragmentTags[0]);
            memberFragment=(CloudalbumGroupMemberContainerFragment)manager.findFragmentByTag(fragmentTags[1]);
            if(bundle.containsKey("bundlekey_position")) {
                currentIndex=bundle.getInt("bundlekey_position");
            }
        }
        if(containerFragment == null) {
            containerFragment = new CloudalbumGroupContainerFragment();
            containerFragment.setOwnerUri(ownerUri);
            containerFragment.setOwnerType(ownerType);
        }
        fragments.put(0, containerFragment);
        if(memberFragment == null) {
            memberFragment = new CloudalbumGroupMemberContainerFragment();
            memberFragment.setOwnerUri(ownerUri);
            memberFragment.setOwnerType(ownerType);
        }
        fragments.put(1, memberFragment);
        // Only the current tab is placed in the container; the other is added on its first switch.
        manager.beginTransaction().replace(R.id.container, fragments.get(currentIndex), fragmentTags[currentIndex]).commit();
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * INVISIBLE keeps the toolbar's space in the layout while the cancel view is shown. Calls made
     * before initToolbar has run are ignored.
     */
    public void setSelectionMode(boolean isTrue) {
        if(null != toolbar) {
            if(isTrue) {
                toolbar.setVisibility(View.INVISIBLE);
                cancelSelectionView.setVisibility(View.VISIBLE);
            }else {
                toolbar.setVisibility(View.VISIBLE);
                cancelSelectionView.setVisibility(View.GONE);
            }
        }
    }

    public void setSelectionVisible(boolean isSelected) {
        if(isSelected) {
            selectionView.setVisibility(View.VISIBLE);
        }else {
            selectionView.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloudalbum_activity_classpage);
        if (getIntent() != null) {
            Intent intent = getIntent();
            ownerUri = intent.getStringExtra("cloudalbum_key_owner_uri");
            ownerType = intent.getStringExtra("cloudalbum_key_owner_type");
        }
        initToolbar();
        initViews();
        initFragments(savedInstanceState);
    }

    /**
     * Both save overloads store currentIndex, so initFragments can restore the selected tab
     * whichever overload the platform calls.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        outState.putInt("bundlekey_position", currentIndex);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("bundlekey_position", currentIndex);
        super.onSaveInstanceState(outState);
    }

    /**
     * Access is reported once creation has finished.
     */
    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        CloudalbumAnalytics.reportAccess(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(RESULT_OK == resultCode) {
            boolean update  = false;
            switch (requestCode) {
                // Only request code 1111 is handled; the timeline is refreshed only when the
                // result explicitly sets "bundlekey_shouldrefresh_timeline" to true.
                case 1111:
                    if(null != data) {
                        update = data.getBooleanExtra("bundlekey_shouldrefresh_timeline", false);
                        if(update && null != containerFragment) {
                            containerFragment.cancelTimeLineSelection();
                            containerFragment.refreshTimeLine();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Finishes directly, so back closes the page from either tab.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
