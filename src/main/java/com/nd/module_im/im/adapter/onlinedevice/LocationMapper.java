/*
 * Turns the list returned by an IP location query into one display string. It falls back to the
 * raw address given at construction when the list is null, empty or has a null first entry.
 */
package com.nd.module_im.im.adapter.onlinedevice;

import java.util.ArrayList;

import nd.sdp.android.im.core.serverCoreTools.bean.IpLocationInfo;

import rx.functions.Func1;

class LocationMapper implements Func1 {

    final OnlineDeviceViewHolder holder;
    final String address;

    LocationMapper(OnlineDeviceViewHolder holder, String address){
        this.holder = holder;
        this.address = address;
    }

    public String extractAddress(ArrayList<IpLocationInfo> locationArray){
        return locationArray == null
                || locationArray.isEmpty()
                || locationArray.get(0) == null
                ? address
                : locationArray.get(0).getAddress();
    }

    @Override
    public Object call(Object o) {
        // The unchecked cast expects the upstream to emit IpLocationInfo lists. In RxJava's map,
        // an exception thrown here reaches the subscriber's onError.
        return extractAddress((ArrayList<IpLocationInfo>) o);
    }
}
