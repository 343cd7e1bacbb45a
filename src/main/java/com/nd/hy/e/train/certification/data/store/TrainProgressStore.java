/*
 * Progress store for one train. network(trainId) fetches the progress from the client API and
 * passes it to saveToDisk before subscribers get it. query() reads back the single cached
 * TrainProgress row whose trainId equals the id given to get().
 */
package com.nd.hy.e.train.certification.data.store;

import com.nd.hy.e.train.certification.data.model.TrainProgress;
import com.nd.hy.e.train.certification.data.model.TrainProgress_Table;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 *      培训项目进度
 */

public class TrainProgressStore extends BaseTrainStore<TrainProgress> {

    private TrainProgressStore(String trainId) {

        this.mTrainId = trainId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private String mTrainId;

    private BaseModelQueriable<TrainProgress> createQueryObj() {
        // The filter is keyed by the train id passed to the constructor and is rebuilt on each
        // query.
        return new Select().from(TrainProgress.class).where(TrainProgress_Table.trainId.eq(mTrainId));

    }

    public static TrainProgressStore get(String trainId) {
        return new TrainProgressStore(trainId);
    }


    @Override
    public Observable<TrainProgress> bind() {

        return null;

    }

    @Override
    public Observable<TrainProgress> network() {
        return null;
    }

    public Observable<TrainProgress> network(String trainId) {

        // Uses the argument rather than the stored train id, so the train fetched here can differ
        // from the one query() reads.
        return getClientApi().getTrainInfoProgress(trainId).doOnNext(new Action1<TrainProgress>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(TrainProgress trainProgress) {

                saveToDisk(trainProgress);
            }
        });

    }


    @Override
    public Observable<TrainProgress> query() {
        return Observable.defer(new Func0<Observable<TrainProgress>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<TrainProgress> call() {

                // Takes one matching row, or null when no row matches. The value is emitted as-is,
                // so a missing progress reaches subscribers as a null item.
                TrainProgress trainInfoIntros =createQueryObj().querySingle();
                return Observable.just(trainInfoIntros);
            }
        });
    }

    @Override
    public void saveToDisk(TrainProgress model) {

    }


}
