/*
 * Pages through the course list from the client API and keeps only the first page in a local
 * DBFlow table. network(offset, limit) fetches a page and passes it to saveToDisk only when offset
 * is 0; saveToDisk replaces every cached row. query reads the rows back into a CourseQuery, and a
 * marker row with an empty id separates a cached empty page from no cache at all.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseQuery;
import com.nd.hy.android.elearning.course.data.model.CourseQueryItem;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 * <p>查询所有课程的接口</p>
 *
 */
public class CourseQueryStore extends BaseCourseStore<CourseQuery> {

    private CourseQueryStore() {

    }

    /**
     * Precondition: the list is non-empty. Only the first row is checked, because saveToDisk
     * writes the marker as the sole row.
     */
    private boolean containEmptyItem(List<CourseQueryItem> items) {
        return items.get(0).getId().equals("");
    }

    private BaseModelQueriable<CourseQueryItem> createQueryObj() {
        return new Select().from(CourseQueryItem.class);
    }

    public static CourseQueryStore get() {
        return new CourseQueryStore();
    }

    @Override
    @Deprecated
    public Observable<CourseQuery> bind() {
        return null;
    }

    @Override
    @Deprecated
    public Observable<CourseQuery> network() {
        // Defaults to the first page of 10, so it also refreshes the cache.
        return network(0, 10);
    }

    public Observable<CourseQuery> network(final int offset, int limit) {
        return getClientApi().queryCourse(offset, limit).doOnNext(new Action1<CourseQuery>() {
            @Override
            public void call(CourseQuery courseQuery) {
                if (null != courseQuery && offset == 0) {
                    saveToDisk(courseQuery);
                }
            }
        });
    }

    @Override
    public Observable<CourseQuery> query() {
        // Deferred so the table is read on each subscription, not when query() is called.
        return Observable.defer(new Func0<Observable<CourseQuery>>() {
            @Override
            public Observable<CourseQuery> call() {
                return Observable.just(createQueryObj().queryList()).map(new Func1<List<CourseQueryItem>, CourseQuery>() {
                    @Override
                    public CourseQuery call(List<CourseQueryItem> courseQueryItems) {
                        // No rows gives null and a marker row gives total 0 with an empty list.
                        // Otherwise the total stamped on the first row is used, e.g. 10 rows saved
                        // from a 37-course result give total 37 with those 10 items.
                        CourseQuery courseQuery = null;
                        if (null != courseQueryItems && courseQueryItems.size() > 0) {
                            courseQuery = new CourseQuery();
                            if (containEmptyItem(courseQueryItems)) {
                                courseQueryItems.clear();
                                courseQuery.setTotal(0);
                            } else {
                                courseQuery.setTotal(courseQueryItems.get(0).getTotal());
                            }
                            courseQuery.setItems(courseQueryItems);
                        }
                        return courseQuery;
                    }
                });
            }
        });
    }

    @Override
    public void saveToDisk(CourseQuery data) {
        // Clears the whole table first, so only the latest first page stays cached.
        DbflowBrite.deleteAll(CourseQueryItem.class);
        // An empty page is saved as one marker row, which is then removed from the caller's list
        // so it still sees no items.
        if (data.getItems().size() == 0) {
            CourseQueryItem courseQueryItem = new CourseQueryItem();
            courseQueryItem.setId("");
            data.getItems().add(courseQueryItem);
            DbflowBrite.save(CourseQueryItem.class, data.getItems());
            data.getItems().clear();
        } else {
            // Every row carries the page total so query can read it back from the first row.
            for (CourseQueryItem item : data.getItems()) {
                item.setTotal(data.getTotal());
            }
            DbflowBrite.save(CourseQueryItem.class, data.getItems());
        }
    }
}
