/*
 * Fetches study units by group and caches the first page of each under a text key built from the
 * user id, group name and status array. Both request methods go through save, which writes that
 * key into did and stores page-0 replies. bindWithoutExam selects by the same key. bindOnlyExam
 * passes a null status array so that its key matches what getUserStudyUnitVoListOnlyExam stored.
 */
package com.nd.hy.android.elearning.mystudy.store;

import com.nd.hy.android.elearning.mystudy.module.PagerResultUserStudyUnitVo;
import com.nd.hy.android.elearning.mystudy.module.PagerResultUserStudyUnitVo_Table;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.Arrays;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * The user's study units of a group (courses, trainings or exams); the first page of each
 * group and status set is kept under one key (exams: all statuses).
 */
public class PagerResultUserStudyUnitVoStore extends BaseMyStudyStore {

    public static PagerResultUserStudyUnitVoStore get() {
        return new PagerResultUserStudyUnitVoStore();
    }

    /**
     * Arrays.toString gives "[1, 2]" for {1, 2} and "null" for a null array. So user "u1", group
     * "course" and {1, 2} give "u1_course_[1, 2]", while the exam list gives "u1_course_null". {2,
     * 1} makes a different key.
     */
    private String key(String groupName, int[] status) {
        return getUserId() + "_" + groupName + "_" + Arrays.toString(status);
    }

    /**
     * The key is computed by the caller before the request runs, so it uses the user id from that
     * moment.
     */
    private Observable<PagerResultUserStudyUnitVo> save(Observable<PagerResultUserStudyUnitVo> request, final String did,
                                                       final int page) {
        return request.doOnNext(new Action1<PagerResultUserStudyUnitVo>() {
            @Override
            public void call(PagerResultUserStudyUnitVo result) {
                // Only page 0 is stored, so later pages never overwrite the cached first page; did
                // is set before save so the bind methods can find the row.
                if (result != null && page == 0) {
                    result.setDid(did);
                    result.save();
                }
            }
        });
    }

    public Observable<PagerResultUserStudyUnitVo> getUserStudyUnitVoListWithoutExam(int[] status, String groupName, int size, int page) {
        return save(getServiceClientApi().getUserStudyUnitVoListWithoutExamByGroupName(getUserId(), status, groupName, size, page),
                key(groupName, status), page);
    }

    public Observable<PagerResultUserStudyUnitVo> getUserStudyUnitVoListOnlyExam(String groupName, int size, int page) {
        return save(getServiceClientApi().getUserStudyUnitVoListOnlyExamByGroupName(getUserId(), groupName, size, page),
                key(groupName, null), page);
    }

    /**
     * status must hold the same values in the same order as the request used, or the key differs
     * and the select returns null.
     */
    public Observable<PagerResultUserStudyUnitVo> bindWithoutExam(final String groupName, final int[] status) {
        return local(new Func0<PagerResultUserStudyUnitVo>() {
            @Override
            public PagerResultUserStudyUnitVo call() {
                return new Select().from(PagerResultUserStudyUnitVo.class)
                        .where(PagerResultUserStudyUnitVo_Table.did.eq(key(groupName, status))).querySingle();
            }
        });
    }

    /**
     * Exam lists are saved with a null status array, so passing null here builds the identical
     * key.
     */
    public Observable<PagerResultUserStudyUnitVo> bindOnlyExam(final String groupName) {
        return bindWithoutExam(groupName, null);
    }
}
