/*
 * Enum singleton that gives out one CSFileUploadManager per owner id, creating it on first request
 * and returning the same one afterwards. It also holds the thumbnail callback set by init.
 */
package nd.sdp.android.im.sdk.fileTransmit;

import java.util.concurrent.ConcurrentHashMap;

/**
 * One upload manager per conversation (owner id).
 */
public enum UploadManagerFactory {
    INSTANCE;

    /**
     * Public and set without synchronization; null until init is called.
     */
    public ICreateThumbCallback mCreateThumbCallback;
    private final ConcurrentHashMap<String, CSFileUploadManager> mManagers = new ConcurrentHashMap<String, CSFileUploadManager>();

    public void init(ICreateThumbCallback callback) {
        mCreateThumbCallback = callback;
    }

    /**
     * synchronized makes the lookup and insert atomic, so two threads asking for the same new id
     * share one manager; a null id throws, because ConcurrentHashMap rejects null keys.
     */
    public synchronized CSFileUploadManager getUploadManager(String ownerId) {
        CSFileUploadManager manager = mManagers.get(ownerId);
        if (manager == null) {
            manager = new CSFileUploadManager(ownerId);
            mManagers.put(ownerId, manager);
        }
        return manager;
    }
}
