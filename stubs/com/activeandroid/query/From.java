// Stand-in for ActiveAndroid (com.activeandroid, not on Maven Central): only what the callers use.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.List;

/** SELECT * FROM the model's table, with an optional WHERE (with '?' arguments), ORDER BY, LIMIT, OFFSET. */
public final class From {
    private final Class<? extends Model> mType;
    private final StringBuilder mWhere = new StringBuilder();
    private final List<String> mArgs = new ArrayList<>();
    private String mOrderBy;
    private String mLimit;
    private String mOffset;

    From(Class<? extends Model> type) {
        mType = type;
    }

    public From where(String clause) {
        if (mWhere.length() > 0) {
            mWhere.append(" AND ");
        }
        mWhere.append("(").append(clause).append(")");
        return this;
    }

    public From where(String clause, Object... args) {
        where(clause);
        for (Object arg : args) {
            mArgs.add(String.valueOf(arg));
        }
        return this;
    }

    public From orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    public From limit(int limit) {
        mLimit = String.valueOf(limit);
        return this;
    }

    public From offset(int offset) {
        mOffset = String.valueOf(offset);
        return this;
    }

    public Cursor query() {
        String sql = "SELECT * FROM " + TableInfo.get(mType).getTableName()
                + (mWhere.length() > 0 ? " WHERE " + mWhere : "")
                + (mOrderBy != null ? " ORDER BY " + mOrderBy : "")
                + (mLimit != null ? " LIMIT " + mLimit : (mOffset != null ? " LIMIT -1" : ""))
                + (mOffset != null ? " OFFSET " + mOffset : "");
        return ActiveAndroid.getDatabase().rawQuery(sql, mArgs.toArray(new String[mArgs.size()]));
    }

    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        List<T> list = new ArrayList<>();
        Cursor cursor = query();
        try {
            while (cursor.moveToNext()) {
                // Every row yields a new object; real ActiveAndroid first looks the row's id up in
                // its entity cache and reuses a model already loaded, so repeated queries here
                // return distinct objects.
                T model = (T) mType.newInstance();
                model.loadFromCursor(cursor);
                list.add(model);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    public <T extends Model> T executeSingle() {
        limit(1);
        List<T> list = execute();
        return list.isEmpty() ? null : list.get(0);
    }
}
