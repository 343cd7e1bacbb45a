package com.nd.android.sdp.common.photopicker;

import android.support.v7.widget.RecyclerView;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * After a drag moves a photo, renumbers the photos between the old and new place once the move
 * animation is over.
 */
class DragDataObserver extends RecyclerView.AdapterDataObserver {
    final DragImageActivity activity;

    DragDataObserver(DragImageActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        activity.subscriptions.add(Observable.timer(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IndexRefresher(this, fromPosition, toPosition), new ErrorLogger(this)));
    }
}
