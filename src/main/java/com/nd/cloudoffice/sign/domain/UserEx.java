/*
 * Data-access wrapper for the user table with the same shape as SingEx. Each of the four overrides
 * opens the BaseEx connection, runs a single insert, delete, query or update against this table,
 * and prints rather than rethrows any exception. All but Query close the connection in finally.
 * Query returns its cursor open, or null if anything failed. There is no lock polling and no
 * transaction, so callers that group several calls get no atomicity.
 */
package com.nd.cloudoffice.sign.domain;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.nd.sdp.imapp.fix.Hack;

public class UserEx extends BaseEx
{
    /**
     * 表名称
     */
    private final static String TABLENAME = "user";

    /**
     * 构造方法
     * 
     * @param context
     *            Context
     */
    public UserEx(Context context)
    {
        super(context);
        // Never runs, because Boolean.FALSE unboxes to false.
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void Add(ContentValues values)
    {
        try
        {
            openDBConnect();
            getDb().insert(TABLENAME, null, values);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            closeDBConnect();
        }
    }

    @Override
    public void Delete(String whereClause, String[] whereArgs)
    {
        try
        {
            openDBConnect();
            getDb().delete(TABLENAME, whereClause, whereArgs);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            closeDBConnect();
        }
    }

    @Override
    public Cursor Query(String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy)
    {
        // Null is returned when opening or querying throws. A non-null cursor must be closed by
        // the caller, since this method does not close it.
        Cursor cursor = null;
        try
        {
            openDBConnect();
            cursor = getDb().query(TABLENAME, columns, selection, selectionArgs, groupBy, having, orderBy);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return cursor;
    }

    @Override
    public void Update(ContentValues values, String whereClause, String[] whereArgs)
    {
        try
        {
            openDBConnect();
            getDb().update(TABLENAME, values, whereClause, whereArgs);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            closeDBConnect();
        }
    }
}
