/*
 * Packs the four combined values into the keyed map a notification is built from. The unread-count
 * text is stored under the title key, and the message content under the content key.
 */
package com.nd.module_im.notify.builder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.util.ArrayMap;

import com.nd.module_im.common.singleton.NotifyConfig;
import com.nd.module_im.im.util.MessageUtils;

import rx.functions.Func4;

class NotifyDataCombiner implements Func4<Bitmap, CharSequence, CharSequence, Intent, ArrayMap<String, Object>> {
    final BaseNotify owner;

    NotifyDataCombiner(BaseNotify owner) {
        this.owner = owner;
    }

    @Override
    public ArrayMap<String, Object> call(Bitmap avatar, CharSequence contentText, CharSequence unread, Intent intent) {
        // Vibration is flagged when the vibrate setting equals VALUE_REMIND_ON. It is also
        // flagged, whatever that setting is, when MessageUtils classes the message as a stream or
        // system message.
        boolean alwaysVibrate = NotifyConfig.getInstance().getVibrateRemind() == NotifyConfig.VALUE_REMIND_ON
                || MessageUtils.isStreamOrSystem(owner.message);
        ArrayMap<String, Object> data = new ArrayMap<>();
        data.put("content", contentText);
        data.put("intent", intent);
        data.put("title", unread);
        data.put("large_icon", avatar);
        data.put("is_vibrate", alwaysVibrate);
        return data;
    }
}
