/*
 * Writes each emitted location string into the holder's locationText. On error it shows the raw
 * address passed in instead, and completion does nothing.
 */
package com.nd.module_im.im.adapter.onlinedevice;

import rx.Subscriber;

class LocationSubscriber extends Subscriber {
    final OnlineDeviceViewHolder holder;
    final String address;
    LocationSubscriber(OnlineDeviceViewHolder holder, String address){
        this.holder = holder;
        this.address = address;
    }

    public void showLocation(String location){
        holder.locationText.setText(location);
    }

    @Override
    public void onNext(Object o) {
        showLocation((String) o);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        showLocation(address);
    }
}
