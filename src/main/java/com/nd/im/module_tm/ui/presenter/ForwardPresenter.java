/*
 * Contract for forwarding a task: forward starts the work, the view hears start, failure or
 * success, and release detaches it.
 */
package com.nd.im.module_tm.ui.presenter;

import com.nd.im.module_tm.sdk.filetransfer.AbstractMessageTask;

public interface ForwardPresenter {
    void release();

    void forward(AbstractMessageTask msg);

    interface ForwardView {
        void onForwardStart(AbstractMessageTask msg);

        void onForwardFailed(AbstractMessageTask msg, Throwable e);

        void onForwardSuccess(AbstractMessageTask msg);
    }
}
