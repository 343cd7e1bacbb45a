/*
 * Keeps each parameter twice: in a Bundle that the typed getters read, and in a key-sorted map
 * that, together with the operation class, alone decides equals and hashCode. This lets a Request
 * key a HashMap, as RequestManager does. The memory-cache flag travels with the object and through
 * a Parcel but plays no part in equality. writeToParcel writes the class, flag, Bundle and map in
 * a fixed order that CREATOR reads back in the same order.
 */
package com.nd.hy.android.hermes.frame.base;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

/** An Operation class and its named parameters. Equal requests share one run and one cached result. */
public final class Request implements Parcelable {
    private final Class<? extends Operation> mOperationClass;
    private final Bundle mParams = new Bundle();
    /**
     * A TreeMap keeps keys sorted, so requests built with the same puts in a different order are
     * still equal and hash alike.
     */
    private final Map<String, Object> mValues = new TreeMap<>();
    /**
     * Excluded from equals, so two requests differing only in this flag share one run.
     */
    private boolean mMemoryCacheEnabled;

    public Request(Class<? extends Operation> operationClass) {
        mOperationClass = operationClass;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Class<? extends Operation> getOperationClass() {
        return mOperationClass;
    }

    public void setMemoryCacheEnabled(boolean enabled) {
        mMemoryCacheEnabled = enabled;
    }

    public boolean isMemoryCacheEnabled() {
        return mMemoryCacheEnabled;
    }

    /**
     * Putting an existing key again overwrites it in both maps, whatever the new type.
     */
    private Request putValue(String key, Object value) {
        mValues.put(key, value);
        return this;
    }

    public Request put(String key, int value) {
        mParams.putInt(key, value);
        return putValue(key, value);
    }

    public Request put(String key, long value) {
        mParams.putLong(key, value);
        return putValue(key, value);
    }

    public Request put(String key, boolean value) {
        mParams.putBoolean(key, value);
        return putValue(key, value);
    }

    /**
     * A byte is stored in the Bundle as an int, so read it back with getInt. mValues keeps it as a
     * Byte, and because Byte 1 does not equal Integer 1, put(k, (byte) 1) and put(k, 1) make
     * unequal requests.
     */
    public Request put(String key, byte value) {
        mParams.putInt(key, value);
        return putValue(key, value);
    }

    public Request put(String key, char value) {
        mParams.putChar(key, value);
        return putValue(key, value);
    }

    public Request put(String key, short value) {
        mParams.putShort(key, value);
        return putValue(key, value);
    }

    public Request put(String key, float value) {
        mParams.putFloat(key, value);
        return putValue(key, value);
    }

    public Request put(String key, double value) {
        mParams.putDouble(key, value);
        return putValue(key, value);
    }

    public Request put(String key, String value) {
        mParams.putString(key, value);
        return putValue(key, value);
    }

    /**
     * Takes any value that no narrower overload matches. Arrays compare by identity inside
     * mValues, so two requests holding equal-content arrays are not equal.
     */
    public Request put(String key, Serializable value) {
        mParams.putSerializable(key, value);
        return putValue(key, value);
    }

    public boolean contains(String key) {
        return mParams.containsKey(key);
    }

    /**
     * Bundle getters return 0, false or null for a missing key, and also when the key holds
     * another type, so use contains to tell absent from zero.
     */
    public int getInt(String key) {
        return mParams.getInt(key);
    }

    public long getLong(String key) {
        return mParams.getLong(key);
    }

    public boolean getBoolean(String key) {
        return mParams.getBoolean(key);
    }

    public char getChar(String key) {
        return mParams.getChar(key);
    }

    public short getShort(String key) {
        return mParams.getShort(key);
    }

    public float getFloat(String key) {
        return mParams.getFloat(key);
    }

    public double getDouble(String key) {
        return mParams.getDouble(key);
    }

    public String getString(String key) {
        return mParams.getString(key);
    }

    public Serializable getSerializable(String key) {
        return mParams.getSerializable(key);
    }

    @Override
    public boolean equals(Object o) {
        // The operation class is compared by identity, which is exact because one class object
        // exists per loaded class.
        if (!(o instanceof Request)) {
            return false;
        }
        Request other = (Request) o;
        return mOperationClass == other.mOperationClass && mValues.equals(other.mValues);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal requests always produce the same
        // hash.
        return 31 * (mOperationClass == null ? 0 : mOperationClass.hashCode()) + mValues.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(mOperationClass);
        dest.writeInt(mMemoryCacheEnabled ? 1 : 0);
        dest.writeBundle(mParams);
        // The values travel as a HashMap copy and are put back into the TreeMap on reading, so key
        // order and equality survive the round trip.
        dest.writeSerializable(new java.util.HashMap<String, Object>(mValues));
    }

    public static final Creator<Request> CREATOR = new Creator<Request>() {
        @Override
        @SuppressWarnings("unchecked")
        public Request createFromParcel(Parcel source) {
            // Reads in exactly the order writeToParcel wrote: class, flag, Bundle, map. Changing
            // one side without the other corrupts every later field.
            Request request = new Request((Class<? extends Operation>) source.readSerializable());
            request.mMemoryCacheEnabled = source.readInt() == 1;
            // The class loader lets Serializable parameter classes inside the Bundle be resolved.
            request.mParams.putAll(source.readBundle(Request.class.getClassLoader()));
            request.mValues.putAll((Map<String, Object>) source.readSerializable());
            return request;
        }

        @Override
        public Request[] newArray(int size) {
            return new Request[size];
        }
    };
}
