/*
 * Adapts the GIF library's AnimationListener so subclasses handle completion without the loop
 * number, which the final override drops.
 */
package com.nd.pbl.pblcomponent.base.util;

import pl.droidsonroids.gif.AnimationListener;

public abstract class SupportAnimationListener implements AnimationListener {
    public abstract void onAnimationCompleted();

    /**
     * 不实现此方法，使用onAnimationCompleted替代
     * @param loopNumber
     */
    @Override
    public final void onAnimationCompleted(int loopNumber) {
        onAnimationCompleted();
    }
}
