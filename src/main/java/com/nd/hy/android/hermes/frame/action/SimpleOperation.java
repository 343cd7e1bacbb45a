/*
 * Runs an Action rebuilt from a Request and returns its result in a Bundle. execute reads the
 * action class stored under BUNDLE_ACTION. genTask creates the action with its no-argument
 * constructor and sets each declared field whose name is in the request, using readValue. The
 * action's own execute then runs, and a non-null result is put under BUNDLE_RESULT. Exceptions go
 * through handleException, which first offers them to the converter shared by all instances.
 */
package com.nd.hy.android.hermes.frame.action;

import android.content.Context;
import android.os.Bundle;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.hermes.frame.base.Operation;
import com.nd.hy.android.hermes.frame.base.Request;
import com.nd.hy.android.hermes.frame.exception.HermesException;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Date;

/**
 * 
 * 简单操作
 *
 */
public class SimpleOperation<Task extends Action<Result>, Result extends Serializable> implements Operation {

    public static final String BUNDLE_ACTION = "bundle-action";

    public static final String BUNDLE_RESULT = "bundle-result";

    private static final String ACTION_INSTANTIATION_ERROR = "实例化Action失败，请确认：1. Action具有匿名构造函数；2. Action作为内部类时声明为static.";

    /**
     * Static, so setConverter changes exception handling for every operation run afterwards.
     */
    private static ExceptionConverter sConverter;

    public SimpleOperation() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null only when construction fails. If setting a field fails after that, the partly
     * filled action is still returned. Fields whose names are absent from the request keep their
     * constructor values.
     */
    private Task genTask(Request req, Class<Task> cls) {
        Task action = null;
        try {
            action = cls.newInstance();
            for (Field field : cls.getDeclaredFields()) {
                String key = field.getName();
                if (req.contains(key)) {
                    field.setAccessible(true);
                    field.set(action, readValue(req, field.getType(), key));
                }
            }
        } catch (InstantiationException e) {
            Ln.e(e, ACTION_INSTANTIATION_ERROR);
        } catch (IllegalAccessException e) {
            Ln.e(e, ACTION_INSTANTIATION_ERROR);
        }
        return action;
    }

    /**
     * Returns true when the converter accepts the exception, which makes execute drop it and
     * return an empty Bundle. An unconverted HermesException is rethrown unchanged. Any other
     * exception returns false, so execute wraps it in a new HermesException.
     */
    private boolean handleException(Exception e) throws HermesException {
        boolean handle = false;
        if (sConverter != null && sConverter.convert(e)) {
            handle = true;
        } else {
            if (e instanceof HermesException) {
                // 未处理的自定义异常直接抛出
                throw (HermesException) e;
            } else {
                handle = false;
            }
        }
        return handle;
    }

    /**
     * Picks the typed getter from the field's declared type, so it must agree with the put chosen
     * in ActionHandler.putValue. A type matching no branch yields null. Order matters: int,
     * String, boolean and char are checked before the Serializable branch.
     */
    private static Object readValue(Request req, Class<?> clazz, String key) {
        Object obj = null;
        if (clazz.isAssignableFrom(int.class)) {
            obj = req.getInt(key);
        } else if (clazz.isAssignableFrom(String.class)) {
            obj = req.getString(key);
        } else if (clazz.isAssignableFrom(boolean.class)) {
            obj = req.getBoolean(key);
        } else if (clazz.isAssignableFrom(char.class)) {
            obj = req.getChar(key);
        } else if (Serializable.class.isAssignableFrom(clazz)) {
            // This tests the declared type, so object fields of any serializable class, boxed
            // numbers included, are read here.
            obj = req.getSerializable(key);
        } else if (clazz.isAssignableFrom(Date.class)) {
            obj = new Date(req.getLong(key));
        } else if (clazz.isAssignableFrom(byte.class)) {
            obj = (byte) req.getInt(key);
        } else if (clazz.isAssignableFrom(float.class)) {
            obj = req.getFloat(key);
        } else if (clazz.isAssignableFrom(short.class)) {
            obj = req.getShort(key);
        } else if (clazz.isAssignableFrom(double.class)) {
            obj = req.getDouble(key);
        } else if (clazz.isAssignableFrom(long.class)) {
            obj = req.getLong(key);
        } else if (clazz.isEnum()) {
            obj = clazz.getEnumConstants()[req.getInt(key)];
        }
        return obj;
    }

    public static void setConverter(ExceptionConverter converter) {
        sConverter = converter;
    }

    /**
     * Returns an empty Bundle in four cases: the request holds no action class, the action cannot
     * be created, the action returns null, or its exception was converted.
     */
    @Override
    public Bundle execute(Context context, Request request) throws HermesException {
        Bundle result = new Bundle();
        if (request.contains(BUNDLE_ACTION)) {
            // The stored value is the Class object that ActionHandler put there, and it is cast
            // without a check.
            Class<Task> taskClass = (Class<Task>) request.getSerializable(BUNDLE_ACTION);
            if (taskClass != null) {
                Task task = genTask(request, taskClass);
                if (task != null) {
                    Result data = null;
                    try {
                        data = task.execute();
                    } catch (Exception e) {
                        // A converted exception leaves data null, so nothing is added to the
                        // result.
                        if (!handleException(e)) {
                            throw new HermesException(e);
                        }
                    }
                    if (data != null) {
                        result.putSerializable(BUNDLE_RESULT, data);
                    }
                }
            }
        }
        return result;
    }

}
