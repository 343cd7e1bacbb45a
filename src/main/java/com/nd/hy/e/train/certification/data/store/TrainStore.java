/*
 * Course store that is not tied to one train. network(trainId) fetches a train's courses, and
 * saveToDisk replaces every cached TrainCourse row with them. query() reads all TrainCourse rows
 * back with no filter. TrainCoursesStore filters this same table by trainId, so a save here also
 * removes rows that store would read.
 */
package com.nd.hy.e.train.certification.data.store;

import com.nd.hy.e.train.certification.data.model.TrainCourse;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 *      培训项目课程列表
 */

public class TrainStore extends BaseTrainStore<List<TrainCourse>> {

    private TrainStore() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private BaseModelQueriable<TrainCourse> createQueryObj() {
        // No where clause is used, so courses of every train stored in the table are returned
        // together.
        return new Select().from(TrainCourse.class);
    }

    public static TrainStore get() {
        return new TrainStore();
    }


    @Override
    public Observable<List<TrainCourse>> bind() {
        return null;
    }

    @Override
    public Observable<List<TrainCourse>> network() {
        return null;
    }

    public Observable<List<TrainCourse>> network(String trainId) {
        // The returned Observable is the API's, with only the save step added in front of
        // subscribers.
        return getClientApi().getTrainInfoCourses(trainId).doOnNext(new Action1<List<TrainCourse>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(List<TrainCourse> trainUnlockInfo) {

                saveToDisk(trainUnlockInfo);
            }
        });


    }


    @Override

    public Observable<List<TrainCourse>> query() {
        return Observable.defer(new Func0<Observable<List<TrainCourse>>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<List<TrainCourse>> call() {

                List<TrainCourse> trainInfoItems =createQueryObj().queryList();
                return Observable.just(trainInfoItems);
            }
        });
    }


    @Override
    public void saveToDisk(List<TrainCourse> list) {

        // Clears rows for all trains, not just the fetched one, before writing the new list.
        DbflowBrite.deleteAll(TrainCourse.class);
        // The list must be mutable, because an empty list gets add and clear called on it. After
        // an empty save, query() returns that one default row rather than an empty list.
        if (list.size()==0)
        {
            // store a placeholder row so an empty result is cached too
           list.add(new TrainCourse());
            DbflowBrite.save(TrainCourse.class, list);
            // Clearing restores the caller's list to empty, because doOnNext passes this same list
            // on to subscribers after the save.
            list.clear();
        }
        else
        {
            DbflowBrite.save(TrainCourse.class, list);
        }
    }


}
