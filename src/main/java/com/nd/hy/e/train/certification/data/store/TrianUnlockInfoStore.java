/*
 * Unlock-info store for one train, describing whether and how the train can be entered.
 * network(trainId) sends the given id to getTrianUnlockInfo on the client API. It passes each
 * emitted value to saveToDisk before subscribers receive it.
 */
package com.nd.hy.e.train.certification.data.store;

import com.nd.hy.e.train.certification.data.model.TrainInfoIntro;
import com.nd.hy.e.train.certification.data.model.TrainUnlockInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;

import rx.Observable;
import rx.functions.Action1;

/**
 *      培训项目报名是否或者入口
 */

public class TrianUnlockInfoStore extends BaseTrainStore<TrainUnlockInfo> {

    private TrianUnlockInfoStore(String trainId) {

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
     * Each call makes a new store. The id given here is kept in mTrainId.
     */
    public static TrianUnlockInfoStore get(String trainId) {
        return new TrianUnlockInfoStore(trainId);
    }



    @Override
    public Observable<TrainUnlockInfo> bind() {
        return null;
    }

    @Override
    public Observable<TrainUnlockInfo> network() {
        return null;
    }

    public Observable<TrainUnlockInfo> network(String trainId) {
        // The trainId argument is sent, not the one given to get(). The returned Observable is the
        // API's, with only the doOnNext step added.
        return getClientApi().getTrianUnlockInfo(trainId).doOnNext(new Action1<TrainUnlockInfo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(TrainUnlockInfo trainUnlockInfo) {

                saveToDisk(trainUnlockInfo);
            }
        });


    }


    @Override

    public Observable<TrainUnlockInfo> query() {

        return null;
    }


    @Override
    public void saveToDisk(TrainUnlockInfo trainUnlockInfo) {
    }

}
