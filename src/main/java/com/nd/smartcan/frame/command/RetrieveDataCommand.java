package com.nd.smartcan.frame.command;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;
import java.util.concurrent.Executor;

/**
 * The Class RetrieveDataCommand.
 */
public abstract class RetrieveDataCommand<L> implements Command<Void> {

    protected boolean mForceRetrieve = false;

    protected L mListener;

    protected Map<String, Object> mParam;

    public RetrieveDataCommand() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void cancel() {
        Logger.w("Command", "unsupported operation!!");
    }

    @Override
    public final Void execute() throws Exception {
        // A null listener is only logged; retrieveData is still called with null.
        if (mListener == null) {
            Logger.e(getClass(), "Retrieve listener is null");
        }
        retrieveData(mListener, mParam, mForceRetrieve);
        return null;
    }

    @Override
    public Executor getExecutor() {
        return null;
    }

    @Override
    public boolean needTask() {
        // Always executed synchronously by CommandHandler, so retrieveData must arrange any
        // background work itself.
        return false;
    }

    /**
     * Method nextPage 用于分页下一页的操作. 如果需要实现此方法，那么需要子Command自己增加该方法.
     *
     * @param listener the listener
     */
    public void nextPage(L listener) {
        Logger.e(getClass(), "no implement for nextPage, please check!");
    }

    /**
     * Stores listener, params and flag in fields, so concurrent posts on one instance overwrite
     * each other.
     */
    public void post(final L listener, Map<String, Object> params, boolean forceRetrieve) {
        CommandHandler.postCommand(this, listener, params, forceRetrieve);
    }

    /**
     * Method retrieveData 具体的retrieve方式，需要子类自行实现.
     *
     * @param listener the listener
     * @param params the params
     * @param isForce the is force
     */
    public abstract void retrieveData(L listener, Map<String, Object> params, boolean isForce);

    /**
     * Sets the data retrieve listener.
     *
     * @param listener the new data retrieve listener
     */
    public void setDataRetrieveListener(L listener) {
        mListener = listener;
    }

    /**
     * Sets the force retrieve.
     *
     * @param isForce the new force retrieve
     */
    public void setForceRetrieve(boolean isForce) {
        mForceRetrieve = isForce;
    }

    /**
     * Sets the param.
     *
     * @param params the params
     */
    public void setParam(Map<String, Object> params) {
        mParam = params;
    }
}
