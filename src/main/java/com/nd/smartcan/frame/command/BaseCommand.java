package com.nd.smartcan.frame.command;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.Executor;

/**
 * Base of commands that run on the default executor.
 */
public abstract class BaseCommand<T> implements Command<T> {

    public BaseCommand() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Executor getExecutor() {
        return null;
    }
}
