/*
 * Posted task that calls the detector's onReStore with the latest position, read when it runs
 * rather than when it was posted.
 */
package com.nd.module_im.im.util;

/**
 * 背景变化恢复处理
*/
class ReStoreRunnable implements Runnable { // 处理背景恢复
    final TouchGestureDetector owner;

    ReStoreRunnable(TouchGestureDetector owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.onReStore(owner.mNowX, owner.mNowY);
    }
}
