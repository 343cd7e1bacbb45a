/*
 * Turns an Action object into a Request that SimpleOperation can rebuild and run, then hands it to
 * a RequestManager. postAction records the action's class and copies each field the action's own
 * class declares into the request, keyed by the field's name, through putValue. It then passes the
 * request to postRequest. The single INSTANCE holds the RequestManager set by init, which must be
 * called before any post, or postRequest dereferences null.
 */
package com.nd.hy.android.hermes.frame.action;

import android.util.Log;

import com.nd.hy.android.hermes.frame.base.HermesLogger;
import com.nd.hy.android.hermes.frame.base.Request;
import com.nd.hy.android.hermes.frame.service.RequestManager;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Date;

public enum ActionHandler {

    INSTANCE;

    /**
     * Shared by every caller of INSTANCE and replaced by each init call.
     */
    private RequestManager requestManager;

    ActionHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Writes one field value into the request, choosing the typed put from the field's type. A
     * null key or value is skipped, so on the receiving side that field keeps whatever its
     * no-argument constructor gave it. A value matching no branch is dropped without notice.
     */
    private static void putValue(Request request, String key, Class<?> clazz, Object obj) {
        if (key != null && obj != null) {
            Log.d("ActionHandler", clazz.toString() + "=" + obj.toString());
            if (clazz.isAssignableFrom(int.class)) {
                request.put(key, (Integer) obj);
                HermesLogger.D.print("putValue int " + key + "=" + obj.toString());
            } else if (clazz.isAssignableFrom(boolean.class)) {
                request.put(key, (Boolean) obj);
                HermesLogger.D.print("putValue boolean " + key + "=" + obj.toString());
            } else if (clazz.isAssignableFrom(String.class)) {
                request.put(key, (String) obj);
                HermesLogger.D.print("putValue String " + key + "=" + obj.toString());
            } else if (Serializable.class.isAssignableFrom(obj.getClass())) {
                request.put(key, (Serializable) obj);
                HermesLogger.D.print("putValue Serializable " + key + "=" + obj.toString());
            } else if (clazz.isAssignableFrom(Date.class)) {
                request.put(key, ((Date) obj).getTime());
                HermesLogger.D.print("putValue Date " + key + "=" + obj.toString());
            } else if (clazz.isAssignableFrom(byte.class)) {
                request.put(key, (Byte) obj);
                HermesLogger.D.print("putValue Byte " + key + "=" + obj.toString());
            } else if (clazz.isAssignableFrom(float.class)) {
                request.put(key, (Float) obj);
                HermesLogger.D.print("putValue Float " + key + "=" + obj.toString());
            } else if (clazz.isAssignableFrom(short.class)) {
                request.put(key, (Short) obj);
                HermesLogger.D.print("putValue Short " + key + "=" + obj.toString());
            } else if (clazz.isAssignableFrom(double.class)) {
                request.put(key, (Double) obj);
                HermesLogger.D.print("putValue Double " + key + "=" + obj.toString());
            } else if (clazz.isAssignableFrom(long.class)) {
                request.put(key, (Long) obj);
                HermesLogger.D.print("putValue Long " + key + "=" + obj.toString());
            } else if (clazz.isEnum()) {
                request.put(key, ((Enum) obj).ordinal());
                HermesLogger.D.print("putValue Enum " + key + "=" + obj.toString());
            } else if (clazz.isAssignableFrom(char.class)) {
                request.put(key, (Character) obj);
                HermesLogger.D.print("putValue Character " + key + "=" + obj.toString());
            }
        }
    }

    public RequestManager getRequestManager() {
        return requestManager;
    }

    public void init(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    /**
     * Same as the three-argument form, with the memory cache turned on.
     */
    public <Result extends Serializable> Request postAction(Action<Result> action, RequestManager.RequestListener listener) {
        return postAction(action, listener, true);
    }

    public <Result extends Serializable> Request postAction(Action<Result> action, RequestManager.RequestListener listener,
            boolean memoryCacheEnabled) {
        // The request names SimpleOperation as the operation to run. The action's class goes under
        // BUNDLE_ACTION so that side can create it again.
        Request req = new Request(SimpleOperation.class);
        req.setMemoryCacheEnabled(memoryCacheEnabled);

        req.put(SimpleOperation.BUNDLE_ACTION, action.getClass());

        Class<? extends Action> cls = action.getClass();
        // Only fields declared by the action's own class are copied, not inherited ones.
        // SimpleOperation matches them back by the same names.
        for (Field field : cls.getDeclaredFields()) {
            try {
                field.setAccessible(true);

                // A field that cannot be read is skipped, and the remaining fields are still
                // copied.
                putValue(req, field.getName(), field.getType(), field.get(action));
            } catch (IllegalAccessException e) {
            }
        }
        // The returned request is the same object the manager received.
        postRequest(req, listener);
        return req;
    }

    /**
     * Throws a NullPointerException if init has not set a manager.
     */
    public void postRequest(Request req, RequestManager.RequestListener listener) {
        requestManager.execute(req, listener);
    }

}
