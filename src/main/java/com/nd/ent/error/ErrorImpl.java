/*
 * Keeps one error-hint resolver per component id, each holding a map from an exception class's
 * canonical name to the processor that turns that exception into user-facing text. The constructor
 * always registers a fallback processor for Throwable and a DaoException processor. getErrorHint
 * looks up the thrown object's exact class and falls back to the Throwable processor when no
 * processor matches or the match returns empty text. Prefix settings are forwarded to the
 * DaoException processor.
 */
package com.nd.ent.error;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.ent.error.processor.DaoExceptionProcessor;
import com.nd.ent.error.processor.DefaultProcessor;

import java.util.HashMap;
import java.util.Map;

public final class ErrorImpl implements IDaoError, IError {

    /**
     * Shared across all components, keyed by componentId; an entry is created on first request and
     * then reused.
     */
    private static final HashMap<String, ErrorImpl> instances = new HashMap<>();
    /**
     * Keys are canonical names, so lookups match exact classes only, not superclasses.
     */
    private final Map<String, IProcessor> mProcessors = new HashMap<>();
    private final DaoExceptionProcessor mDaoExceptionProcessor;

    /**
     * 私有构造函数
     */
    private ErrorImpl(Context context, String componentId) {
        // Only the application context reaches the processors, so they never keep a caller's
        // Activity.
        context = context.getApplicationContext();

        /*
         * 注册默认的处理器
         * 注册 DaoException 错误处理器
         */
        addProcessor(new DefaultProcessor(context, componentId));

        // Kept in a field so prefix calls can reach this processor after registration.
        mDaoExceptionProcessor = new DaoExceptionProcessor(context, componentId);
        addProcessor(mDaoExceptionProcessor);
    }

    @NonNull
    private String getDefaultErrorHint(Throwable e) {
        // Works because the constructor registered a DefaultProcessor under Throwable's name, and
        // addProcessor refuses any second processor for that key.
        return ((DefaultProcessor) mProcessors.get(Throwable.class.getCanonicalName())).getErrorHint(e);
    }

    /**
     * 获取单例
     */
    public static ErrorImpl instance(Context context, String componentId) {
        // The first lookup is unlocked; the second, inside the lock, stops two callers from each
        // building an instance for the same id.
        ErrorImpl instance = instances.get(componentId);
        if (instance == null) {
            synchronized (instances) {
                instance = instances.get(componentId);
                if (instance == null) {
                    // Only the context passed on the first call for an id is used; later contexts
                    // are ignored.
                    instance = new ErrorImpl(context, componentId);
                    instances.put(componentId, instance);
                }
            }
        }
        return instance;
    }


    @Override
    public void addDaoProcessorPrefix(@NonNull String oldPrefix, @NonNull String newPrefix) {
        mDaoExceptionProcessor.setDaoProcessorPrefix(oldPrefix, newPrefix);
    }

    /**
     * component必须实现此方法，模块中可能有多个处理器，例如 DaoException，NullException 等。
     * 通过实现此方法添加自己的处理器，处理自己抛出的异常
     */
    @Override
    public synchronized void addProcessor(@Nullable IProcessor iProcessor) {
        if (iProcessor == null) {
            throw new IllegalArgumentException("processor or componentId is null");
        }

        final Class clazz = iProcessor.getClazz();
        if (clazz == null) {
            throw new IllegalStateException("getClazz() should be not return null");
        }

        final String clazzName = clazz.getCanonicalName();
        // Duplicates throw, so a component cannot replace the default or DaoException processors.
        if (mProcessors.containsKey(clazzName)) {
            throw new IllegalStateException("more than one processor return class name=[" + clazzName + "]");
        }

        mProcessors.put(clazzName, iProcessor);
    }

    /**
     * 此模块对外的核心方法
     */
    @Override
    public String getErrorHint(@Nullable Throwable throwable) {

        if (throwable == null) {
            return getDefaultErrorHint(null);
        }

        // Uses the runtime class exactly, so a subclass of DaoException finds no processor unless
        // one is registered for it, and gets the default hint.
        final String throwableClazzName = throwable.getClass().getCanonicalName();

        // 直接是 Throwable，使用默认的处理器
        if (Throwable.class.getCanonicalName().equals(throwableClazzName)) {
            return getDefaultErrorHint(throwable);
        }

        // 未找到处理器
        if (!mProcessors.containsKey(throwableClazzName)) {
            // 找不到，使用默认的
            return getDefaultErrorHint(throwable);
        }

        // 找到后处理
        final String result = mProcessors.get(throwableClazzName).getErrorHint(throwable);
        // Both null and "" count as empty here, so a processor that returns "" causes the default
        // hint, and the default processor's logging, to be used.
        if (TextUtils.isEmpty(result)) {
            // 得不到提示信息，使用默认的
            return getDefaultErrorHint(throwable);
        } else {
            return result;
        }
    }

    @Override
    public void setDaoProcessorPrefix(@NonNull String oldPrefix, @NonNull String newPrefix) {
        addDaoProcessorPrefix(oldPrefix, newPrefix);
    }
}
