/*
 * Base for commands that always run in a SafeAsyncTask. post hands this to CommandHandler, which
 * starts the task and passes it back through beginTask so cancel can stop it.
 */
package com.nd.smartcan.frame.command;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.policy.HandlePolicy;
import com.nd.smartcan.frame.util.SafeAsyncTask;

public abstract class RequestCommand<T> extends BaseCommand<T> implements IExecuteTask {

    protected SafeAsyncTask mTask;

    public RequestCommand() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void beginTask(SafeAsyncTask task) {
        mTask = task;
    }

    @Override
    public void cancel() {
        // Until beginTask is called, cancel does nothing.
        if (mTask != null) {
            mTask.cancel(true);
        }
    }

    @Override
    public boolean needTask() {
        return true;
    }

    public void post(CommandCallback<T> callback) {
        post(callback, null);
    }

    public void post(CommandCallback<T> callback, HandlePolicy policy) {
        CommandHandler.postCommand(this, callback, policy);
    }

}
