/*
 * Turns a photo's praises into a list of user nicknames inside an RxJava Observable. It fetches
 * every praise through PraiseSdk with the owner from the CommentPraisePresenter's view. It looks
 * up each praising user in UCManager by the numeric id in the praise's uri, and emits the names to
 * PraiseNamesSubscriber.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.bean.Praise;
import com.nd.module_cloudalbum.sdk.config.PraiseSdk;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;

class PraiseNamesOnSubscribe implements rx.Observable.OnSubscribe {


    final CommentPraisePresenter presenter;
    final String photoId;

    PraiseNamesOnSubscribe(CommentPraisePresenter presenter, String photoId) {
        this.presenter = presenter;
        this.photoId = photoId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object obj) {
        fetchPraiseNames((rx.Subscriber) obj);
    }

    public void fetchPraiseNames(rx.Subscriber<? super ArrayList<String>> subscriber) {
        ArrayList<String> names = new ArrayList<>();
        UCManager ucManager;
        try {
            // The try wraps the whole loop, so an exception from any lookup ends the loop for all
            // remaining praises.
            for (Praise praise : PraiseSdk.PraiseService.fetchAllPraises(this.photoId, this.presenter.view.getOwner())) {
                ucManager = UCManager.getInstance();
                String uri = praise.getUri();
                User user;
                // The uri must be a decimal number within long range; otherwise parseLong throws
                // NumberFormatException, which neither catch below handles. A null user adds no
                // name.
                user = ucManager.getUserById(Long.parseLong(uri), null);
                if (user != null) {
                    names.add(user.getNickName());
                }
            }
        } catch (ResourceException exception) {
            exception.printStackTrace();
            subscriber.onError(exception);
        }
        catch (DaoException dao) {
            // A DaoException is only printed, and the names gathered before it are still emitted
            // below. Example: with three praises, if the second lookup throws, the list holds only
            // the first nickname.
            dao.printStackTrace();
        }
        subscriber.onNext(names);
    }
}
