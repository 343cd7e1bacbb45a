/*
 * Converts a value to Long from its toString text, returning 0 for null, empty, or non-digit text
 * such as "-7"; an all-digit value beyond the long range makes parseLong throw
 * NumberFormatException.
 */
package nd.sdp.android.im.core.utils.xmlUtils.valueCaster.impl;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.utils.xmlUtils.valueCaster.IValueCaster;

/**
 * long类型转换器
 */
public class LongValueCaster implements IValueCaster<Long> {
    public LongValueCaster() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Long castValue(Object realValue) {
        return realValue != null && !TextUtils.isEmpty(realValue.toString()) && TextUtils.isDigitsOnly(realValue.toString()) ? Long.parseLong(realValue.toString()) : 0L;
    }
}
