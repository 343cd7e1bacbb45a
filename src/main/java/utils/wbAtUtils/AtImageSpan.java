/*
 * ImageSpan subtype marking @-user chips, so WbAtView can find them by class and recycle their
 * bitmaps.
 */
package utils.wbAtUtils;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 用于显示@用户的ImageSpan
 */
public class AtImageSpan extends ImageSpan {

    public AtImageSpan(Drawable d, String source, int verticalAlignment) {
        super(d, source, verticalAlignment);
    }

}
