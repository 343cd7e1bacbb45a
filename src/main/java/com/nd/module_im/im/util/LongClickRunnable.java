/*
 * Delayed task posted on each finger-down that fires the owning detector's long click once, at the
 * down position, if the press is still a one-finger click candidate.
 */
package com.nd.module_im.im.util;

/**
 * 长按处理
*/
class LongClickRunnable implements Runnable {
    final TouchGestureDetector owner;
    final TouchGestureDetector.LongPressHandler pressToken;
    LongClickRunnable(TouchGestureDetector owner, TouchGestureDetector.LongPressHandler pressToken) {
        this.owner = owner;
        this.pressToken = pressToken;
    }

    @Override
    public void run() {
        // A later down bumps owner.mPressId, so a task left over from an earlier press sees a
        // different id and does nothing.
        if (pressToken.isStalePress(owner.mPressId)) {
            return;
        }
        if (owner.mbCanBeClick && owner.mbIsSingleDown) {
            owner.debug("mbCanBeClick && mbIsSingleDown && mbLongClickNotified=" + owner.mbLongClickNotified);
            if (!owner.mbLongClickNotified) {
                owner.debug("mbLongClickNotified=" + owner.mbLongClickNotified);
                owner.onLongClick(owner.mStartX, owner.mStartY);
                owner.mbLongClickNotified = true;// 此处必须标记长按事件已经通知过，避免重复触发
            }
        }
    }
}
