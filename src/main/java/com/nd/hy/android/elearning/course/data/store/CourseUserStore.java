/*
 * Fetches the users taking part in one course page by page and keeps the first page in a DBFlow
 * table filtered by course id. Only network(offset, limit) with offset 0 writes to the table,
 * through saveToDisk, which deletes the course's old rows before inserting. query rebuilds a
 * CourseUser from the stored rows in rank order. An empty page is stored as a marker row with an
 * empty course id so the read side can report total 0.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseUser;
import com.nd.hy.android.elearning.course.data.model.CourseUserItem;
import com.nd.hy.android.elearning.course.data.model.CourseUserItem_Table;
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
public class CourseUserStore extends BaseCourseStore<CourseUser> {
    private String mCourseId;
    private String mUserId;

    private CourseUserStore(String courseId) {
        this.mCourseId = courseId;
    }

    /**
     * Gives each item its position as rank, plus this store's course id and the shared total. Five
     * items with total 40 become ranks 0 to 4, each holding 40.
     */
    private void addCourseIdAndTotal(List<CourseUserItem> items, int total) {
        int rank = 0;
        for (CourseUserItem item : items) {
            item.setRank(rank);
            item.setCourseId(mCourseId);;
            item.setTotal(total);
            rank++;
        }
    }

    /**
     * Requires at least one row, because it reads index 0 without a size check; the caller checks
     * size first.
     */
    private boolean containEmptyItem(List<CourseUserItem> items) {
        return items.get(0).getCourseId().equals("");
    }

    private BaseModelQueriable<CourseUserItem> createQueryObj() {
        // The rank ordering here depends on addCourseIdAndTotal having numbered the rows at save
        // time.
        return new Select().from(CourseUserItem.class).where(CourseUserItem_Table.course_id.eq(mCourseId)).orderBy(CourseUserItem_Table.rank, true);
    }

    public static CourseUserStore get(String courseId) {
        return new CourseUserStore(courseId);
    }

    @Override
    @Deprecated
    public Observable<CourseUser> bind() {
        return null;
    }

    @Override
    @Deprecated
    public Observable<CourseUser> network() {
        // Requests offset 0 and limit 10, so the result is also cached.
        return network(0, 10);
    }

    /**
     * Later pages (offset above 0) are only passed through to subscribers and never touch the
     * table.
     */
    public Observable<CourseUser> network(final int offset, int limit) {
        return getClientApi().getCourseUser(mCourseId, offset, limit).doOnNext(new Action1<CourseUser>() {
            @Override
            public void call(CourseUser courseUser) {
                if (null != courseUser && offset == 0) {
                    saveToDisk(courseUser);
                }
            }
        });
    }

    @Override
    public Observable<CourseUser> query() {
        // Deferred, so each subscription queries the table anew instead of reusing the rows read
        // when query() was called.
        return Observable.defer(new Func0<Observable<CourseUser>>() {
            @Override
            public Observable<CourseUser> call() {
                return Observable.just(createQueryObj().queryList()).map(new Func1<List<CourseUserItem>, CourseUser>() {
                    @Override
                    public CourseUser call(List<CourseUserItem> courseUserItems) {
                        // Returns null when nothing is stored. A marker row yields an empty list
                        // with total 0. Otherwise the first row's stored total becomes the
                        // result's total.
                        CourseUser courseUser = null;
                        if (null != courseUserItems && courseUserItems.size() > 0) {
                            courseUser = new CourseUser();
                            if (containEmptyItem(courseUserItems)) {
                                courseUserItems.clear();
                                courseUser.setTotal(0);
                            } else {
                                courseUser.setTotal(courseUserItems.get(0).getTotal());
                            }
                            courseUser.setItems(courseUserItems);
                        }
                        return courseUser;
                    }
                });
            }
        });
    }

    @Override
    public void saveToDisk(CourseUser data) {
        // Limits the delete to rows of this course id, leaving other courses' cached users in
        // place.
        SQLite.delete(CourseUserItem.class).where(CourseUserItem_Table.course_id.eq(mCourseId)).query();
        // The caller's list gets the marker for the save and is emptied afterwards, so it ends as
        // it was given.
        if (data.getItems().size() == 0) {
            CourseUserItem courseUserItem = new CourseUserItem();
            courseUserItem.setCourseId("");
            data.getItems().add(courseUserItem);
            DbflowBrite.save(CourseUserItem.class, data.getItems());
            data.getItems().clear();
        } else {
            addCourseIdAndTotal(data.getItems(), data.getTotal());
            DbflowBrite.save(CourseUserItem.class, data.getItems());
        }
    }
}
