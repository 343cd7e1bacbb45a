package com.nd.android.flower.listener;

/**
 * Receives the outcome of a flower send.
 */
public interface ResultListener {
    /**
     * 返回结果监听器
     *
     * @param errorCode
     *        赠送状态码
     * @param flowerLeft
     *        剩余鲜花数量
     * @param error
     *        错误信息
     */
    void onResult(int errorCode, long flowerLeft, String error);
}
