package com.nd.ele.android.view.base.lazy;

/**
 * 用于组件初始化完成后调用 {@link #onHandleReadyResume} 等
 */
public interface IReadyCallback {
    /**
     * No-op callback used when the page target does not implement this interface, so delegates
     * never hold null.
     */
    IReadyCallback DEFAULT = new IReadyCallback() {
        @Override
        public void onHandleReadyResume() {

        }

        @Override
        public void onHandleReadyStart() {

        }
    };

    /**
     * 处理 onResume 事件 (数据订阅，恢复播放等)
     */
    void onHandleReadyResume();

    /**
     * 处理 onStart 事件
     */
    void onHandleReadyStart();
}
