package com.nd.hy.android.hermes.frame.base;

import android.content.Context;
import android.os.Bundle;

import com.nd.hy.android.hermes.frame.exception.HermesException;

/** The work behind a Request; runs off the main thread and returns its result data. */
public interface Operation {

    Bundle execute(Context context, Request request) throws HermesException;
}
