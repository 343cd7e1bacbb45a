/*
 * Settings screen with two switches, one for auto-sync and one for allowing that sync over the
 * mobile network, both stored in the SyncSettings singleton. initViews reads both states from
 * SyncSettings before attaching the listener objects, then calls onSyncChanged with the current
 * auto-sync value so the mobile-data row matches the stored setting when the screen opens. The
 * owner and owner type are read from the intent in onCreate.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Switch;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.sync.events.SyncSettings;
import com.nd.sdp.imapp.fix.Hack;

public class CloudalbumBusinessSettingActivity extends CloudalbumAnalyzeActivity {
    private View useDataLayout;
    private Switch syncSwitch, useDataSwitch;
    private Toolbar toolbar;

    public CloudalbumBusinessSettingActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    String owner;

    private void initToolbar() {
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        this.toolbar.setTitle(R.string.cloudalbum_business_setting);
    }

    /**
     * Puts the owner and the owner type under the same literal keys that onCreate reads.
     */
    public static void start(Context context, String owner, String ownerType) {
        Intent intent = new Intent(context, CloudalbumBusinessSettingActivity.class);
        intent.putExtra("cloudalbum_key_owner_uri", owner);
        intent.putExtra("cloudalbum_key_owner_type", ownerType);
        context.startActivity(intent);
    }

    /**
     * on sync changed .
     *
     * @param checked whether checked.
     */
    final void onSyncChanged(boolean checked) {
        // Turning sync on only shows the mobile-data row and keeps the stored mobile permission.
        // Turning it off hides the row and also stores false for mobile-network sync.
        if (checked) {
            this.useDataLayout.setVisibility(View.VISIBLE);
        } else {
            this.useDataLayout.setVisibility(View.GONE);
            SyncSettings.getInstance().setAutoSyncAllowMobileNetwork(checked);
            // Unchecking the switch in code notifies its change listener whenever the state
            // actually changes.
            this.useDataSwitch.setChecked(false);
        }
    }

    private void initViews() {
        this.useDataLayout = findViewById(R.id.ll_use_data);
        this.syncSwitch = (Switch) findViewById(R.id.sw_syc);
        this.useDataSwitch = (Switch) findViewById(R.id.sw_use_data_syc);
        // The states are set before the listeners are attached, so these initial setChecked calls
        // reach no listener.
        this.syncSwitch.setChecked(SyncSettings.getInstance().isAutoSync());
        this.useDataSwitch.setChecked(SyncSettings.getInstance().isAutoSyncAllowMobileNetwork());
        this.syncSwitch.setOnCheckedChangeListener(new SyncSwitchListener(this));
        useDataSwitch.setOnCheckedChangeListener(new UseDataSwitchListener(this));
        // Applies the stored auto-sync state to the mobile-data row when the screen opens; when
        // sync is off, this also writes false to the mobile setting.
        onSyncChanged(SyncSettings.getInstance().isAutoSync());
    }


    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloudalbum_activity_business_setting);
        if (getIntent() != null) {
            Intent intent = getIntent();
            owner = intent.getStringExtra("cloudalbum_key_owner_uri");
            ownerType = intent.getStringExtra("cloudalbum_key_owner_type");
        }
        initToolbar();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
