/*
 * Course-list store for one train. network() fetches the train's courses from the client API and
 * passes each result to saveToDisk before subscribers receive it. query() reads cached TrainCourse
 * rows whose trainId matches the id given to get(). Both return Observables, so callers can choose
 * or combine the network and database paths.
 */
package com.nd.hy.e.train.certification.data.store;

import com.nd.hy.e.train.certification.data.model.TrainCourse;
import com.nd.hy.e.train.certification.data.model.TrainCourse_Table;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 *      培训项目课程列表
 */

public class TrainCoursesStore extends BaseTrainStore<List<TrainCourse>> {

    private TrainCoursesStore(String trainId) {
        this.mTrainId = trainId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    private String mTrainId;

    /**
     * Restricts the query to TrainCourse rows whose trainId column equals the id this store was
     * built with. A new query object is built on each call.
     */
    private BaseModelQueriable<TrainCourse> createQueryObj() {
        return new Select().from(TrainCourse.class).where(TrainCourse_Table.trainId.eq(mTrainId));
    }

    public static TrainCoursesStore get(String trainId) {
        return new TrainCoursesStore(trainId);
    }


    @Override
    public Observable<List<TrainCourse>> bind() {
        return null;
    }

    @Override
    public Observable<List<TrainCourse>> network() {
        // The id fixed at construction is the one sent, so one instance only ever fetches the
        // courses of one train.
        return getClientApi().getTrainInfoCourses(mTrainId)
                .doOnNext(new Action1<List<TrainCourse>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(List<TrainCourse> trainInfoItems) {
                        saveToDisk(trainInfoItems);
                    }
                });
    }


    @Override
    public Observable<List<TrainCourse>> query() {
        // defer postpones the database read until subscription. Each subscriber therefore runs its
        // own query, on the thread it subscribes on.
        return Observable.defer(new Func0<Observable<List<TrainCourse>>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<List<TrainCourse>> call() {

                List<TrainCourse> trainInfoItems =createQueryObj().queryList();
                // just emits the list as one item and then completes, whether the list holds many
                // rows or none.
                return Observable.just(trainInfoItems);
            }
        });
    }


    @Override
    public void saveToDisk(List<TrainCourse> list) {
    }


}
