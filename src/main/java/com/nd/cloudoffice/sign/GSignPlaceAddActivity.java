/*
 * Shows a sign-in place on a Google map. Without a passed place, the current location becomes a
 * new place, and a background reverse-geocode fills in its address. Save then forwards it to
 * AddPlaceActivity, and this screen finishes when that one returns OK. With a passed place, save
 * returns it as this screen's result. In both cases save first refuses a place with latitude 0 or
 * within 30 m of another place in the list.
 */
package com.nd.cloudoffice.sign;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.erp.common.util.ToastHelper;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.nd.cloudoffice.googlemap.utils.GoogleLocationUtil;
import com.nd.cloudoffice.googlemap.utils.GoogleMapUtis;
import com.nd.cloudoffice.sign.entity.SignAddress;
import com.nd.erp.skin.activity.ErpSkinActivity;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

/**
 * Google-map variant of SignPlaceAddActivity: takes the current position as the place. An existing
 * place ("signAddress" passed in) is returned as the result; a new one goes on to AddPlaceActivity.
 * Any place closer than 30 m to another of "addressLst" is refused.
 */
public class GSignPlaceAddActivity extends ErpSkinActivity implements View.OnClickListener {

    /**
     * Existing places from the caller, used for the 30 m check. This may be null, in which case
     * the check is skipped.
     */
    private List<SignAddress> lstAddress;
    private SignAddress signAddress;
    /**
     * 1 when a new place is made from the current location; 0 (the default) when an existing place
     * was passed in.
     */
    private int sate;
    private TextView addr;

    public GSignPlaceAddActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gsign_activity_placeadd);
        addr = (TextView) findViewById(R.id.addr);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        Intent intent = getIntent();
        lstAddress = (List<SignAddress>) intent.getSerializableExtra("addressLst");
        signAddress = (SignAddress) intent.getSerializableExtra("signAddress");
        if (null == signAddress) {
            sate = 1;
            signAddress = new SignAddress();
            // The marker and the 30 m check use these coordinates; the address text arrives later
            // from findAddress.
            Location location = GoogleLocationUtil.getInstance(this, null).getLocation();
            signAddress.setLat(location.getLatitude());
            signAddress.setLng(location.getLongitude());
            findAddress();
        } else {
            addr.setText(signAddress.getSAddress());
        }
        // Captured as final for the map callback, which runs later when the map is ready. The
        // marker goes at the place's position whether the place is new or passed in.
        final LatLng ll = new LatLng(signAddress.getLat(), signAddress.getLng());
        MapFragment fragment = (MapFragment) getFragmentManager().findFragmentById(R.id.googleMap);
        // Without the map fragment in the layout no marker is shown, but the rest of the screen
        // still works.
        if (fragment != null) {
            fragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap map) {
                    GoogleMapUtis.locationPosMarker(map, ll, R.drawable.gsign_location_red);
                }
            });
        }
    }

    /** Reverse-geocodes the position off the main thread. */
    private void findAddress() {
        // Geocoder does network or disk I/O, so it runs off the main thread. The result is posted
        // back with runOnUiThread because views may only be touched there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Asks for at most one address. A null or empty list leaves the address unset,
                    // and save then does nothing for a new place.
                    List<Address> list = new Geocoder(GSignPlaceAddActivity.this, Locale.getDefault())
                            .getFromLocation(signAddress.getLat(), signAddress.getLng(), 1);
                    if (list != null && !list.isEmpty()) {
                        // Both the full and the short address come from the same first result.
                        signAddress.setSAddress(GoogleMapUtis.getAddress(list.get(0)));
                        signAddress.setSSimpleAd(GoogleMapUtis.getSimpleAddress(list.get(0)));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                addr.setText(signAddress.getSAddress());
                            }
                        });
                    }
                } catch (Exception e) {
                    // Geocoder errors, such as an IOException when the service is unreachable, are
                    // only printed, and the address stays unset.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.save) {
            // A latitude of exactly 0 counts as no position yet. When tooClose refuses, it has
            // already shown a toast.
            if (0 == signAddress.getLat() || tooClose()) {
                return;
            }
            // Existing place: handed back to the caller as the result.
            if (0 == sate) {
                Intent intent = new Intent();
                intent.putExtra("signAddress", signAddress);
                setResult(RESULT_OK, intent);
                finish();
            } else if (!TextUtils.isEmpty(signAddress.getSAddress())) {
                Intent intent = new Intent(this, AddPlaceActivity.class);
                signAddress.setLDistance(100);
                intent.putExtra("signAddress", signAddress);
                intent.putExtra("addressLst", (Serializable) lstAddress);
                // onActivityResult matches request code 2 and closes this screen once the place
                // has been added.
                startActivityForResult(intent, 2);
            }
        }
    }

    private boolean tooClose() {
        if (lstAddress == null) {
            return false;
        }
        // distanceBetween writes the distance in metres into element 0 of this array.
        float[] distance = new float[1];
        for (SignAddress temp : lstAddress) {
            Location.distanceBetween(signAddress.getLat(), signAddress.getLng(), temp.getLat(), temp.getLng(), distance);
            // The addId test skips the place itself when an existing place is checked against a
            // list that contains it. For example, a place 20 m from another with a different id is
            // refused, while its own entry at 0 m is not.
            if (distance[0] < 30 && signAddress.getAddId() != temp.getAddId()) {
                ToastHelper.displayToastShort(this, getString(R.string.Common_alert_tooColse));
                return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancel, keeps this screen open.
        if (resultCode == RESULT_OK && requestCode == 2) {
            finish();
        }
    }
}
