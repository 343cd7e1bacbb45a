/*
 * Replaces stored ActiveAndroid model records that match a where clause with new data. A query
 * built from the model class and the optional where clause and arguments selects the records; the
 * matches are deleted from a given index onward, and the new objects are then saved. The public
 * update and updateList wrap these steps in one transaction. The static listFromCursor separately
 * reads cursor rows into model objects for the loaders.
 */
package com.nd.hy.android.hermes.frame.loader;

import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.nd.hy.android.hermes.frame.base.HermesLogger;
import com.nd.hy.android.hermes.frame.loader.util.ProviderCriteria;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * <p> 内容更新业务类.
 *
 */
public class ModelDao<T extends Model> {
    /**
     * Null means no filter, so every record of the model's table matches.
     */
    private String mWhere;
    /**
     * Arguments for the ? placeholders in mWhere; they are ignored when mWhere is null.
     */
    private String[] mWhereArgs;
    private Class<T> mClazz;

 {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ModelDao(Class<T> clazz) {
        this.mClazz = clazz;
    }

    /**
     * 创建一个模型内容更新器
     *
     * @param clazz 业务模型类型
     * @param criteria 条件对象
     */
    public ModelDao(Class<T> clazz, ProviderCriteria criteria) {
        this.mClazz = clazz;
        this.mWhere = criteria.getWhereClause();
        this.mWhereArgs = criteria.getWhereParams();
    }

    public ModelDao(Class<T> clazz, String where) {
        this.mClazz = clazz;
        this.mWhere = where;
    }

    public ModelDao(Class<T> clazz, String where, String[] whereArgs) {
        this.mClazz = clazz;
        this.mWhere = where;
        this.mWhereArgs = whereArgs;
    }

    /**
     * 通过该方法实现内容更新. <br/>
     * 实现时，更新数据库中指定条件的记录数即可，不需要进行加事务处理 <br/>
     *
     * @param data
     *            更新的数据
     */
    private void doUpdate(T data) {
        // Deletes every matching record (position 0) and then saves data; with null data the
        // matching records are only removed.
        From from = genFrom(0);

        removeAll(from, 0);

        if (data != null) {
            data.save();
            Log.e("ModelDao save", data.toString());
        }
    }

    @SuppressWarnings({ "unchecked" })
    private From genFrom(int position) {
        From from = new Select().from(mClazz);

        // Without arguments the clause is used as written. With arguments, each ? is bound in
        // order, and the cast passes the String array as the varargs array itself rather than as a
        // single element.
        if (mWhere != null) {
            if (mWhereArgs == null) {
                from.where(mWhere);
            } else {
                from.where(mWhere, (Object[])mWhereArgs);
            }
        }
        return from;
    }

    /**
     * 遍历数据，并转换为业务模型对象列表返回.
     *
     * @param cursor 数据游标
     * @param clazz 业务模型类型
     * @return 业务模型对象列表
     */
    @SuppressWarnings("unchecked")
    public static <T extends Model> List<T> listFromCursor(Cursor cursor, Class<T> clazz) {
        // Reads every row. The cursor is moved back before the first row, so a cursor that has
        // already been read is read again in full.
        List<T> list = null;
        if (cursor != null) {
            list = new ArrayList<T>();
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()) {
                try {
                    Model m = clazz.newInstance();
                    m.loadFromCursor(cursor);
                    list.add((T)m);
                } catch (InstantiationException e) {
                    HermesLogger.E.print(e);
                } catch (IllegalAccessException e) {
                    HermesLogger.E.print(e);
                }
            }
        }
        return list;
    }

    /**
     * Runs the query and deletes the results from index position to the end: for 5 matches and
     * position 2, indexes 2, 3 and 4 are deleted and the first two are kept. Which records come
     * first depends on the database, since genFrom sets no order. A SQLException is logged and
     * swallowed, so the caller still goes on to save.
     */
    private void removeAll(From from, int position) {
        try {

            List<T> models = from.execute();
            if (models != null) {
                int size = models.size();
                for (; position < size; position++) {
                    models.get(position).delete();
                    Log.e("ModelDao", "remove " + models.get(position).toString());
                }
            }
        } catch (SQLException e) {
            Log.e("ModelDao", "removeAll", e);
        }
    }

    /**
     * 通过该方法实现列表内容更新. <br/>
     * 先删除按条件查询出的从start位置起的记录，再保存列表中的数据. <br/>
     *
     * @param list
     *            更新的数据列表
     * @param start
     *            数据位置
     */
    protected void doUpdateList(List<T> list, int start) {
        // For example, with start 10 and a list of 20 items, the first 10 matching records stay,
        // the remaining matches are deleted and the 20 items are saved; a null list only deletes.
        From from = genFrom(start);

        removeAll(from, start);

        if (list != null) {
            // Each item is saved on its own. A null element throws, and when called through
            // updateList that exception rolls back the whole update, deletes included.
            for (T data : list) {
                data.save();
                Log.e("ModelDao", "save " + data.toString());
            }
        }
    }

    public String getWhere() {
        return mWhere;
    }

    public String[] getWhereArgs() {
        return mWhereArgs;
    }

    /**
     * Takes effect on the next update or updateList, because the query is rebuilt from these
     * fields on each call.
     */
    public void setWhere(String where) {
        this.mWhere = where;
    }

    public void setWhereArgs(String[] whereArgs) {
        this.mWhereArgs = whereArgs;
    }

    /**
     * 通过该方法实现内容更新. <br/>
     *
     * @param data
     *            更新的数据
     */
    public final void update(T data) {
        // The transaction is marked successful only if doUpdate returns normally and is always
        // ended in finally, so an exception that escapes rolls back the deletes together with the
        // save.
        ActiveAndroid.beginTransaction();
        try {
            doUpdate(data);
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * 通过该方法实现列表内容更新. <br/>
     *
     * @param list
     *            更新的数据列表
     * @param start
     *            数据位置
     */
    public final void updateList(List<T> list, int start) {
        // Same transaction pattern as update, wrapped around the partial delete and the list save.
        ActiveAndroid.beginTransaction();
        try {
            doUpdateList(list, start);
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }

    }
}
