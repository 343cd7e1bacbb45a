/*
 * Exam-list store for one train. network() loads the exams from the client API and hands each list
 * to saveToDisk on the way through. bind() and query() each return a deferred read of cached
 * TrainIntroExam rows whose train_id matches the id given to get(). The network path and both read
 * paths use the same train id, the one fixed at construction.
 */
package com.nd.hy.e.train.certification.data.store;

import com.nd.hy.e.train.certification.data.model.TrainIntroExam;
import com.nd.hy.e.train.certification.data.model.TrainIntroExam_Table;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 *      培训项目考试列表
 */

public class TrainExamStore extends BaseTrainStore<List<TrainIntroExam>> {

    private TrainExamStore(String trainId) {

        this.mTrainId = trainId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private String mTrainId;

    private BaseModelQueriable<TrainIntroExam> createQueryObj() {
        // This store filters on the train_id column, while the course and progress stores filter
        // on a column named trainId.
        return new Select().from(TrainIntroExam.class).where(TrainIntroExam_Table.train_id.eq(mTrainId));
    }

    public static TrainExamStore get(String trainId) {
        return new TrainExamStore(trainId);
    }


    @Override
    public Observable<List<TrainIntroExam>> bind() {

        // Builds the same deferred query as query(). Rows are read when the Observable is
        // subscribed, not when bind() is called. One list is emitted, then the stream completes,
        // so later database changes are not pushed to the subscriber.
        return Observable.defer(new Func0<Observable<List<TrainIntroExam>>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<List<TrainIntroExam>> call() {

                List<TrainIntroExam> trainInfoIntros = createQueryObj().queryList();
                return Observable.just(trainInfoIntros);
            }
        });
    }

    @Override
    public Observable<List<TrainIntroExam>> network() {

        // Sends the train id this store was built with, so the fetched exams match the rows bind()
        // and query() read.
        return getClientApi().getTrainIntroExamList(mTrainId)
                .doOnNext(new Action1<List<TrainIntroExam>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(List<TrainIntroExam> trainInfoIntros) {

                        saveToDisk(trainInfoIntros);

                    }
                });
    }

    @Override
    public Observable<List<TrainIntroExam>> query() {

        // Each subscription re-runs the query. Subscribing twice reads the table twice and may see
        // different rows if it changed in between.
        return Observable.defer(new Func0<Observable<List<TrainIntroExam>>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<List<TrainIntroExam>> call() {

                List<TrainIntroExam> trainInfoIntros = createQueryObj().queryList();
                // Emits whatever the query returned, including an empty list, as a single item.
                return Observable.just(trainInfoIntros);
            }
        });
    }

    @Override
    public void saveToDisk(List<TrainIntroExam> model) {

    }


}
