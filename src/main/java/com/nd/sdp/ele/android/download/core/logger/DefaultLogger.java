/*
 * Forwards each log call to android.util.Log at the matching level. It is Parcelable by writing
 * the whole object into the Parcel as a Serializable, and CREATOR reads that object back and casts
 * it.
 */
package com.nd.sdp.ele.android.download.core.logger;

import android.os.Parcel;
import android.util.Log;

public class DefaultLogger implements ILogger {

    public DefaultLogger() {

    }

    @Override
    public void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    @Override
    public void error(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    @Override
    public void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    @Override
    public void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The object goes in as a Serializable, so createFromParcel must read it with
        // readSerializable to match.
        dest.writeSerializable(this);
    }

    public static final Creator<DefaultLogger> CREATOR
            = new Creator<DefaultLogger>() {

        @Override
        public DefaultLogger createFromParcel(Parcel source) {
            return (DefaultLogger) source.readSerializable();
        }

        @Override
        public DefaultLogger[] newArray(int size) {
            return new DefaultLogger[size];
        }
    };
}
