package com.common.android.utils.concurrent;

import android.os.AsyncTask;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The AsyncTask that the forum's and the community's tasks extend, with execute under the other
 * names that they call.
 */
public abstract class NdTinyHttpAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    public NdTinyHttpAsyncTask() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public final AsyncTask<Params, Progress, Result> executeTask(Params... params) {
        return execute(params);
    }

    public final AsyncTask<Params, Progress, Result> start(Params... params) {
        return execute(params);
    }

    public final AsyncTask<Params, Progress, Result> startTask(Params... params) {
        return execute(params);
    }
}
