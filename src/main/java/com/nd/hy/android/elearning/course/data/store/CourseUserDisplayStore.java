/*
 * Pages through the users shown for one course and caches the first page in a DBFlow table keyed
 * by course id. network(offset, limit) fetches a page and saves it only when offset is 0.
 * saveToDisk replaces that course's rows and numbers each by its position. query reads them back
 * in rank order to rebuild a CourseUserDisplay. An empty page is written as a single marker row
 * whose course id is empty.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseUserDisplay;
import com.nd.hy.android.elearning.course.data.model.CourseUserDisplayItem;
import com.nd.hy.android.elearning.course.data.model.CourseUserDisplayItem_Table;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 * <p>查询课程参与用户信息</p>
 *
 */
public class CourseUserDisplayStore extends BaseCourseStore<CourseUserDisplay> {
    private String mCourseId;

    private CourseUserDisplayStore(String courseId) {
        this.mCourseId = courseId;
    }

    /**
     * Stamps each item with its list position as rank, the store's course id and the page total.
     * For example, three items get ranks 0, 1 and 2, so sorting by rank restores the server's
     * order.
     */
    private void addCourseIdAndTotal(List<CourseUserDisplayItem> items, int total) {
        int rank = 0;
        for (CourseUserDisplayItem item : items) {
            item.setRank(rank);
            item.setCourseId(mCourseId);
            item.setTotal(total);
            rank++;
        }
    }

    /**
     * Only called on a non-empty list, and it checks the first row alone for the empty course id
     * marker.
     */
    private boolean containEmptyItem(List<CourseUserDisplayItem> items) {
        return items.get(0).getCourseId().equals("");
    }

    private BaseModelQueriable<CourseUserDisplayItem> createQueryObj() {
        // Selects this course's rows only, sorted by rank ascending.
        return new Select().from(CourseUserDisplayItem.class).where(CourseUserDisplayItem_Table.course_id.eq(mCourseId)).orderBy(CourseUserDisplayItem_Table.rank, true);
    }

    public static CourseUserDisplayStore get(String courseId) {
        return new CourseUserDisplayStore(courseId);
    }

    @Override
    @Deprecated
    public Observable<CourseUserDisplay> bind() {
        return null;
    }

    @Override
    @Deprecated
    public Observable<CourseUserDisplay> network() {
        // First page of 10, which also refreshes the cache.
        return network(0, 10);
    }

    public Observable<CourseUserDisplay> network(final int offset, int limit) {
        return getClientApi().getCourseUserDisplay(mCourseId, offset, limit).doOnNext(new Action1<CourseUserDisplay>() {
            @Override
            public void call(CourseUserDisplay courseUserDisplay) {
                if (null != courseUserDisplay && offset == 0) {
                    saveToDisk(courseUserDisplay);
                }
            }
        });
    }

    @Override
    public Observable<CourseUserDisplay> query() {
        // Deferred so the database read runs at subscription time, once per subscriber.
        return Observable.defer(new Func0<Observable<CourseUserDisplay>>() {
            @Override
            public Observable<CourseUserDisplay> call() {
                return Observable.just(createQueryObj().queryList()).map(new Func1<List<CourseUserDisplayItem>, CourseUserDisplay>() {
                    @Override
                    public CourseUserDisplay call(List<CourseUserDisplayItem> courseUserDisplayItems) {
                        // Null when no rows match. If the first row is the marker, the list is
                        // cleared and total is 0. Otherwise total comes from the first row, e.g.
                        // rows saved with total 25 give 25.
                        CourseUserDisplay courseUserDisplay = null;
                        if (null != courseUserDisplayItems && courseUserDisplayItems.size() > 0) {
                            courseUserDisplay = new CourseUserDisplay();
                            if (containEmptyItem(courseUserDisplayItems)) {
                                courseUserDisplayItems.clear();
                                courseUserDisplay.setTotal(0);
                            } else {
                                courseUserDisplay.setTotal(courseUserDisplayItems.get(0).getTotal());
                            }
                            courseUserDisplay.setItems(courseUserDisplayItems);
                        }
                        return courseUserDisplay;
                    }
                });
            }
        });
    }

    @Override
    public void saveToDisk(CourseUserDisplay data) {
        // Deletes only this course's rows, so cached pages of other courses survive.
        SQLite.delete(CourseUserDisplayItem.class).where(CourseUserDisplayItem_Table.course_id.eq(mCourseId)).query();
        // The marker is added to the caller's list, saved and then removed, so the caller still
        // sees an empty list.
        if (data.getItems().size() == 0) {
            CourseUserDisplayItem courseUserDisplayItem = new CourseUserDisplayItem();
            courseUserDisplayItem.setCourseId("");
            data.getItems().add(courseUserDisplayItem);
            DbflowBrite.save(CourseUserDisplayItem.class, data.getItems());
            data.getItems().clear();
        } else {
            // Rank, course id and total must be set before saving, because createQueryObj filters
            // and sorts on them.
            addCourseIdAndTotal(data.getItems(), data.getTotal());
            DbflowBrite.save(CourseUserDisplayItem.class, data.getItems());
        }
    }
}
