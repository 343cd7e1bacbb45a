/*
 * Gives the chat input its burn-after-reading look: a burn cursor drawable, and the EditText's
 * background tinted with the burn colour. CursorStyleProvider picks this style whenever burn is
 * on, even if birthday is also set.
 */
package com.nd.module_im.im.widget.chat_bottom.style;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.EditText;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

public class BurnCursorStyle implements CursorStyle {
    public BurnCursorStyle() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Drawable getCursorDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.chat_bottom_input_cursor_drawable_burn);
    }

    @Override
    public Drawable getTintedBackground(Context context, EditText editText) {
        // The background is mutated before filtering so the burn tint stays on this EditText
        // alone. The same background object is returned after it has been tinted, and a null
        // background would throw here.
        Drawable drawable = editText.getBackground();
        drawable.mutate().setColorFilter(new PorterDuffColorFilter(
                context.getResources().getColor(R.color.im_bottom_input_android_color_burn),
                PorterDuff.Mode.SRC_ATOP));

        return drawable;
    }
}
