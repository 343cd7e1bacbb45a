/*
 * Store for a user's pre-registration train list. The working entry point is network(userId): it
 * requests the list from the client API and hands each emitted list to saveToDisk before
 * subscribers see it. get() builds a new store around a train id, which the constructor keeps in
 * mTrainId.
 */
package com.nd.hy.e.train.certification.data.store;

import com.nd.hy.e.train.certification.data.model.TrainInfoIntro;
import com.nd.hy.e.train.certification.data.model.UserPreTrainInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 *      预报名列表
 */

public class PreTrainsStore extends BaseTrainStore<List<UserPreTrainInfo>> {

    private PreTrainsStore(String trainId) {
        this.mTrainId = trainId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private String mTrainId;

    private BaseModelQueriable<TrainInfoIntro> createQueryObj() {
        return null;
    }

    /**
     * Each call constructs a new instance rather than returning a shared one.
     */
    public static PreTrainsStore get(String trainId) {
        return new PreTrainsStore(trainId);
    }


    @Override
    public Observable<List<UserPreTrainInfo>> bind() {
        return null;
    }

    @Override
    public Observable<List<UserPreTrainInfo>> network() {
        return null;
    }

    public Observable<List<UserPreTrainInfo>> network(String userId) {


        // doOnNext runs its action on the emitting thread, before the item reaches downstream
        // subscribers. A slow save therefore delays delivery, and an exception thrown from it
        // becomes an error on the stream.
        return getClientApi().getPreTrains(userId)
                .doOnNext(new Action1<List<UserPreTrainInfo>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(List<UserPreTrainInfo> trainInfoIntro) {


                        saveToDisk(trainInfoIntro);
                    }
                });


    }


    @Override
    public Observable<List<UserPreTrainInfo>> query() {
        return null;
    }

    @Override
    public void saveToDisk(List<UserPreTrainInfo> model) {

    }


}
