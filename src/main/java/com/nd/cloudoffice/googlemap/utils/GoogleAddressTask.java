/*
 * Reverse-geocodes a latitude/longitude pair with the platform Geocoder on a background thread. It
 * hands the first matching Address, or null, to a listener on the main thread. Execute it with two
 * strings: latitude first, then longitude.
 */
package com.nd.cloudoffice.googlemap.utils;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;

import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class GoogleAddressTask extends AsyncTask<String, Void, Address> {

    private Activity activity;
    private GoogleAddressListener addressListener;

    public GoogleAddressTask(Activity activity, GoogleAddressListener addressListener) {
        this.activity = activity;
        this.addressListener = addressListener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected Address doInBackground(String... strings) {
        Address address = null;
        Geocoder coder = new Geocoder(activity, Locale.getDefault());
        List<Address> addressList;
        try {
            // Bad number text throws NumberFormatException, a subclass of
            // IllegalArgumentException, so it is caught below and the result stays null. Only one
            // result is requested.
            addressList = coder.getFromLocation(Double.parseDouble(strings[0]), Double.parseDouble(strings[1]), 1);

            if (addressList != null && addressList.size() > 0) {
                address = addressList.get(0);
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        } catch (IllegalArgumentException e3) {
            e3.printStackTrace();
        }
        return address;
    }

    @Override
    protected void onPostExecute(Address address) {
        // The listener receives null when nothing was found or geocoding failed, so it must handle
        // null.
        addressListener.onGetAddress(address);
    }

    public interface GoogleAddressListener {
        void onGetAddress(Address address);
    }
}
