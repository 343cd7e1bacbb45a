/*
 * Keeps the SDK's data in three static buckets plus the running env, and mirrors each to
 * PrefsStorage. The buckets are current (being recorded), pending (waiting for upload) and
 * uploading (handed to the uploader). rotateSession moves current into pending, and
 * takePendingSession moves pending into uploading. Uploading is then either cleared after a
 * successful upload or merged back by restorePending. init must run before any save method,
 * because all of them write through the storage it creates. The take, clear and restore methods do
 * nothing until init has run.
 */
package com.nd.cloudatlas;

import android.content.Context;

import com.nd.cloudatlas.collect.CollectedData;
import com.nd.cloudatlas.collect.RunningEnv;
import com.nd.cloudatlas.collect.SessionInfo;
import com.nd.cloudatlas.log.AtlasLog;
import com.nd.cloudatlas.storage.PrefsStorage;
import com.nd.cloudatlas.storage.Storage2;
import com.nd.cloudatlas.utils.StorageRegistry;
import com.nd.sdp.imapp.fix.Hack;

import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public final class SessionStore {
    /**
     * Created eagerly, so getUserEnv returns an object even before init; init fills it from the
     * stored JSON.
     */
    private static RunningEnv userEnv = new RunningEnv();
    private static CollectedData currentSession;
    private static CollectedData pendingSession;
    private static CollectedData uploadingSession;
    private static Storage2 storage;
    private static boolean initialized;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Created lazily, so after rotateSession clears it, the next call starts an empty object.
     */
    public static synchronized CollectedData getCurrentSession() {
        if (currentSession == null) {
            currentSession = new CollectedData();
        }
        return currentSession;
    }

    public static void init(Context applicationContext) {
        if (!initialized) {

            storage = new PrefsStorage(applicationContext);
            StorageRegistry.register(storage);

            String userEnvJSON = storage.getCurrentEnv();
            if (userEnvJSON != null && !userEnvJSON.isEmpty()) {
                try {
                    userEnv.readJson(new JSONObject(userEnvJSON));
                } catch (JSONException jsonException) {
                    AtlasLog.error("Find invalid env data", jsonException);
                }
            }

            String json = storage.getCurrent();
            if (json != null) {
                currentSession = CollectedData.parse(json);
            }
            json = storage.getPending();
            if (json != null) {
                pendingSession = CollectedData.parse(json);
            }
            json = storage.getSending();
            if (json != null) {
                uploadingSession = CollectedData.parse(json);
            }

            // trackPause sets the end and lastUiModifyTime to the same time, while trackResume and
            // recordThrowable move only lastUiModifyTime. A mismatch means the process stopped
            // after one of those without a later pause, so the end is pulled back to that time.
            if (currentSession != null) {
                LinkedList<SessionInfo> sessionList = currentSession.getSessionList();
                if (!sessionList.isEmpty()) {
                    SessionInfo session = sessionList.getLast();
                    if (session.getEnd() != currentSession.getLastUiModifyTime()) {
                        session.setEnd(currentSession.getLastUiModifyTime());
                        AtlasLog.warn("Find app may crash without being caught");
                    }
                }
            }

            // A batch left in the uploading slot by an interrupted upload returns to pending, so
            // it is sent again by a later upload.
            if (uploadingSession != null) {
                if (pendingSession != null) {
                    pendingSession.merge(uploadingSession);
                } else {
                    pendingSession = uploadingSession;
                }
                uploadingSession = null;
            }

            saveCurrentSession();
            saveAll();
            initialized = true;
        }
    }

    public static synchronized void saveCurrentSession() {
        if (currentSession != null) {
            storage.setCurrent(CollectedData.serialize(currentSession));
        } else {
            storage.removeCurrent();
        }
    }

    /**
     * Pending is written before current is removed. An interruption between the two writes
     * therefore leaves the data in both slots rather than in neither.
     */
    public static synchronized void rotateSession() {
        if (currentSession != null) {
            if (pendingSession != null) {
                pendingSession.merge(currentSession);
            } else {
                pendingSession = currentSession;
            }
            currentSession = null;
            saveSessionState();
            saveCurrentSession();
        }
    }

    /**
     * Both slots are persisted here. If the process dies during an upload, the batch stays in the
     * sending slot, and init moves it back into pending. Returns null before init or when nothing
     * is pending.
     */
    public static synchronized CollectedData takePendingSession() {
        CollectedData result = null;
        if (initialized) {
            result = uploadingSession = pendingSession;
            pendingSession = null;
            saveAll();
        }
        return result;
    }

    public static synchronized void clearUploadingSession() {
        if (initialized) {
            uploadingSession = null;
            storage.removeSending();
        }
    }

    /**
     * Used after a failed upload: the batch rejoins pending and is merged into any data rotated in
     * since it was taken.
     */
    public static synchronized void restorePending() {
        if (initialized) {
            if (pendingSession != null) {
                if (uploadingSession != null) {
                    pendingSession.merge(uploadingSession);
                }
            } else {
                pendingSession = uploadingSession;
            }
            uploadingSession = null;
            saveAll();
        }
    }

    /**
     * Returns the shared object itself. Callers change it in place and need saveUserEnv to persist
     * those changes.
     */
    public static synchronized RunningEnv getUserEnv() {
        return userEnv;
    }

    public static synchronized void saveUserEnv() {
        storage.setCurrentEnv(userEnv.toJson().toString());
    }

    private static void saveSessionState() {
        if (pendingSession != null) {
            storage.setPending(CollectedData.serialize(pendingSession));
        } else {
            storage.removePending();
        }
    }

    private static void savePendingUpload() {
        if (uploadingSession != null) {
            storage.setSending(CollectedData.serialize(uploadingSession));
        } else {
            storage.removeSending();
        }
    }

    private static void saveAll() {
        saveSessionState();
        savePendingUpload();
    }
}
