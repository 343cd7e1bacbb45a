package com.common.android.utils.concurrent;

import android.os.AsyncTask;

import com.nd.sdp.imapp.fix.Hack;

/**
 * AsyncTask whose steps can be given under short names: a(params) runs in the background,
 * b() before it, b(progress) on progress and a(result) after it, on the main thread.
 */
public abstract class NdTinyHttpAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    public NdTinyHttpAsyncTask() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected Result doInBackground(Params... params) {
        return a(params);
    }

    protected Result a(Params... params) {
        return null;
    }

    @Override
    protected void onPreExecute() {
        b();
    }

    protected void b() {
    }

    @Override
    protected void onProgressUpdate(Progress... values) {
        b(values);
    }

    protected void b(Progress... values) {
    }

    @Override
    protected void onPostExecute(Result result) {
        a(result);
    }

    protected void a(Result result) {
    }

    /** execute(params) under the names the callers use */
    public final AsyncTask<Params, Progress, Result> c(Params... params) {
        return execute(params);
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
