/*
 * Dispatches commands either synchronously or through a SafeAsyncTask. In the callback overloads a
 * null policy falls back to HandlePolicyImpl.REQUEST. A command whose needTask is false is
 * executed on the caller's thread: its result is discarded, exceptions are only logged, and the
 * callback is never invoked. Otherwise the task's success or failure is forwarded to the callback.
 * The retrieve overload fills the command's force flag, listener and params, then executes it
 * synchronously.
 */
package com.nd.smartcan.frame.command;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.command.policy.HandlePolicy;
import com.nd.smartcan.frame.command.policy.HandlePolicyImpl;
import com.nd.smartcan.frame.util.SafeAsyncTask;

import java.util.Map;
import java.util.concurrent.Executor;

/**
 * The Class CommandHandler.
 * <p>
 * 命令处理
 */
public final class CommandHandler {

    private static final String TAG = "CommandHandler";

    /**
     * Constructor 重载.
     */
    private CommandHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 使用默认策略时调用此接口. Method postCommand
     *
     * @param command the command
     * @param callback the callback
     */
    public static <T> void postCommand(Command<T> command, CommandCallback<T> callback) {
        // A null policy selects the default request policy in the overload below.
        postCommand(command, callback, null);
    }

    /**
     * 传入HandlePolicy时调用此接口. Method postCommand
     *
     * @param command the command
     * @param callback the callback
     * @param policy the policy
     */
    public static <T> void postCommand(Command<T> command, CommandCallback<T> callback, HandlePolicy policy) {
        if (policy == null) {
            policy = HandlePolicyImpl.REQUEST;
        }
        // In this branch the callback is ignored, so the caller gets no result or failure notice.
        if (!command.needTask()) {
            try {
                command.execute();
            } catch (Exception e) {
                Logger.w(TAG, "postCommand:" + e.getMessage());
            }
        } else {
            SafeAsyncTask<T> task = new SafeAsyncTask<T>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public T call() throws Exception {
                    return command.execute();
                }
                @Override
                protected void onException(Exception ex) throws RuntimeException {
                    // The base handler runs before the callback, on both the failure and success
                    // paths.
                    super.onException(ex);
                    callback.onFail(ex);
                }
                @Override
                protected void onSuccess(T t) throws Exception {
                    super.onSuccess(t);
                    callback.onSuccess(t);
                }
            };
            // The executor comes from the policy first, then from the command, and otherwise stays
            // null. Example: with a policy executor of null and a command executor E, the task
            // runs on E; if both are null, the task keeps its own default.
            Executor executor = policy.getExecutor();
            if (executor == null){
               executor = command.getExecutor();
            }
            if (executor != null) {
                task.executor(executor);
            }
            task.execute();
            // The task is handed to the command only after execute has started it, so a cancel
            // issued before this point finds no task to stop.
            if (command instanceof IExecuteTask) {
                IExecuteTask ctask = (IExecuteTask) command;
                ctask.beginTask(task);
            }
        }
    }

    /**
     * 处理Retrieve的Command.
     *
     * @param <L> the generic type
     * @param command the command
     * @param listener the listener
     * @param params the params
     * @param isUpdate the is update
     */
    public static <L> void postCommand(RetrieveDataCommand<L> command, L listener, Map<String, Object> params,
            boolean isUpdate) {
        // Setters run before execute because RetrieveDataCommand.execute reads these fields; any
        // exception is logged and not rethrown.
        try {
            command.setForceRetrieve(isUpdate);
            command.setDataRetrieveListener(listener);
            command.setParam(params);
            command.execute();
        } catch (Exception e) {
            Logger.w(TAG, "postCommand:" + e.getMessage());
        }
    }
}
