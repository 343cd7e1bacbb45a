/*
 * Detail store for one train's introduction. network(trainId) requests the details from the client
 * API and passes each result to saveToDisk before subscribers receive it. query() reads back the
 * cached TrainInfoIntro row whose id equals the train id given to get().
 */
package com.nd.hy.e.train.certification.data.store;

import com.nd.hy.e.train.certification.data.model.TrainInfoIntro;
import com.nd.hy.e.train.certification.data.model.TrainInfoIntro_Table;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * 培训项目,项目详细信息
 */

public class TrainInfoIntroStore extends BaseTrainStore<TrainInfoIntro> {

    private TrainInfoIntroStore(String trainId) {

        this.mTrainId = trainId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private String mTrainId;

    private BaseModelQueriable<TrainInfoIntro> createQueryObj() {

        // Matches on the id column against the stored train id, so at most the first matching row
        // is used by querySingle below.
        return new Select()
                .from(TrainInfoIntro.class)
                .where(TrainInfoIntro_Table.id.eq(mTrainId));
    }

    public static TrainInfoIntroStore get(String trainId) {
        return new TrainInfoIntroStore(trainId);
    }


    @Override
    public Observable<TrainInfoIntro> bind() {


        return null;
    }

    @Override
    public Observable<TrainInfoIntro> network() {
        return null;
    }

    public Observable<TrainInfoIntro> network(String trainId) {

        // Sends the trainId argument, not the id the store was built with. This call and query()
        // can therefore refer to different trains when the two ids differ.
        return getClientApi().getTrianInfoIntroDetails(trainId).doOnNext(new Action1<TrainInfoIntro>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(TrainInfoIntro trainInfoIntro) {

                saveToDisk(trainInfoIntro);

            }
        });

    }

    @Override
    public Observable<TrainInfoIntro> query() {

        // The read is deferred, so it happens at subscription time, on the subscribing thread.
        return Observable.defer(new Func0<Observable<TrainInfoIntro>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<TrainInfoIntro> call() {
                BaseModelQueriable<TrainInfoIntro> queries =createQueryObj();

                // querySingle gives the matching row, or null when none matches. That null is then
                // emitted as the one item, so subscribers must handle it.
                TrainInfoIntro holder = queries.querySingle();

                return Observable.just(holder);
            }
        });


    }

    @Override
    public void saveToDisk(TrainInfoIntro model) {

    }


}
