/*
 * Data-access wrapper for the signTeamSort table, built on BaseEx's openDBConnect, getDb and
 * closeDBConnect. Every method opens the connection first. All methods but DeleteAll then poll
 * dbIsLock before touching the table, and all but Query close the connection in finally. AddTeam
 * and DeleteAll wrap their writes in a transaction, so the whole group commits or none of it does.
 * Exceptions are printed and swallowed, so callers get no failure signal, except that Query
 * returns null.
 */
package com.nd.cloudoffice.sign.domain;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Iterator;
import java.util.List;

public class SignTeamSortEx extends BaseEx
{
    /**
     * 构造方法
     * 
     * @param context
     *            Context
     */
    public SignTeamSortEx(Context context)
    {
        super(context);
        // Boolean.FALSE unboxes to false, so the print never runs; the block only leaves a
        // reference to Hack in the constructor.
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    /**
     * 表名称
     */
    private final static String TABLENAME = "signTeamSort";

    /**
     * 等待数据库解锁
     */
    private void dbIsLock()
    {
        // Polls every 10 ms while any thread, including this one, holds the database lock. There
        // is no timeout, so the caller blocks for as long as the lock stays held.
        while (getDb().isDbLockedByOtherThreads() || getDb().isDbLockedByCurrentThread())
        {
            try
            {
                Thread.sleep(10);
            }
            catch (InterruptedException e)
            {
                // An interrupt is printed and ignored, and the loop keeps polling. Thread.sleep
                // clears the interrupt status when it throws, so the interrupt is lost.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void Add(ContentValues values)
    {
        try
        {
            openDBConnect();
            dbIsLock();
            // insert returns the new row id or -1, and that result is discarded, so the caller
            // cannot tell whether a row was added.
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

    /**
     * Replaces the team JSON stored for one ucUid and dSign pair: any matching row is deleted and
     * one new row is inserted. Calling it twice with the same pair leaves a single row that holds
     * the second teamJson.
     */
    public void AddTeam(String ucUid, String dSign, String teamJson)
    {
        try
        {
            openDBConnect();
            dbIsLock();
            getDb().beginTransaction();
            // The argument order matches the placeholders: dSign fills DSign=? and ucUid fills
            // UcUid=?.
            getDb().delete(TABLENAME, "DSign=? and UcUid=?", new String[] { dSign, ucUid });

            ContentValues values = new ContentValues();
            values.put("UcUid", ucUid);
            values.put("DSign", dSign);
            values.put("TeamJson", teamJson);
            getDb().insert(TABLENAME, null, values);
            // Reached only if the delete and the insert did not throw. Otherwise endTransaction in
            // finally rolls back both steps.
            getDb().setTransactionSuccessful();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Ends the transaction before closeDBConnect, so it finishes on the same connection
            // that began it.
            getDb().endTransaction();
            closeDBConnect();
        }
    }

    @Override
    public void Delete(String whereClause, String[] whereArgs)
    {
        try
        {
            openDBConnect();
            dbIsLock();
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

    /**
     * Deletes every row whose id column equals an entry of ids, in one transaction. An empty list
     * commits with no change, and a duplicate id simply deletes nothing the second time.
     */
    public void DeleteAll(List<String> ids)
    {
        try
        {
            openDBConnect();
            getDb().beginTransaction();
            Iterator<String> iterator = ids.iterator();
            while (iterator.hasNext())
            {
                // Deletes directly inside the transaction opened above, without waiting on
                // dbIsLock.
                getDb().delete(TABLENAME, "id=?", new String[] { iterator.next() });
            }
            // Reached only after every id has been processed. An exception partway through skips
            // this line, so the deletions already made are rolled back.
            getDb().setTransactionSuccessful();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            getDb().endTransaction();
            closeDBConnect();
        }
    }

    @Override
    public Cursor Query(String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy)
    {
        // Stays null if opening the connection or running the query throws, so callers must check
        // for null.
        Cursor cursor = null;
        try
        {
            openDBConnect();
            dbIsLock();
            // No closeDBConnect follows, unlike the other methods. The cursor is handed to the
            // caller, who must close it.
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
            dbIsLock();
            // The count of updated rows is discarded; zero matching rows and a successful update
            // look the same to the caller.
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
