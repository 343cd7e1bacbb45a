/*
 * Gives the chat input its birthday look: a birthday cursor drawable, and the EditText's own
 * background tinted with the birthday colour. CursorStyleProvider picks this style when birthday
 * is set and burn is not.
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

public class BirthdayCursorStyle implements CursorStyle {
    public BirthdayCursorStyle() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Drawable getCursorDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.chat_bottom_input_cursor_drawable_birthday);
    }

    @Override
    public Drawable getTintedBackground(Context context, EditText editText) {
        // mutate() gives this background its own state, so the SRC_ATOP filter tints only this
        // EditText and not other views sharing the drawable. The returned object is the EditText's
        // background itself, already tinted, and it must not be null.
        Drawable drawable = editText.getBackground();
        drawable.mutate().setColorFilter(new PorterDuffColorFilter(
                context.getResources().getColor(R.color.im_bottom_input_android_color_birthday),
                PorterDuff.Mode.SRC_ATOP));

        return drawable;
    }
}
