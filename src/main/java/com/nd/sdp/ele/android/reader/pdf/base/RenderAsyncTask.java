/*
 * Runs an AbsCancellableRender on an AsyncTask, locking on the render object during doInBackground
 * so its cookie is not destroyed mid-draw. Cancelling first stops the task and aborts the cookie,
 * then destroys the cookie once the lock is free; a task that finishes normally releases it in
 * onPostExecute instead.
 */
package com.nd.sdp.ele.android.reader.pdf.base;

import android.os.AsyncTask;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

public class RenderAsyncTask<Params, Result> extends AsyncTask<Params, Void, Result> {
    private AbsCancellableRender<Params, Result> absCancellableTask;

    public RenderAsyncTask(AbsCancellableRender absCancellableTask) {
        this.absCancellableTask = absCancellableTask;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Prints interrupt and execution errors; cancelAndWait takes the same steps but ignores them.
     */
    public void cancel() {
        this.cancel(true);
        this.absCancellableTask.doCancel();

        try {
            this.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (CancellationException e) {
            ;
        }

        // get() does not wait for a cancelled task, so the cookie is destroyed under the lock
        // doInBackground holds while it renders.
        synchronized (this.absCancellableTask) {
            this.absCancellableTask.doCleanup();
        }
    }

    public void cancelAndWait() {
        this.cancel(true);
        this.absCancellableTask.doCancel();

        try {
            this.get();
        } catch (InterruptedException e) {
            ;
        } catch (ExecutionException e) {
            ;
        } catch (CancellationException e) {
            ;
        }

        synchronized (this.absCancellableTask) {
            this.absCancellableTask.doCleanup();
        }
    }

    /**
     * Runs on the worker thread; the lock is held for the whole render.
     */
    protected Result doInBackground(Params... params) {
        synchronized (this.absCancellableTask) {
            return this.absCancellableTask.doInBackground(params);
        }
    }

    protected void onPreExecute() {
    }

    /**
     * AsyncTask skips this for cancelled tasks, whose cookie the cancel methods release instead.
     */
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        this.absCancellableTask.doCleanup();
    }
}
