/*
 * Stores the album owner's URI and type in the saved-instance bundle and restores them in
 * onCreate, so subclasses reading ownerUri and ownerType still have them after the activity is
 * recreated.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Base activity that keeps the album owner's URI and type across recreation.
 */
public abstract class CloudalbumAbsActivity extends CommonBaseCompatActivity {

    public String ownerType;
    public String ownerUri;

    public CloudalbumAbsActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only non-empty saved values overwrite the fields; a null or empty entry leaves whatever
        // is already set.
        if (savedInstanceState != null) {
            if (!TextUtils.isEmpty(savedInstanceState.getString("cloudalbum_key_owner_uri"))) {
                this.ownerUri = savedInstanceState.getString("cloudalbum_key_owner_uri");
            }
            if (!TextUtils.isEmpty(savedInstanceState.getString("cloudalbum_key_owner_type"))) {
                this.ownerType = savedInstanceState.getString("cloudalbum_key_owner_type");
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Empty or null values are not written, which pairs with the non-empty check on restore.
        if (!TextUtils.isEmpty(ownerType)) {
            outState.putString("cloudalbum_key_owner_type", ownerType);
        }
        if (!TextUtils.isEmpty(ownerUri)) {
            outState.putString("cloudalbum_key_owner_uri", ownerUri);
        }
        super.onSaveInstanceState(outState);
    }
}
