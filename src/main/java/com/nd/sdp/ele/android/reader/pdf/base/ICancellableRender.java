/*
 * Contract for a background render that can be aborted and then released.
 */
package com.nd.sdp.ele.android.reader.pdf.base;

public interface ICancellableRender<Params, Result> {
    Result doInBackground(Params... params);

    void doCleanup();

    void doCancel();
}
