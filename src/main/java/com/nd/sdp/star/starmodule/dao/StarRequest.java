package com.nd.sdp.star.starmodule.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.RequestCommand;

/**
 * A command run off the main thread by StarCommandHelper; execute() does the work.
 */
public abstract class StarRequest<T> extends RequestCommand<T> {

    public StarRequest() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public StarHttpDao getDao() {
        return new StarHttpDaoImpl();
    }
}
