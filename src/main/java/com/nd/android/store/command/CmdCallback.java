/*
 * Forwards command results to subclasses only while the Activity given to the constructor still
 * exists and is not finishing. onFail and onSuccess check that state first and then call the
 * abstract fail or success.
 */
package com.nd.android.store.command;

import android.app.Activity;

import com.nd.smartcan.frame.command.CommandCallback;

import java.lang.ref.WeakReference;

/**
 * 命令模式，callback
 */
public abstract class CmdCallback<T> implements CommandCallback<T> {
    /**
     * A weak reference, so a pending command does not keep a closed Activity from being collected.
     */
    private final WeakReference<Activity> mActivity;

    public CmdCallback(Activity activity){
        super();
        mActivity = new WeakReference<>(activity);
    }


    private Activity getActivity() {
        return mActivity.get();
    }


    @Override
    public void onFail(Exception e) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        fail(e);
    }

    public abstract void fail(Exception e);



    @Override
    public void onSuccess(T t) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        success(t);
    }

    public abstract void success(T t);

}
