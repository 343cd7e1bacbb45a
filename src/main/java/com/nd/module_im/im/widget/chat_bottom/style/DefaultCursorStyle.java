/*
 * Default chat-input look, used when neither burn nor birthday applies. Unlike the other two
 * styles, it resolves both the cursor drawable and the tint colour through CommonSkinUtils rather
 * than straight from the context's resources.
 */
package com.nd.module_im.im.widget.chat_bottom.style;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.EditText;

import com.nd.module_im.R;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;

public class DefaultCursorStyle implements CursorStyle {
    public DefaultCursorStyle() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Drawable getCursorDrawable(Context context) {
        return CommonSkinUtils.getDrawable(context, R.drawable.chat_bottom_input_cursor_drawable);
    }

    @Override
    public Drawable getTintedBackground(Context context, EditText editText) {
        // The colour is resolved first, then the background is mutated so the filter changes only
        // this EditText's drawable. The tinted background object is returned, and it must not be
        // null.
        Drawable drawable = editText.getBackground();
        int color = CommonSkinUtils.getColor(context, R.color.bottom_input_android_color);
        drawable.mutate().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));

        return drawable;
    }
}
