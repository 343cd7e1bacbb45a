/*
 * Caches one day's team sign-in records for the current user in the signTeamFirst table. AddAll
 * replaces that day's rows wholesale inside a single transaction, then closes the connection
 * whatever happens.
 */
package com.nd.cloudoffice.sign.domain;

import android.content.ContentValues;
import android.content.Context;

import com.nd.cloudoffice.sign.common.BaseHelper;
import com.nd.cloudoffice.sign.entity.GetSign;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * Table of the team's sign-ins of a day as the current user saw them (signTeamFirst).
 */
public class SignTeamEx extends BaseEx {

    /**
     * Same name is passed to the base constructor and used by every delete and insert below, so
     * they all hit one table.
     */
    private static final String TABLENAME = "signTeamFirst";

    public SignTeamEx(Context context) {
        super(context, TABLENAME);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Replaces the user's cached rows of that day by the given list. */
    public void AddAll(List<GetSign> list, String dSignValue) {
        try {
            openDBConnect();
            // The delete and all inserts run in one transaction, so a failure part way through
            // keeps the old rows of that day instead of leaving a partial set.
            getDb().beginTransaction();
            try {
                // Only rows of this day and of the current user (BaseHelper.ucId) are removed;
                // other days and other users sharing the table keep their rows.
                getDb().delete(TABLENAME, "DSignValue=? and UcUid=?", new String[] { dSignValue, BaseHelper.ucId });
                for (GetSign m : list) {
                    ContentValues cv = new ContentValues();
                    cv.put("PersonId", m.getPersonId());
                    cv.put("SPersonName", m.getSPersonName());
                    cv.put("CustomerId", m.getCustomerId());
                    cv.put("SCustName", m.getSCustName());
                    cv.put("RecordId", m.getRecordId());
                    cv.put("DSignValue", dSignValue);
                    // Coordinates are stored as text through string concatenation, e.g. a latitude
                    // of 26.08 is written as "26.08".
                    cv.put("Lat", m.getLat() + "");
                    cv.put("Lng", m.getLng() + "");
                    cv.put("SAddress", m.getSAddress());
                    cv.put("SFilePaths", m.getSFilePaths());
                    cv.put("SMemo", m.getSMemo());
                    cv.put("STimeValue", m.getSTimeValue());
                    cv.put("SMid", m.getSMid());
                    // Tagging each row with the user id is what lets the delete above find it on
                    // the next refresh.
                    cv.put("UcUid", BaseHelper.ucId);
                    getDb().insert(TABLENAME, null, cv);
                }
                // Without this mark, endTransaction rolls back both the delete and the inserts.
                getDb().setTransactionSuccessful();
            } finally {
                getDb().endTransaction();
            }
        } catch (Exception e) {
            // Errors, a null list included, are only printed; the caller is not told, and the
            // day's cached rows stay as they were.
            e.printStackTrace();
        } finally {
            // Runs on success and on failure, after the transaction has ended.
            closeDBConnect();
        }
    }
}
