/*
 * Enum singleton that holds the process-wide ActCmp component and creates it with DaggerActCmp on
 * the first actCmp() call. setActCmp replaces it, and later calls then return the replacement.
 */
package com.nd.sdf.activityui.di;

import android.support.annotation.VisibleForTesting;

import com.nd.sdf.activityui.di.component.ActCmp;
import com.nd.sdf.activityui.di.component.DaggerActCmp;
import com.nd.sdp.imapp.fix.Hack;

public enum Dagger {

    instance;

    private ActCmp mActCmp;

    Dagger() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ActCmp actCmp() {
        if(mActCmp == null){
          mActCmp = DaggerActCmp.create();
        }
        return mActCmp;
    }

    @VisibleForTesting
    public void setActCmp(ActCmp actCmp){
        this.mActCmp = actCmp;
    }

}
