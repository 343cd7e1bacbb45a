/*
 * Records analytics into the current CollectedData held by SessionStore: events, errors, login
 * history and session records, saving after each change. Every public method is synchronized on
 * the class, so calls from the UI thread and from the SessionTimer worker thread run one at a
 * time. Activity pause stamps the session end and arms a timeout. A resume after a longer gap, a
 * sign-in, or the midnight task opens a new session and rolls the old data over to
 * UploadScheduler, while a sign-off opens a new session in place. Nothing is recorded until
 * initialize has completed.
 */
package com.nd.cloudatlas;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.nd.cloudatlas.collect.CollectedData;
import com.nd.cloudatlas.collect.DeviceInfo;
import com.nd.cloudatlas.collect.ErrorInfo2;
import com.nd.cloudatlas.collect.EventInfo2;
import com.nd.cloudatlas.collect.LoginHistory;
import com.nd.cloudatlas.collect.RunningEnv;
import com.nd.cloudatlas.collect.SessionInfo;
import com.nd.cloudatlas.debug.DebugConfig;
import com.nd.cloudatlas.log.AtlasLog;
import com.nd.cloudatlas.utils.ApplicationHolder;
import com.nd.cloudatlas.utils.AppInfo;
import com.nd.cloudatlas.utils.DeviceIdentity;
import com.nd.cloudatlas.utils.ErrorHelper;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public final class PageTracker {
    /**
     * Set only as the last step of a complete initialize. Each recording method checks it and
     * silently does nothing while it is false.
     */
    private static boolean initialized;
    private static CrashHandler crashHandler;
    /**
     * Longest allowed gap between a pause-stamped session end and the next resume before a new
     * session starts.
     */
    private static long sessionTimeoutMillis = 15000;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Null, empty and whitespace-only messages are ignored. Otherwise the message is truncated by
     * ErrorInfo2, added to the current data and saved at once. Internal failures here report code
     * 14.
     */
    public static synchronized void recordErrorMessage(int type, String msg) {
        try {
            if (initialized) {
                if (msg != null && !msg.trim().isEmpty()) {
                    ErrorInfo2 errorInfo = new ErrorInfo2();
                    errorInfo.setType(type);
                    errorInfo.setMsg(ErrorInfo2.truncate(msg));
                    errorInfo.setTime(System.currentTimeMillis());
                    errorInfo.setAppVer(SessionStore.getUserEnv().getAppVer());
                    SessionStore.getCurrentSession().getErrorList().add(errorInfo);
                    SessionStore.saveCurrentSession();
                } else {
                    AtlasLog.debug("No valid error msg");
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            ErrorHelper.reportError(14);
            if (DebugConfig.isDebug()) {
                throw exception;
            }
        }
    }

    /**
     * Type 2 is the only type accepted with a null throwable; it is stored with a placeholder
     * message, and any other type with null is only logged. The method also stamps
     * lastUiModifyTime with the crash time. SessionStore.init later closes the last session at
     * lastUiModifyTime, so that session ends at the crash moment. The record is saved immediately.
     */
    public static synchronized void recordThrowable(int type, Throwable throwable) {
        try {
            if (initialized) {
                if (throwable != null || type == 2) {
                    long crashTime = System.currentTimeMillis();
                    ErrorInfo2 errorInfo = new ErrorInfo2();
                    errorInfo.setType(type);
                    if (throwable != null) {
                        errorInfo.setMsg(ErrorInfo2.stackTraceOf(throwable));
                    } else {
                        errorInfo.setMsg("User don't need detail");
                        AtlasLog.debug("App developer don't want to record app crash detail");
                    }
                    errorInfo.setTime(crashTime);
                    errorInfo.setAppVer(SessionStore.getUserEnv().getAppVer());
                    CollectedData session = SessionStore.getCurrentSession();
                    session.getErrorList().add(errorInfo);
                    session.setLastUiModifyTime(crashTime);
                    SessionStore.saveCurrentSession();
                } else {
                    AtlasLog.debug("No valid error throwable");
                }
            }
        } catch (Exception throwable2) {
            throwable2.printStackTrace();
            ErrorHelper.reportError(13);
            if (DebugConfig.isDebug()) {
                throw throwable2;
            }
        }
    }

    /**
     * Out-of-range values are dropped silently. For example, 10000 leaves the old value and 60000
     * is stored.
     */
    public static synchronized void setSessionTimeout(long sessionTimeoutMillis) {
        if (sessionTimeoutMillis >= 15000 && sessionTimeoutMillis <= 3600000) {
            PageTracker.sessionTimeoutMillis = sessionTimeoutMillis;
        }
    }

    // sessionChangeReasonType: 1 sign-in, 2 sign-off, 3 new day, 4 new app session
    private static void createNewSession(long now, CollectedData collected, RunningEnv userEnv, int sessionChangeReasonType) {
        // Reason codes: 1 sign-in, 2 sign-off, 3 new day, 4 new app session. Each reason refreshes
        // the app version in the env. Each reason also ends by saving the new session id in the
        // env and appending the new SessionInfo to whatever getCurrentSession returns at that
        // point.
        AtlasLog.debug("createNewSession: reasonType:" + sessionChangeReasonType);
        final String appVersion = AppInfo.getAppVersion();
        userEnv.setAppVer(appVersion);
        final String userId = userEnv.getUserId();
        final String ip = userEnv.getIp();
        final String newSessionId;
        long newDayStart = 0;
        // A new-day split keeps the existing session id and dates the new record from local
        // midnight of now's day. For example, at 00:00:04 both start and end become 00:00:00.000.
        if (3 == sessionChangeReasonType) {
            newSessionId = userEnv.getSessionId();
            final Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(now);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            newDayStart = calendar.getTimeInMillis();
        } else {
            newSessionId = UUID.randomUUID().toString();
        }
        final SessionInfo sessionInfo = new SessionInfo();
        sessionInfo.setId(newSessionId);
        sessionInfo.setStart(now);
        sessionInfo.setEnd(now);
        sessionInfo.setAppVer(appVersion);
        sessionInfo.setUserId(userId);
        sessionInfo.setIp(ip);
        if (3 == sessionChangeReasonType) {
            sessionInfo.setStart(newDayStart);
            sessionInfo.setEnd(newDayStart);
        }
        // Reasons 1, 2 and 3 close the record whose id matches the env's session id. A new-day
        // split ends it one second before midnight, at 23:59:59.000; the others end it at now.
        // Reason 4 skips this step because it is only used after shouldCreateNewSession found the
        // old record stale or missing.
        if ((3 == sessionChangeReasonType || 1 == sessionChangeReasonType ||
                2 == sessionChangeReasonType) &&
                userEnv.getSessionId() != null &&
                !collected.getSessionList().isEmpty()) {
            SessionInfo currentSessionInfo = null;
            for (final SessionInfo anotherSessionInfo : collected.getSessionList()) {
                if (anotherSessionInfo.getId().equals(userEnv.getSessionId())) {
                    currentSessionInfo = anotherSessionInfo;
                    break;
                }
            }
            if (currentSessionInfo != null) {
                if (3 == sessionChangeReasonType) {
                    currentSessionInfo.setEnd(newDayStart - 1000);
                } else {
                    currentSessionInfo.setEnd(now);
                }
            } else {
                AtlasLog.error("No current session object found for sessionId " + userEnv.getSessionId());
            }
        }
        // Except on sign-off, a copy of the new record (with no end set) goes into the outgoing
        // data. rotateSession then moves that data to the pending batch and an upload is queued.
        // Because getCurrentSession now returns a fresh empty object, the original record appended
        // below starts the new current data. On sign-off nothing rotates, and the record joins the
        // same data.
        if (3 == sessionChangeReasonType ||
                1 == sessionChangeReasonType ||
                4 == sessionChangeReasonType) {
            final SessionInfo anotherSessionInfo = new SessionInfo();
            anotherSessionInfo.setId(sessionInfo.getId());
            anotherSessionInfo.setStart(sessionInfo.getStart());
            anotherSessionInfo.setAppVer(sessionInfo.getAppVer());
            anotherSessionInfo.setUserId(sessionInfo.getUserId());
            anotherSessionInfo.setIp(sessionInfo.getIp());
            collected.getSessionList().addLast(anotherSessionInfo);
            SessionStore.rotateSession();
            UploadScheduler.triggerUpload();
        }
        AtlasLog.debug("createNewSession: newSessionId:" + newSessionId);
        // The env must hold the new id before the next resume, because shouldCreateNewSession
        // finds the session by this id.
        userEnv.setSessionId(newSessionId);
        SessionStore.saveUserEnv();
        SessionStore.getCurrentSession().getSessionList().addLast(sessionInfo);
    }

    /**
     * Cancels the pending timeout first, so it cannot fire while the app is in the foreground.
     * Only when a new session is started is the midnight split armed; a resume within the timeout
     * keeps the midnight task already scheduled.
     */
    public static synchronized void trackResume(Activity activity) {
        try {
            if (initialized) {
                SessionTimer.cancelSessionTimeout();
                final long trackResumeTime = System.currentTimeMillis();
                final boolean newSession = checkAndCreateSession(trackResumeTime);
                updateSessionTime(trackResumeTime);
                SessionStore.saveCurrentSession();
                if (newSession) {
                    SessionTimer.scheduleMidnight();
                }
            }
        } catch (final Exception ex) {
            ex.printStackTrace();
            // Internal failures are stored as type 3 errors in the collected data, and a
            // per-method code (4 here) goes to ErrorHelper.
            recordThrowable(3, ex);
            ErrorHelper.reportError(4);
            if (DebugConfig.isDebug()) {
                throw ex;
            }
        }
    }

    /**
     * The application context must be an Application. If the app key or version cannot be loaded,
     * the method returns with initialized still false, so a later call runs the whole sequence
     * again. SessionStore.init comes before anything that saves, because the store's save methods
     * write through the storage it creates. Because initialized is set last, an exception partway
     * through also leaves it false. SessionStore.init, initUploader and startWorker each guard
     * against running twice.
     */
    public static synchronized void initialize(Context context) {

        try {
            if (context == null) {
                AtlasLog.error("Context is empty when init");
            } else {
                if (!initialized) {
                    final Context applicationContext = context.getApplicationContext();
                    if (applicationContext instanceof Application) {
                        ErrorHelper.initHandler();
                        if (AppInfo.loadAppKey(applicationContext) == null || AppInfo
                                .loadAppVersion(applicationContext) == null) {
                            return;
                        }
                        SessionStore.init(applicationContext);
                        UploadScheduler.initUploader();
                        DeviceIdentity.initialize(applicationContext);
                        // Device info is appended to the current data only when DeviceIdentity
                        // marks it dirty.
                        if (DeviceIdentity.isDirty()) {
                            addOperation(DeviceIdentity.getDeviceInfo());
                            DeviceIdentity.saveDeviceInfo(context);
                        }
                        ApplicationHolder.init((Application) applicationContext);
                        crashHandler = new CrashHandler();
                        SessionTimer.startWorker();
                        initialized = true;
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            ErrorHelper.reportError(2);
            if (DebugConfig.isDebug()) {
                throw exception;
            }
        }
    }

    public static synchronized void setErrorCallback(CloudAtlasErrorCallback errorCallback) {
        try {
            ErrorHelper.setErrorCallback(errorCallback);
        } catch (Exception exception) {
            exception.printStackTrace();
            recordThrowable(3, exception);
            if (DebugConfig.isDebug()) {
                throw exception;
            }
        }
    }

    public static synchronized void setUploadStrategy(UploadStrategy uploadStrategy) {
        UploadScheduler.setUploadStrategy(uploadStrategy);
    }

    private static void addOperation(DeviceInfo deviceInfo) {
        SessionStore.getCurrentSession().getDeviceList().add(deviceInfo);
    }

    public static synchronized void profileSignIn(String userId) {
        if (initialized) {
            profileSignInWithProvider("cloud_atlas", userId);
        }
    }

    /**
     * A null provider or user id is ignored with a warning, and so is the user already in the env.
     * A different signed-in user is signed off first, which logs a type 1 entry and opens a
     * user-less session. The new id is put in the env before createNewSession, so the new record
     * carries it. For example, with a signed in and b signing in: a is signed off, the user-less
     * session closes at now, the data rolls over, and b's session opens.
     */
    public static synchronized void profileSignInWithProvider(String provider, String userId) {
        try {
            if (initialized) {
                if (provider == null) {
                    AtlasLog.warn("Provider is empty");
                } else if (userId == null) {
                    AtlasLog.warn("User id is empty");
                } else {
                    final long signInTime = System.currentTimeMillis();
                    final RunningEnv userEnv = SessionStore.getUserEnv();
                    final String currentUserId = userEnv.getUserId();
                    if (userId.equals(currentUserId)) {
                        AtlasLog.warn("Same user, no need to login again");
                    } else {
                        if (currentUserId != null && !currentUserId.isEmpty()) {
                            profileSignOff();
                        }
                        userEnv.setUserId(userId);
                        // collected is captured before createNewSession rotates it out. The type 0
                        // login entry below is therefore added to that outgoing object, not to the
                        // fresh current data that saveCurrentSession then writes.
                        final CollectedData collected = SessionStore.getCurrentSession();
                        createNewSession(signInTime, collected, userEnv, 1);
                        LinkedList<LoginHistory> loginHisList = collected.getLoginHisList();
                        LoginHistory loginHis = new LoginHistory();
                        loginHis.setType(0);
                        loginHis.setTime(signInTime);
                        loginHis.setUserId(userId);
                        loginHis.setProvider(provider);
                        loginHisList.add(loginHis);
                        SessionStore.saveCurrentSession();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            recordThrowable(3, e);
            ErrorHelper.reportError(6);
            if (DebugConfig.isDebug()) {
                throw e;
            }
        }
    }

    /**
     * A null or empty map records the event with no value. Otherwise the strings are copied and
     * stored as a JSON object.
     */
    public static synchronized void trackEvent(String eventId, Map<String, String> eventMap) {
        try {
            if (initialized) {
                if (eventId == null) {
                    AtlasLog.debug("No valid event id");
                } else {
                    HashMap<String, Object> eventValueMap = null;
                    if (eventMap != null && !eventMap.isEmpty()) {
                        eventValueMap = new HashMap<>(eventMap);
                    }
                    saveEvent(eventId, eventValueMap);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            recordThrowable(3, e);
            ErrorHelper.reportError(11);
            if (DebugConfig.isDebug()) {
                throw e;
            }
        }
    }

    /**
     * Always stores a value: the caller's map (or an empty one) plus ca_int_value, which replaces
     * any caller key of that name. For example, {k=v} with 5 stores a JSON object holding k=v and
     * ca_int_value=5.
     */
    public static synchronized void trackEventWithValue(String eventId, Map<String, String> eventMap, int intValue) {
        try {
            if (initialized) {
                if (eventId == null) {
                    AtlasLog.debug("No valid event id");
                } else {
                    Map<String, Object> eventValueMap;
                    if (eventMap != null) {
                        eventValueMap = new HashMap<>(eventMap);
                    } else {
                        eventValueMap = new HashMap<>();
                    }
                    eventValueMap.put("ca_int_value", intValue);
                    saveEvent(eventId, eventValueMap);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            recordThrowable(3, e);
            ErrorHelper.reportError(12);
            if (DebugConfig.isDebug()) {
                throw e;
            }
        }
    }

    public static synchronized void setOpenActivityTrack(boolean open) {
    }

    /**
     * Returns true only when initialized and running on API 14 or later. Each successful call
     * registers a new ActivityLifecycleHelper, so two calls register two helpers.
     */
    public static synchronized boolean registerLifecycleHelper() {
        boolean successful = false;
        try {
            if (initialized) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    ActivityLifecycleHelper activityLifecycleHelper = new ActivityLifecycleHelper();
                    ApplicationHolder.get().registerActivityLifecycleCallbacks(activityLifecycleHelper);
                    successful = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            recordThrowable(3, e);
            ErrorHelper.reportError(3);
            if (DebugConfig.isDebug()) {
                throw e;
            }
        }
        return successful;
    }

    /**
     * Returns true when there are no session records. It also returns true when no record matches
     * the env's session id, which includes a null id. Otherwise it is true when now minus the
     * matching record's end exceeds the timeout. For example, with end at 10:00:00.000 and a 15000
     * ms timeout, a resume at 10:00:20 gives 20000 > 15000, so a new session starts; at 10:00:10
     * the old one continues.
     */
    private static boolean shouldCreateNewSession(long now, CollectedData collected, RunningEnv userEnv) {
        if (!collected.getSessionList().isEmpty()) {
            SessionInfo currentSessionInfo = null;
            for (final SessionInfo anotherSessionInfo : collected.getSessionList()) {
                if (anotherSessionInfo.getId().equals(userEnv.getSessionId())) {
                    currentSessionInfo = anotherSessionInfo;
                    break;
                }
            }
            if (currentSessionInfo == null) {
                AtlasLog.error("Can not find current session");
                return true;
            }
            return now - currentSessionInfo.getEnd() > sessionTimeoutMillis;
        }
        return true;
    }

    /**
     * Called by SessionTimer's midnight task on its worker thread; being synchronized, it waits
     * for any tracker call in progress. Reason 3 keeps the session id and rolls the day's data
     * over for upload.
     */
    static synchronized void startNewDaySession() {
        final CollectedData collected = SessionStore.getCurrentSession();
        final RunningEnv userEnv = SessionStore.getUserEnv();
        createNewSession(System.currentTimeMillis(), collected, userEnv, 3);
    }

    /**
     * Stamps both lastUiModifyTime and the last session record's end with the pause time. That end
     * is what the next resume measures its gap from. The timeout is armed even when the session
     * list is empty.
     */
    public static synchronized void trackPause(Activity activity) {
        try {
            if (initialized) {
                final CollectedData collected = SessionStore.getCurrentSession();
                if (collected.getSessionList().isEmpty()) {
                    AtlasLog.error("No session when page paused");
                } else {
                    final long trackPauseTime = System.currentTimeMillis();
                    updateSessionTime(trackPauseTime);
                    collected.getSessionList().getLast().setEnd(trackPauseTime);
                    SessionStore.saveCurrentSession();
                }
                SessionTimer.scheduleSessionTimeout(sessionTimeoutMillis);
            }
        } catch (Exception e) {
            e.printStackTrace();
            recordThrowable(3, e);
            ErrorHelper.reportError(5);
            if (DebugConfig.isDebug()) {
                throw e;
            }
        }
    }

    public static synchronized void onPageStart(String pageName) {
        try {
            if (initialized) {
                return;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            if (DebugConfig.isDebug()) {
                throw exception;
            }
        }
    }

    /**
     * A null label records the event with no value. Otherwise the value is a JSON object whose
     * only key is ca_label.
     */
    public static synchronized void trackEventWithLabel(String eventId, String eventLabel) {
        try {
            if (initialized) {
                if (eventId == null) {
                    AtlasLog.debug("No valid event id");
                } else {
                    Map<String, Object> eventValueMap = null;
                    if (eventLabel != null) {
                        eventValueMap = new HashMap<>();
                        eventValueMap.put("ca_label", eventLabel);
                    }
                    saveEvent(eventId, eventValueMap);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            recordThrowable(3, e);
            ErrorHelper.reportError(10);
            if (DebugConfig.isDebug()) {
                throw e;
            }
        }
    }

    /**
     * Control characters are stripped from the id, so page\nopen is stored as pageopen; an empty
     * id is kept as it is. The user id and app version come from the env at record time, so events
     * after a sign-off carry no user.
     */
    private static void saveEvent(String eventId, Map<String, Object> eventValueMap) {
        EventInfo2 eventInfo = new EventInfo2();
        eventInfo.setId(eventId.replaceAll("\\p{Cc}", ""));
        if (eventValueMap != null) {
            JSONObject eventJSON = new JSONObject(eventValueMap);
            eventInfo.setValue(eventJSON.toString());
        }
        eventInfo.setTime(System.currentTimeMillis());
        RunningEnv userEnv = SessionStore.getUserEnv();
        eventInfo.setUserId(userEnv.getUserId());
        eventInfo.setAppVer(userEnv.getAppVer());
        SessionStore.getCurrentSession().getEventList().add(eventInfo);
        SessionStore.saveCurrentSession();
    }

    /**
     * The result tells trackResume whether to arm the midnight split.
     */
    private static boolean checkAndCreateSession(final long now) {
        final CollectedData collected = SessionStore.getCurrentSession();
        final RunningEnv userEnv = SessionStore.getUserEnv();
        final boolean newSession = shouldCreateNewSession(now, collected, userEnv);
        if (newSession) {
            createNewSession(now, collected, userEnv, 4);
        }
        return newSession;
    }

    /**
     * Ignored with a warning when no user id is set. The id is cleared before createNewSession, so
     * the new record has no user. Reason 2 closes the matching record at now but neither rotates
     * the data nor queues an upload.
     */
    public static synchronized void profileSignOff() {
        try {
            if (initialized) {
                final RunningEnv userEnv = SessionStore.getUserEnv();
                final String currentUserId = userEnv.getUserId();
                if (currentUserId != null && !currentUserId.isEmpty()) {
                    userEnv.setUserId(null);
                    final long signOffTime = System.currentTimeMillis();
                    final CollectedData collected = SessionStore.getCurrentSession();
                    LinkedList<LoginHistory> loginHisList = collected.getLoginHisList();
                    LoginHistory loginHis = new LoginHistory();
                    loginHis.setType(1);
                    loginHis.setTime(signOffTime);
                    loginHis.setUserId(currentUserId);
                    loginHisList.add(loginHis);
                    createNewSession(signOffTime, collected, userEnv, 2);
                    SessionStore.saveCurrentSession();
                } else {
                    AtlasLog.warn("No user is login now, no need to logout, maybe something wrong with app");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            recordThrowable(3, e);
            ErrorHelper.reportError(7);
            if (DebugConfig.isDebug()) {
                throw e;
            }
        }
    }

    /**
     * SessionStore.init compares this time with the last session's end to close sessions that
     * ended without a pause.
     */
    private static void updateSessionTime(long now) {
        SessionStore.getCurrentSession().setLastUiModifyTime(now);
    }

    public static synchronized void onPageEnd(String pageName) {
        try {
            if (initialized) {
                return;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            if (DebugConfig.isDebug()) {
                throw exception;
            }
        }
    }

    /**
     * Stored only in the in-memory env. It is copied into the next session record created and
     * reaches storage with the next saveUserEnv.
     */
    public static synchronized void setIp(String ip) {
        try {
            if (initialized) {
                SessionStore.getUserEnv().setIp(ip);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            recordThrowable(3, exception);
            ErrorHelper.reportError(8);
            if (DebugConfig.isDebug()) {
                throw exception;
            }
        }
    }

    public static synchronized void trackSimpleEvent(String eventId) {
        try {
            if (initialized) {
                if (eventId == null) {
                    AtlasLog.debug("No valid event id");
                } else {
                    saveEvent(eventId, null);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            recordThrowable(3, exception);
            ErrorHelper.reportError(9);
            if (DebugConfig.isDebug()) {
                throw exception;
            }
        }
    }

    /**
     * Stored as error type 0; blank messages are dropped.
     */
    public static synchronized void reportError(String message) {
        recordErrorMessage(0, message);
    }
}
