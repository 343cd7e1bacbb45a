/*
 * Converts dimension values from pixels into other units using the device's display metrics. It
 * also posts activity operations as Android Message objects over EventBus.
 */
package com.nd.sdf.activityui.common.util;

import android.content.Context;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.nd.sdp.imapp.fix.Hack;

import de.greenrobot.event.EventBus;

public final class ActUtils {
    private ActUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 根据手机分辨率将px转为指定单位的值
     */
    public static float getDiminesOriginalValue (Context context, int type, float value) {
        // Reverses TypedValue.applyDimension, turning a pixel value back into the unit given by
        // type. With density 2.0, 48 px as COMPLEX_UNIT_DIP gives 24. With xdpi 320, 160 px as
        // COMPLEX_UNIT_PT gives 160 / (320 / 72) = 36. An unknown type returns 0.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float originalValue = 0f;
        switch (type) {
            case TypedValue.COMPLEX_UNIT_PX:
                originalValue = value;
                break;
            case TypedValue.COMPLEX_UNIT_DIP:
                originalValue = value / metrics.density;
                break;
            case TypedValue.COMPLEX_UNIT_SP:
                originalValue = value / metrics.scaledDensity;
                break;
            case TypedValue.COMPLEX_UNIT_PT:
                originalValue = value / (metrics.xdpi * (1.0f / 72));
                break;

            case TypedValue.COMPLEX_UNIT_IN:
                originalValue = value / metrics.xdpi;
                break;
            case TypedValue.COMPLEX_UNIT_MM:
                originalValue = value / (metrics.xdpi * (1.0f / 25.4f));
                break;
            default:
                originalValue = 0f;
                break;
        }
        return originalValue;
    }

    public static float getDiminesSpValue (Context context, int id) {
        // getDimension returns pixels, so the resource value is converted back to sp using
        // scaledDensity.
        return getDiminesOriginalValue(context, TypedValue.COMPLEX_UNIT_SP, context.getResources().getDimension(id));
    }

    /**
     * 发送action
     */
    public static void postActivityOperation (int action, Object obj) {
        // Message.obtain takes a recycled Message from the pool. Subscribers read the action from
        // what and the payload from obj.
        Message message = Message.obtain();
        message.what = action;
        message.obj = obj;
        EventBus.getDefault().post(message);
    }
}
