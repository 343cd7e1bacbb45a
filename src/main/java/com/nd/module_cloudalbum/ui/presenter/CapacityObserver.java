/*
 * Pushes a capacity result into the album photos view. A value turns loading off and then displays
 * the capacity. An error is turned into a message and shown through a photo list refresh.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Capacity;
import com.nd.module_cloudalbum.ui.util.ErrorMessages;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class CapacityObserver extends Subscriber<Capacity> {

    final AlbumPhotosPresenter owner;

    CapacityObserver(AlbumPhotosPresenter owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // R.string.cloudalbum_business_get_capacity is passed as the default text for this error.
        final String errorMessage = ErrorMessages.getErrorMessageOrDefault(e, R.string.cloudalbum_business_get_capacity);
        owner.view.refreshPhotoList(errorMessage);
    }

    @Override
    public void onNext(Capacity capacity) {
        handleCapacity(capacity);
    }

    public void handleCapacity(Capacity capacity) {
        // Loading is cleared before the capacity is handed to the view.
        owner.view.setLoading(false);
        owner.view.showCapacity(capacity);
    }
}
