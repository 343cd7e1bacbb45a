/*
 * Rx source for the personal photo list. It parses the activity's ownerUri as a numeric user ID,
 * fetches that user and emits the owner label formatted from the "real_name" org field.
 */
package com.nd.module_cloudalbum.ui.activity;

import com.nd.module_cloudalbum.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;

import rx.Observable;
import rx.Subscriber;

class PortraitNameLoader implements Observable.OnSubscribe {
    final CloudalbumlPhotoListActivity activity;

    PortraitNameLoader(CloudalbumlPhotoListActivity activity) {
        super();
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        loadPortraitName((Subscriber) o);
    }

    public void loadPortraitName(Subscriber<? super String> subscriber) {
        try {
            // A non-numeric ownerUri throws NumberFormatException, and the catch below turns it
            // into onError.
            long userId = Long.parseLong(activity.ownerUri);
            User user = null;
            user = UCManager.getInstance().getUserById(userId, null);
            if (user != null) {
                subscriber.onNext(String.format(activity.getString(R.string.cloudalbum_portrait_other_portrait), String.valueOf(user.getOrgExInfo().get("real_name"))));
            } else {
                subscriber.onError(new Throwable(""));
            }
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        } finally {
            // This runs after either path, so subscribers receive completion after a value and
            // also after an error.
            subscriber.onCompleted();
        }
    }
}
