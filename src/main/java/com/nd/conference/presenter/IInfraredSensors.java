package com.nd.conference.presenter;

import android.content.Context;

/** Proximity sensor: tells near or far. */
public interface IInfraredSensors {

    interface IInfraredSensors_callback {
        void callBack(int state);
    }

    void register(Context context, IInfraredSensors_callback callback);

    void unregister();
}
