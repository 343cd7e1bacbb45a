/*
 * Presenter for a single favorite: delete runs through DeleteOnSubscribe on the io scheduler and
 * reports back on the main thread through DeleteSubscriber, which reads this presenter's view.
 * openUrl hands a URL to whatever app handles an ACTION_VIEW intent, and forward calls
 * FavoriteOperator directly. Pending delete subscriptions sit in one CompositeSubscription that
 * release cancels together.
 */
package com.nd.module_collections.ui.presenter.impl;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.module_collections.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.util.FavoriteOperator;
import com.nd.module_collections.ui.presenter.FavoritePresenter;
import com.nd.module_collections.ui.utils.RxUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FavoritePresenterImpl implements FavoritePresenter {


    /**
     * Holds each delete's subscription until release.
     */
    private CompositeSubscription subscriptions;
    /**
     * Package-visible so DeleteSubscriber can report to it.
     */
    final FavoritePresenter.FavoriteView view;

    public FavoritePresenterImpl(FavoritePresenter.FavoriteView view) {
        this.view = view;
        this.subscriptions = RxUtils.ensureComposite(subscriptions);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void release() {
        RxUtils.unsubscribe((Subscription) subscriptions);
    }

    @Override
    public void delete(Favorite item) {
        // Shows the collections_delete message right away, before the background call starts.
        view.showMessage(R.string.collections_delete);
        Subscription s = Observable.create(new DeleteOnSubscribe(this, item))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeleteSubscriber(this, item));
        subscriptions.add(s);
    }

    @Override
    public void openUrl(String url, Context context) {
        // Empty or null URLs are ignored silently; a URL that no app can open is ignored too.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // The intent names no component, so Android picks the handling app from the URL's
            // scheme and data.
            intent.setData(Uri.parse(url));
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No installed app handles this URL; nothing is opened.
            }
        }
    }

    @Override
    public void forward(Context context, Favorite item) {
        FavoriteOperator.forward(context, item);
    }
}
