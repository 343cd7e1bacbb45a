/*
 * Logging contract with debug, info, warn and two error methods. It extends Parcelable and
 * Serializable so an implementation can be carried inside a Parcel.
 */
package com.nd.sdp.ele.android.download.core.logger;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public interface ILogger extends Parcelable, Serializable {

    void debug(String tag, String msg);

    void error(String tag, String msg);

    void error(String tag, String msg, Throwable tr);

    void info(String tag, String msg);

    void warn(String tag, String msg);

    /**
     * Restores any ILogger that was written with writeSerializable, as DefaultLogger does, by
     * reading the Serializable and casting it.
     */
    Creator<ILogger> CREATOR = new Creator<ILogger>() {
        @Override
        public ILogger createFromParcel(Parcel source) {
            return (ILogger) source.readSerializable();
        }

        @Override
        public ILogger[] newArray(int size) {
            return new ILogger[size];
        }
    };

}
