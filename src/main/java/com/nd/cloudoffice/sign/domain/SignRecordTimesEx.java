package com.nd.cloudoffice.sign.domain;

import android.content.ContentValues;
import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Table of each person's sign-in counts over a period as JSON (signRecordTimes).
 */
public class SignRecordTimesEx extends BaseEx {

    public SignRecordTimesEx(Context context) {
        super(context, "signRecordTimes");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Keeps one row per person and period. */
    public void AddRecordTimes(String personId, String sDate, String eDate, String recordJson) {
        ContentValues values = new ContentValues();
        values.put("PersonId", personId);
        values.put("mSDate", sDate);
        values.put("mEDate", eDate);
        values.put("RecordJson", recordJson);
        replace("mSDate=? and mEDate=? and PersonId=?", new String[] { sDate, eDate, personId }, values);
    }
}
