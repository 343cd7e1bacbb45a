/*
 * Holds the session string and storage path of an upload; only these two are serialized. The UUID
 * is parsed from the session on first use and cached, so it is rebuilt after deserialization.
 */
package com.nd.hy.android.cs.wrap;

import java.io.Serializable;
import java.util.UUID;

/**
 * 内容服务数据结构上下文
 */
public class CsContext implements Serializable {

    private static final long serialVersionUID = 1L;
    private String mSession;
    private String mPath;
    private transient UUID mUUID;

    public CsContext(String session, String path) {
        mSession = session;
        mPath = path;
    }

    public String getPath() {
        return mPath;
    }

    public String getSession() {
        return mSession;
    }

    /**
     * UUID.fromString throws IllegalArgumentException if the session is not in UUID form, and a
     * later setSession leaves an already cached UUID unchanged.
     */
    public UUID getUUID() {
        if (mUUID == null) {
            mUUID = UUID.fromString(mSession);
        }
        return mUUID;
    }

    public void setPath(String path) {
        this.mPath = path;
    }

    public void setSession(String session) {
        this.mSession = session;
    }
}
