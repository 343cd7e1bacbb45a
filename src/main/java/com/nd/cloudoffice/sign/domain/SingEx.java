/*
 * Data-access wrapper for the signRemind table. Add, Delete, Query and Update each open the
 * connection through BaseEx, make one SQLite call on that table, and print any exception instead
 * of throwing it. Add, Delete and Update close the connection in finally. Query leaves it open for
 * the cursor it returns and returns null on failure. Unlike SignTeamSortEx, no method here waits
 * on the database lock or uses a transaction.
 */
package com.nd.cloudoffice.sign.domain;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.nd.sdp.imapp.fix.Hack;

public class SingEx extends BaseEx
{
    /**
     * 表名称
     */
    private final static String TABLENAME = "signRemind";

    /**
     * 构造方法
     * 
     * @param context
     *            Context
     */
    public SingEx(Context context)
    {
        super(context);
        // The condition unboxes to false, so this print never executes.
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
        // Remains null if openDBConnect or query throws; otherwise the caller owns the returned
        // cursor and must close it.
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
