/*
 * List store for train projects across all trains. network(...) fetches one page from the client
 * API and passes it to saveToDisk, which replaces the whole TrainInfoItem table with that page's
 * items. query() rebuilds a TrainInfoList from every cached row. Because each save first deletes
 * all rows, after a save the table holds just that page's items, whatever filters or page number
 * produced it.
 */
package com.nd.hy.e.train.certification.data.store;

import com.nd.hy.e.train.certification.data.model.TrainInfoItem;
import com.nd.hy.e.train.certification.data.model.TrainInfoList;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 *      培训项目列表,最新项目列表
 */

public class TrainInfoStore extends BaseTrainStore<TrainInfoList> {

    private TrainInfoStore() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * No filter or ordering is applied, so every cached TrainInfoItem row is read, in whatever
     * order the database returns.
     */
    private BaseModelQueriable<TrainInfoItem> createQueryObj() {
        return new Select()
                .from(TrainInfoItem.class);
    }

    public static TrainInfoStore get() {
        return new TrainInfoStore();
    }


    @Override
    public Observable<TrainInfoList> bind() {

        return null;
    }

    @Override
    public Observable<TrainInfoList> network() {
        return null;
    }

    public Observable<TrainInfoList> network(int page, int pageSize, List<String> strings, int status, int sort) {

        // The API takes pageSize before page, the reverse of this method's own parameters. status
        // fills the slot where TrainCertificationManager passes train_type.
        return getClientApi().getTrainInfoListByTagIds(pageSize, page, strings, status, sort)
                .doOnNext(new Action1<TrainInfoList>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(TrainInfoList trainInfoList) {

                        saveToDisk(trainInfoList);


                    }
                });


    }

    @Override
    public void saveToDisk(TrainInfoList trainInfoList) {

        // Deleting first makes the table mirror the latest page, so rows from an earlier page or
        // filter do not linger. For example, fetching page 2 after page 1 leaves only page 2's
        // items.
        DbflowBrite.deleteAll(TrainInfoItem.class);
        // Only the item list is stored, so query() can restore the items but no other data from
        // the original TrainInfoList.
        DbflowBrite.save(TrainInfoItem.class, trainInfoList.getItems());

    }

    @Override
    public Observable<TrainInfoList> query() {

        // The whole read and conversion happen inside defer, at subscription time.
        return Observable.defer(new Func0<Observable<TrainInfoList>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<TrainInfoList> call() {
                List<TrainInfoItem> trainInfoItems
                        =
                        createQueryObj()
                                .queryList();

                // The map runs right away on the single emitted list, turning rows into a
                // TrainInfoList.
                return Observable.just(trainInfoItems)
                                 .map(new Func1<List<TrainInfoItem>, TrainInfoList>() {
                                     {
                                         if (Boolean.FALSE) {
                                             System.out.println(Hack.class);
                                         }
                                     }

                                     @Override
                                     public TrainInfoList call(List<TrainInfoItem> trainInfoItems) {
                                         TrainInfoList listNetModel = null;
                                         // An empty or null result maps to a null TrainInfoList
                                         // rather than an empty one, so subscribers must treat
                                         // null as no cached data. For example, zero rows give
                                         // null, while three rows give a list wrapping those three
                                         // items.
                                         if (trainInfoItems != null && trainInfoItems.size() > 0) {

                                             listNetModel = new TrainInfoList();
                                             listNetModel.setItems(trainInfoItems);
                                         }
                                         return listNetModel;
                                     }
                                 });

            }
        });
    }
}
