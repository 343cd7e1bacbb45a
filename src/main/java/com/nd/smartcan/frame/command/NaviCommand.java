/*
 * No-op command with no result: needTask is false, so CommandHandler calls execute synchronously,
 * which returns null, and cancel only logs a warning.
 */
package com.nd.smartcan.frame.command;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.concurrent.Executor;

public final class NaviCommand implements Command<Void> {

    public NaviCommand() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void cancel() {
        Logger.w("Command", "unsupported operation!!");
    }

    @Override
    public Void execute() {
        return null;
    }

    @Override
    public Executor getExecutor() {
        return null;
    }

    @Override
    public boolean needTask() {
        return false;
    }

}
