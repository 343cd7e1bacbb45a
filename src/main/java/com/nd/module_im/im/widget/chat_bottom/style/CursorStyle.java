/*
 * Contract for a chat input's look: the cursor drawable to use, and the input's background tinted
 * to match it.
 */
package com.nd.module_im.im.widget.chat_bottom.style;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.EditText;

public interface CursorStyle {
    Drawable getCursorDrawable(Context context);
    Drawable getTintedBackground(Context context, EditText editText);
}
