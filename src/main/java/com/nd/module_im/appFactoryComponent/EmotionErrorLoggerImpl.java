/*
 * Passes each tag and message from the emotion library unchanged to Logger.e, so every report
 * lands at error level whatever its tag.
 */
package com.nd.module_im.appFactoryComponent;

import com.nd.android.sdp.im.common.emotion.library.logger.EmotionErrorLogger;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * Writes the emotion library's errors to the log.
 */
class EmotionErrorLoggerImpl implements EmotionErrorLogger.ErrorLogger {
    final IMComponent component;

    EmotionErrorLoggerImpl(IMComponent component) {
        this.component = component;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void log(String tag, String msg) {
        Logger.e(tag, msg);
    }
}
