package com.nd.cloudoffice.sign.domain;

import android.content.ContentValues;
import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Table of each person's sign-ins of one day as JSON (signRecord).
 */
public class SignRecordEx extends BaseEx {

    public SignRecordEx(Context context) {
        super(context, "signRecord");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Keeps one row per person and day. */
    public void AddRecord(String personId, String dSign, String recordJson) {
        ContentValues values = new ContentValues();
        values.put("PersonId", personId);
        values.put("DSign", dSign);
        values.put("RecordJson", recordJson);
        replace("DSign=? and PersonId=?", new String[] { dSign, personId }, values);
    }
}
