/*
 * Caches the first page of a course's exam list for each user in the CourseExamItem table.
 * network(offset, limit) fetches a page and replaces the cached rows only when offset is 0, and
 * query() rebuilds a CourseExam from those rows. An empty first page is saved as a single
 * placeholder item with id "". This lets query() tell a cached empty list (total 0) from no cache
 * at all (null).
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseExam;
import com.nd.hy.android.elearning.course.data.model.CourseExamItem;
import com.nd.hy.android.elearning.course.data.model.CourseExamItem_Table;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

public class CourseExamStore extends BaseCourseStore<CourseExam> {

    private String mCourseId;
    private String mUserId;

    private CourseExamStore(String courseId, String userId) {
        this.mCourseId = courseId;
        this.mUserId = userId;
    }

    public static CourseExamStore get(String courseId, String userId) {
        return new CourseExamStore(courseId, userId);
    }

    @Override
    @Deprecated
    public Observable<CourseExam> network() {
        // Defaults to the first page of ten items.
        return network(0, 10);
    }

    public Observable<CourseExam> network(final int offset, int limit) {
        return getClientApi().getCourseExam(mCourseId, offset, limit).doOnNext(new Action1<CourseExam>() {
            @Override
            public void call(CourseExam model) {
                // Later pages are not saved, because saveToDisk first deletes all rows for this
                // course and user. For example, network(10, 10) emits its page but leaves the
                // cached first page intact.
                if (model != null && offset == 0) {
                    saveToDisk(model);
                }
            }
        });
    }

    @Override
    public Observable<CourseExam> query() {
        return Observable.defer(new Func0<Observable<CourseExam>>() {
            @Override
            public Observable<CourseExam> call() {
                return Observable.just(createQueryObj().queryList())
                        .map(new Func1<List<CourseExamItem>, CourseExam>() {
                            @Override
                            public CourseExam call(List<CourseExamItem> courseExamItems) {
                                CourseExam exam = null;
                                // No rows means nothing was cached, and null is emitted. A lone
                                // placeholder row becomes an exam with total 0 and no items.
                                if (courseExamItems != null && courseExamItems.size() > 0) {
                                    if (containEmptyItem(courseExamItems)) {
                                        courseExamItems.clear(); // 如果只包含 空元素(nostudent), 则无需返回未完成
                                    }
                                    exam = new CourseExam();
                                    exam.setTotal(courseExamItems.size());
                                    exam.setItems(courseExamItems);
                                }
                                return exam;
                            }
                        });
            }
        });
    }

    @Override
    public void saveToDisk(CourseExam model) {
        // Deleting first drops items the server no longer returns, so the table mirrors the latest
        // first page.
        SQLite.delete(CourseExamItem.class)
                .where(CourseExamItem_Table.course_id.is(mCourseId))
                .and(CourseExamItem_Table.user_id.is(mUserId)).query();

        if (model.getItems().size() == 0) { // 保存空item, 避免 total == 0, 当调用 query() 需要跳过
            CourseExamItem emptyItem = new CourseExamItem();
            emptyItem.setId(""); // 空标识
            model.getItems().add(emptyItem);
            addCourseAndUserId(model.getItems());
            DbflowBrite.save(CourseExamItem.class, model.getItems());
            // The placeholder is removed again, so the model passed on to subscribers still has an
            // empty item list.
            model.getItems().clear();
        } else {
            addCourseAndUserId(model.getItems());
            DbflowBrite.save(CourseExamItem.class, model.getItems());
        }
    }

    private void addCourseAndUserId(List<CourseExamItem> items) {
        for (CourseExamItem item : items) {
            item.setCourseId(mCourseId);
            item.setUserId(mUserId);
        }
    }

    private boolean containEmptyItem(List<CourseExamItem> items) {
        // Only the first row is checked. saveToDisk writes the placeholder only when there are no
        // real items, so in that case it is the only row.
        return items.get(0).getId().equals("");
    }

    @SuppressWarnings("unchecked")
    private BaseModelQueriable<CourseExamItem> createQueryObj() {
        // addCourseAndUserId sets both of these columns before every save, so saved rows always
        // match this filter.
        return new Select().from(CourseExamItem.class)
                .where(CourseExamItem_Table.course_id.eq(mCourseId), CourseExamItem_Table.user_id.eq(mUserId));
    }

    @Override
    @Deprecated
    public Observable<CourseExam> bind() {
        return null;
    }
}
