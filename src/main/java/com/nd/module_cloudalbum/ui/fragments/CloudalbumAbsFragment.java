/*
 * Base fragment that keeps the album owner's type and URI as public strings and carries them
 * across fragment recreation through the saved-state bundle.
 */
package com.nd.module_cloudalbum.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;

import com.nd.sdp.android.common.res.CommonBaseFragment;
import com.nd.sdp.imapp.fix.Hack;

public abstract class CloudalbumAbsFragment extends CommonBaseFragment {

    public String ownerType;
    public String ownerUri;

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public void setOwnerUri(String ownerUri) {
        this.ownerUri = ownerUri;
    }

    public CloudalbumAbsFragment() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only non-empty saved values replace the fields, so values already set through the
        // setters survive when the bundle lacks them.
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
    public void onSaveInstanceState(Bundle outState) {
        // Empty values are not written, so after recreation the restore step finds nothing and
        // keeps whatever the fields already hold.
        if (!TextUtils.isEmpty(ownerType)) {
            outState.putString("cloudalbum_key_owner_type", ownerType);
        }
        if (!TextUtils.isEmpty(ownerUri)) {
            outState.putString("cloudalbum_key_owner_uri", ownerUri);
        }
        super.onSaveInstanceState(outState);
    }

}
