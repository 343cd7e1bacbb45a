/*
 * Fetches the user's enrolments by page and status, caching only page 0. Each non-null first-page
 * reply replaces the stored row for this user and status and is saved with both keys set. bindList
 * reads that row lazily and gives null before any first page is saved. cancelRegister is passed
 * through and leaves the cache as it is.
 */
package com.nd.hy.android.elearning.mystudy.store;

import com.nd.hy.android.elearning.mystudy.module.PagerResultRegistrations;
import com.nd.hy.android.elearning.mystudy.module.PagerResultRegistrations_Table;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Select;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * The user's enrolments per status; the first page is kept for the next start.
 */
public class PagerResultRegistrationsStore extends BaseMyStudyStore {

    public static PagerResultRegistrationsStore get() {
        return new PagerResultRegistrationsStore();
    }

    public Observable<PagerResultRegistrations> getRegistrations(int pageSize, final int pageNo, final int status) {
        return getClientApi().getRegistrations(pageSize, pageNo, status).doOnNext(new Action1<PagerResultRegistrations>() {
            @Override
            public void call(PagerResultRegistrations result) {
                // Pages other than 0 never touch the cache. For example, page 2 of status 1 leaves
                // the stored page 0 of status 1 unchanged, so the cached row holds a first page
                // only.
                if (result != null && pageNo == 0) {
                    new Delete().from(PagerResultRegistrations.class).where(PagerResultRegistrations_Table.user_id.eq(getUserId()),
                            PagerResultRegistrations_Table.status.eq(status)).execute();
                    result.setUserId(getUserId());
                    result.setStatus(status);
                    result.save();
                }
            }
        });
    }

    /**
     * Uses the same user-and-status key as the page-0 save, read when the subscription starts.
     */
    public Observable<PagerResultRegistrations> bindList(final int status) {
        return local(new Func0<PagerResultRegistrations>() {
            @Override
            public PagerResultRegistrations call() {
                return new Select().from(PagerResultRegistrations.class).where(PagerResultRegistrations_Table.user_id.eq(getUserId()),
                        PagerResultRegistrations_Table.status.eq(status)).querySingle();
            }
        });
    }

    /**
     * Leaves the cached list as it was; only a later page-0 request replaces it.
     */
    public Observable<String> cancelRegister(String unitId) {
        return getClientApi().cancelRegister(unitId);
    }
}
