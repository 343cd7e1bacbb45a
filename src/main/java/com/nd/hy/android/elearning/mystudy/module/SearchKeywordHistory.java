/*
 * DBFlow table row in EleMyStudyDatabase with an auto-incremented id, a user id and a keyword.
 * SearchStore orders these rows by descending id, so a higher id means a more recent search.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.nd.hy.android.elearning.mystudy.db.EleMyStudyDatabase;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/** A keyword the user searched for, kept per user for the search history list. */
@Table(database = EleMyStudyDatabase.class)
public class SearchKeywordHistory extends BaseModel {

    /**
     * A boxed Long with no setter, left null in new rows so that the database assigns the number
     * on insert.
     */
    @PrimaryKey(autoincrement = true)
    @Column
    Long id;

    @Column
    String userId;

    @Column
    String keyword;

    public SearchKeywordHistory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
