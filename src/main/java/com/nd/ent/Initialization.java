/*
 * Tracks an initialisation or incremental update by its last start and end times and derives a
 * status from them. The status is uninitialised when no start was recorded or when the last
 * completed update is older than the expiry time. It is initialising while the start is newer than
 * the end, and initialised otherwise. Each setter notifies the optional listener with the status
 * at the current wall-clock time; reset clears both times without notifying.
 */
package com.nd.ent;

import android.support.annotation.IntDef;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 初始化或渐进式初始化的状态管理类
 */

public final class Initialization {

    /**未初始化**/
    public static final int STATUS_UNINITIALIZED = 0;
    /**正在初始化**/
    public static final int STATUS_INITIALIZING = 1;
    /**已初始化**/
    public static final int STATUS_INITIALIZED = 2;

    /**
     * Limits annotated ints to the three status constants; CLASS retention keeps the annotation
     * out of runtime reflection.
     */
    @IntDef({STATUS_UNINITIALIZED, STATUS_INITIALIZING, STATUS_INITIALIZED})
    @Retention(RetentionPolicy.CLASS)
    public @interface InitializationStatus {

    }

    /**
     * 86,400,000 ms, which fits in an int.
     */
    public static final int DAY_MILLIS = 1000 * 60 * 60 * 24;

    /**
     * 无效时间
     */
    public static final int INVALID_TIME = -1;

    /**
     * INVALID_TIME marks that no start has been recorded.
     */
    private long mUpdateStartTime = INVALID_TIME;
    private long mUpdateEndTime = INVALID_TIME;
    private final long mExceedTime;
    @Nullable
    private final StatusChangeListener mListener;

    /**
     * Constructor
     *
     * @param exceedTime 超过多长实现自动失效
     * @param listener 状态监听
     */
    public Initialization(long exceedTime, @Nullable StatusChangeListener listener) {
        mExceedTime = exceedTime;
        mListener = listener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取渐进式初始化状态改变过期多久算未初始化
     *
     * @return 毫秒时间
     */
    public long getExceedTime() {
        return mExceedTime;
    }

    /**
     * 当前用户配置更新状态
     * @param current 当前时间
     * @return 状态值，0 未初始化；1 正在初始化；2 已初始化
     */
    @InitializationStatus
    public int getInitializationStatus(long current) {
        final long exceedTime = getExceedTime();

        final long lastUpdateStartTime = mUpdateStartTime;
        final long lastUpdateEndTime = mUpdateEndTime;

        // With start 1000, end 2000 and expiry 500, current 2600 is 600 past the end and gives
        // uninitialised, while 2400 gives initialised; when the end equals the start, the status
        // never expires.
        if (lastUpdateStartTime == INVALID_TIME
                || (lastUpdateEndTime > lastUpdateStartTime
                    && (current - lastUpdateEndTime) > exceedTime)) {
            return STATUS_UNINITIALIZED;
        }

        // Start 3000 with end 2000 means an update is running; when only a start is recorded, the
        // end is -1, so the status is initialising.
        return lastUpdateStartTime > lastUpdateEndTime ? STATUS_INITIALIZING : STATUS_INITIALIZED;
    }

    /**
     * 重置，比如在清空数据的时候，或者停止数据同步的时候，应当重置
     */
    public void reset() {
        mUpdateStartTime = INVALID_TIME;
        mUpdateEndTime = INVALID_TIME;
    }

    private void notifyChange() {
        if (mListener != null) {
            final long current = System.currentTimeMillis();
            // onStatus is marked MainThread, so the setters must be called on the main thread when
            // a listener is set.
            mListener.onStatus(getInitializationStatus(current));
        }
    }

    /**
     * 设置更新结束时间
     */
    public void setUpdateEndTime(long updateEndTime) {
        mUpdateEndTime = updateEndTime;
        notifyChange();
    }

    /**
     * 设置更新启动时间
     */
    public void setUpdateStartTime(long updateStartTime) {
        mUpdateStartTime = updateStartTime;
        notifyChange();
    }

    /**
     * 状态监听
     */
    public interface StatusChangeListener {

        /**
         * 状态改变
         * @param status 新的状态值
         */
        @MainThread
        void onStatus(@InitializationStatus int status);
    }
}
