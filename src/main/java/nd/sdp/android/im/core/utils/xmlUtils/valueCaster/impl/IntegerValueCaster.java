/*
 * Converts a value to Integer through its toString text, giving 0 for null, empty text, or text
 * with any non-digit character, so "-5" and "1.0" both become 0.
 */
package nd.sdp.android.im.core.utils.xmlUtils.valueCaster.impl;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.utils.xmlUtils.valueCaster.IValueCaster;

public class IntegerValueCaster implements IValueCaster<Integer> {
    public IntegerValueCaster() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Integer castValue(Object realValue) {
        //判断是否是数字
        return realValue != null && !TextUtils.isEmpty(realValue.toString()) && TextUtils.isDigitsOnly(realValue.toString()) ? Integer.parseInt(realValue.toString()) : 0;
    }
}
