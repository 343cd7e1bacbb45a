/*
 * An ActiveAndroid table model holding a single long value, the time of the last upload. The
 * two-argument constructor only sets that value; nothing reaches the database until the caller
 * saves the model.
 */
package com.nd.hy.android.error.log.model;

import android.content.Context;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.nd.sdp.imapp.fix.Hack;

/** When error logs were last uploaded (one row). */
@Table(name = "UploadTime")
public class UploadTime extends Model {
    @Column(name = "lastUploadTime")
    public long lastUploadTime;

    public UploadTime() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public UploadTime(Context context, long time) {
        lastUploadTime = time;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
