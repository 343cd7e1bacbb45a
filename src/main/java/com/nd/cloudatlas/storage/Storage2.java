package com.nd.cloudatlas.storage;

/**
 * Persists the sessions being collected (current), waiting (pending) and being uploaded
 * (sending), as serialized JSON, plus the user environment and SDK version.
 */
public interface Storage2 {
    void setSdkVersion(String version);

    String getSdkVersion();

    void setCurrent(String data);

    String getCurrent();

    void removeCurrent();

    void setPending(String data);

    String getPending();

    void removePending();

    void setSending(String data);

    String getSending();

    void removeSending();

    void setCurrentEnv(String env);

    String getCurrentEnv();

    void clear();
}
