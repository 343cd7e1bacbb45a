/*
 * Fetches the first page of praises for a photo and turns it into a list of UserInfo, one per
 * praise, with the user id parsed from each item's uri. The list ends with one extra entry whose
 * uid holds the total praise count, and PraiseSubscriber2 reads and removes that entry. When the
 * total is zero or less, null is emitted.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.bean.Praise;
import com.nd.module_cloudalbum.sdk.bean.UserInfo;
import com.nd.module_cloudalbum.sdk.remote.PraiseService;
import com.nd.module_cloudalbum.sdk.model.ResultGetPraise;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

class PraiseOnSubscribe2 implements Observable.OnSubscribe<List<UserInfo>> {
    final DetailPresenter presenter;
    final String photoId;

    PraiseOnSubscribe2(DetailPresenter presenter, String photoId) {
        this.presenter = presenter;
        this.photoId = photoId;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super List<UserInfo>> subscriber) {
        try {
            ResultGetPraise data = PraiseService.getFirstPraisePage(photoId, presenter.view.getAlbumOwner());
            if (data.getTotal() > 0) {
                List<UserInfo> uInfos = new ArrayList<>();
                for (Praise item : data.getItems()) {
                    UserInfo uInfo = new UserInfo();
                    // The trimmed uri must parse as a long; a non-numeric uri throws
                    // NumberFormatException, which the ResourceException catch does not handle.
                    uInfo.setmUid(Long.parseLong(item.getUri().trim()));
                    uInfos.add(uInfo);
                }
                // appended last: total count stored as uid
                UserInfo uInfo = new UserInfo();
                // The total can exceed the page size: 3 items with a total of 25 give a list of 4
                // whose last uid is 25.
                uInfo.setmUid(data.getTotal());
                uInfos.add(uInfo);
                subscriber.onNext(uInfos);
            } else {
                subscriber.onNext(null);
            }
        } catch (ResourceException e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }
}
