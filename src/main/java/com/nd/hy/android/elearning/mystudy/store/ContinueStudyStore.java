/*
 * Caches the continue-study summary of the current user, one row per query status.
 * requestContinueStudyInfo fetches from the server and, for each non-null reply, deletes the
 * stored row for this user and status, then saves the reply with both keys set.
 * bindContinueStudyInfo reads that row back through local and gives null when none was saved. The
 * status is stored as text, so 2 is kept as "2".
 */
package com.nd.hy.android.elearning.mystudy.store;

import com.nd.hy.android.elearning.mystudy.module.EleContinueStudyInfo;
import com.nd.hy.android.elearning.mystudy.module.EleContinueStudyInfo_Table;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Select;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * The continue-study summary of the current user (days, time, stars), kept per query status.
 */
public class ContinueStudyStore extends BaseMyStudyStore {

    /**
     * Returns a new store on each call; the store holds no state, so instances are
     * interchangeable.
     */
    public static ContinueStudyStore get() {
        return new ContinueStudyStore();
    }

    public Observable<EleContinueStudyInfo> requestContinueStudyInfo(final int queryStatus) {
        return getClientApi().getContinueStudyInfo(queryStatus).doOnNext(new Action1<EleContinueStudyInfo>() {
            @Override
            public void call(EleContinueStudyInfo info) {
                // Deleting first leaves a single row for this user and status, so querySingle in
                // bindContinueStudyInfo finds only the newest reply. The write runs inside the
                // stream on the thread that delivers the reply, before subscribers receive it.
                if (info != null) {
                    new Delete().from(EleContinueStudyInfo.class).where(EleContinueStudyInfo_Table.user_id.eq(getUserId()),
                            EleContinueStudyInfo_Table.type.eq(String.valueOf(queryStatus))).execute();
                    info.setUserId(getUserId());
                    info.setType(String.valueOf(queryStatus));
                    info.save();
                }
            }
        });
    }

    /**
     * The user id and status are read when local's query runs at subscription, not when this
     * method is called.
     */
    public Observable<EleContinueStudyInfo> bindContinueStudyInfo(final int queryStatus) {
        return local(new Func0<EleContinueStudyInfo>() {
            @Override
            public EleContinueStudyInfo call() {
                return new Select().from(EleContinueStudyInfo.class).where(EleContinueStudyInfo_Table.user_id.eq(getUserId()),
                        EleContinueStudyInfo_Table.type.eq(String.valueOf(queryStatus))).querySingle();
            }
        });
    }
}
