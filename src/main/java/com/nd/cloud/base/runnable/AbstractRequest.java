/*
 * Base for background work run as a Runnable: a subclass does the request in run() and reports
 * through notifyRequestSuccess or notifyRequestFail, which post the listener callback to the main
 * thread via ThreadUtil.
 */
package com.nd.cloud.base.runnable;

import com.nd.cloud.base.util.ThreadUtil;
import com.nd.sdp.imapp.fix.Hack;

public abstract class AbstractRequest<T> implements Runnable {

    /**
     * May be null; each notify method checks it when the posted callback runs, so subclasses need
     * no null check.
     */
    private OnRequestFinishListener<T> mOnRequestFinishListener;

    public AbstractRequest(OnRequestFinishListener<T> listener) {
        mOnRequestFinishListener = listener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the raw listener type, so callers lose the T parameter.
     */
    protected OnRequestFinishListener getOnRequestFinishListener() {
        return mOnRequestFinishListener;
    }

    protected void notifyRequestFail(final Throwable ex) {
        ThreadUtil.runOnMainThread(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                if (mOnRequestFinishListener != null) {
                    mOnRequestFinishListener.onRequestFailure(ex);
                }
            }
        });

    }

    protected void notifyRequestSuccess(final T result) {
        ThreadUtil.runOnMainThread(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                if (mOnRequestFinishListener != null) {
                    mOnRequestFinishListener.onRequestFinish(result);
                }
            }
        });

    }
}
