/*
 * Screen that shows RecentContactFragment full-screen and serves as its host. setBoolBar, part of
 * the fragment's UI interface, installs the toolbar it is given, and item-click visibility events
 * from the app framework are passed on to the fragment.
 */
package com.nd.module_im.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.im.fragment.RecentContactFragment;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ItemOnClickListener;

public class RecentContactActivity extends BaseIMCompatActivity implements RecentContactFragment.RecentContactUIInterface, ItemOnClickListener {

    private RecentContactFragment contactFragment;

    public RecentContactActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * An application context has no activity task, so NEW_TASK is added when the caller passes
     * one. This launcher always sets the back-button extra to true, while other launches fall back
     * to false and get no up arrow.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, RecentContactActivity.class);
        if (context == context.getApplicationContext()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("show_back_button", true);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        // After recreation the fragment manager has already restored the fragment, so it is found
        // by tag instead of being added a second time; a new one is committed only when none is
        // found.
        if (savedInstanceState != null) {
            contactFragment = ((RecentContactFragment) getSupportFragmentManager().findFragmentByTag("tag_cent"));
        }
        if (contactFragment == null) {
            contactFragment = new RecentContactFragment();
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, contactFragment, "tag_cent").commit();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        MenuItem menuItem = item;
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void setBoolBar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The up arrow is shown only when the launching intent asked for it; a missing action bar
        // leaves the toolbar as installed.
        boolean showBack = getIntent().getBooleanExtra("show_back_button",false);
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(showBack);
        }
    }

    @Override
    public void itemOnClick(boolean visibility) {
        // Relies on onCreate having set contactFragment before any click arrives.
        contactFragment.itemOnClick(visibility);
    }
}
