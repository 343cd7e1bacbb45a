/*
 * Loads the catalog for one course and user and caches it through DBFlow. network() fetches the
 * catalog and saves any non-null result, and query() reads the cached row once. bind() builds a
 * DbflowBrite query on the course_catalog table of CourseDatabase from the same SQL that query()
 * uses.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseCatalog;
import com.nd.hy.android.elearning.course.data.model.CourseCatalog_Table;
import com.nd.hy.android.elearning.course.data.model.CourseInfo_Table;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

public class CourseCatalogStore extends BaseCourseStore<CourseCatalog> {

    private String mCourseId;
    private String mUserId;

    private CourseCatalogStore(String courseId, String userId) {
        this.mCourseId = courseId;
        this.mUserId = userId;
    }

    public static CourseCatalogStore get(String courseId, String userId) {
        return new CourseCatalogStore(courseId, userId);
    }

    @Override
    public Observable<CourseCatalog> network() {
        return getClientApi().getCourseCatalog(mCourseId).doOnNext(new Action1<CourseCatalog>() {
            @Override
            public void call(CourseCatalog model) {
                if (model != null) {
                    saveToDisk(model);
                }
            }
        });
    }

    @Override
    public Observable<CourseCatalog> query() {
        // Deferred so the table is read when the observable is subscribed, not when query() is
        // called. If no row matches, the null from querySingle is emitted as the item.
        return Observable.defer(new Func0<Observable<CourseCatalog>>() {
            @Override
            public Observable<CourseCatalog> call() {
                return Observable.just(createQueryObj().querySingle());
            }
        });
    }

    @SuppressWarnings("unchecked")
    @Override
    public void saveToDisk(CourseCatalog model) {
        // Both keys are overwritten with this store's values so the saved row matches the filter
        // in createQueryObj.
        model.setId(mCourseId);
        model.setUserId(mUserId);
        DbflowBrite.save(model);
    }

    @SuppressWarnings("unchecked")
    private BaseModelQueriable<CourseCatalog> createQueryObj() {
        return new Select()
                .from(CourseCatalog.class)
                .where(CourseCatalog_Table._id.eq(mCourseId))
                .and(CourseInfo_Table.user_id.eq(mUserId));
    }

    @Override
    public Observable<CourseCatalog> bind() {
        // Reusing the SQL from createQueryObj keeps bind() on the same rows that query() reads.
        return DbflowBrite.Query
                .from("CourseDatabase", "course_catalog", CourseCatalog.class)
                .sql(createQueryObj().getQuery())
                .querySingle();
    }
}
