package com.nd.hy.android.hermes.frame.action;

import java.io.Serializable;

/**
 * A background job posted through ActionHandler. Its fields are copied into the Request and back
 * into a new instance, so it needs a no-argument constructor (static when nested).
 */
public interface Action<Result extends Serializable> {

    Result execute() throws Exception;
}
