/*
 * Keeps a per-user search keyword history in a DBFlow table, always filtered by the user id from
 * UCManagerUtil. Each public method wraps its database work in Observable.defer, so nothing
 * touches the table until a subscriber arrives, and each new subscription runs the work again on
 * the subscriber's scheduler. Saving a keyword first deletes any row with the same keyword for
 * that user and then inserts a new one, so a keyword is stored once per user. The query method
 * reads the rows back through createKeyWordQuery, sorted by id in descending order and capped at
 * ten.
 */
package com.nd.hy.android.elearning.mystudy.store;

import com.nd.hy.android.elearning.mystudy.module.SearchKeywordHistory;
import com.nd.hy.android.elearning.mystudy.module.SearchKeywordHistory_Table;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.List;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 * Defining methods for database operations
 * 定义数据库操作方法
 */
public class SearchStore extends BaseMyStudyStore {

    //加载10条搜索记录
    private BaseModelQueriable<SearchKeywordHistory> createKeyWordQuery() {
        // The user filter keeps other users' rows out. orderBy with false sorts by id descending,
        // and limit(10) trims the result, so at most the user's ten highest-id rows come back.
        return new Select()
                .from(SearchKeywordHistory.class)
                .where(SearchKeywordHistory_Table.userId.eq(UCManagerUtil.getUserId()))
                .orderBy(SearchKeywordHistory_Table.id, false)
                .limit(10);
    }

    public SearchStore() {
        super();
    }

    /**
     * Builds a new store on each call rather than handing out a shared instance.
     */
    public static SearchStore get() {
        return new SearchStore();
    }

    /**
     * 加载搜索记录
     * @return
     */
    public Observable<List<SearchKeywordHistory>> QuerySearchKeyWord(){
        // Because of defer, the list reflects the table when the caller subscribes, not when this
        // method is called; subscribing twice runs two queries.
        return Observable.defer(new Func0<Observable<List<SearchKeywordHistory>>>() {
            @Override
            public Observable<List<SearchKeywordHistory>> call() {
               return Observable.just(createKeyWordQuery().queryList());
            }
        });
    }

    /**
     *清空搜索记录
     */
    public Observable<Boolean> cleanSearchHistory() {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                // The map body does not use its argument; map only runs the delete inside the
                // stream. It removes every history row of the current user and emits true once
                // execute returns, while a database exception reaches the subscriber through
                // onError.
                return Observable.just("s").map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        new Delete()
                                .from(SearchKeywordHistory.class)
                                .where(SearchKeywordHistory_Table.userId.eq(UCManagerUtil.getUserId()))
                                .execute();
                        return true;
                    }
                });
            }
        });
    }

    /**
     * 删除单个搜索
     * @param keyword
     * @return
     */
    public Observable<Boolean> delectItemSearchHistory(final String keyword) {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                return Observable.just(keyword).map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        // Both conditions must match, so only the exact keyword of the current
                        // user is removed; when no row matches, the table is unchanged and true is
                        // still emitted.
                        new Delete()
                                .from(SearchKeywordHistory.class)
                                .where(SearchKeywordHistory_Table.userId.eq(UCManagerUtil.getUserId()),SearchKeywordHistory_Table.keyword.eq(keyword))
                                .execute();
                        return true;
                    }
                });
            }
        });
    }


    public Observable<Boolean> saveSearchKey(final String keyword){
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                return Observable.just(keyword).map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        // The same delete as delectItemSearchHistory runs before the insert, so
                        // saving "java" twice leaves one "java" row for the user rather than two.
                        new Delete()
                                .from(SearchKeywordHistory.class)
                                .where(SearchKeywordHistory_Table.userId.eq(UCManagerUtil.getUserId()),SearchKeywordHistory_Table.keyword.eq(keyword))
                                .execute();
                        // The user id is read again for the new row instead of being shared with
                        // the delete above.
                        SearchKeywordHistory searchKeywordHistory = new SearchKeywordHistory();
                        searchKeywordHistory.setUserId(UCManagerUtil.getUserId());
                        searchKeywordHistory.setKeyword(keyword);
                        searchKeywordHistory.save();
                        return true;
                    }
                });
            }
        });

    }
}
