/*
 * Loads course info for one course and user and caches it through DBFlow. network() saves each
 * non-null result, and query() reads the cached row once when subscribed. bind() builds a
 * DbflowBrite query on the course_info table of CourseDatabase from the same SQL.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseInfo;
import com.nd.hy.android.elearning.course.data.model.CourseInfo_Table;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

public class CourseInfoStore extends BaseCourseStore<CourseInfo> {

    private String mCourseId;
    private String mUserId;

    private CourseInfoStore(String courseId, String userId) {
        this.mCourseId = courseId;
        this.mUserId = userId;
    }

    public static CourseInfoStore get(String courseId, String userId) {
        return new CourseInfoStore(courseId, userId);
    }

    @Override
    public Observable<CourseInfo> network() {
        return getClientApi().getCourseInfo(mCourseId).doOnNext(new Action1<CourseInfo>() {
            @Override
            public void call(CourseInfo model) {
                // A null response is passed on but not saved, since saveToDisk would fail when
                // setting keys on it.
                if (model != null) {
                    saveToDisk(model);
                }
            }
        });
    }

    @Override
    public Observable<CourseInfo> query() {
        // Deferred so the read runs at subscription time. When no row matches, null is emitted.
        return Observable.defer(new Func0<Observable<CourseInfo>>() {
            @Override
            public Observable<CourseInfo> call() {
                return Observable.just(createQueryObj().querySingle());
            }
        });
    }

    @SuppressWarnings("unchecked")
    @Override
    public void saveToDisk(CourseInfo model) {
        // Overwriting the id and user id makes the saved row match createQueryObj, which selects
        // by _id and user_id.
        model.setId(mCourseId);
        model.setUserId(mUserId);
        DbflowBrite.save(model);
    }

    @SuppressWarnings("unchecked")
    private BaseModelQueriable<CourseInfo> createQueryObj() {
        return new Select()
                .from(CourseInfo.class)
                .where(CourseInfo_Table._id.eq(mCourseId))
                .and(CourseInfo_Table.user_id.eq(mUserId));
    }

    @Override
    public Observable<CourseInfo> bind() {
        // Sharing the SQL from createQueryObj keeps bind() and query() on the same row for this
        // course and user.
        return DbflowBrite.Query
                .from("CourseDatabase", "course_info", CourseInfo.class)
                .sql(createQueryObj().getQuery())
                .querySingle();
    }
}
