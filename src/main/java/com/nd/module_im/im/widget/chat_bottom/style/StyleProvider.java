/*
 * Supplies the CursorStyle for the chat input; CursorStyleProvider picks it from burn and birthday
 * flags.
 */
package com.nd.module_im.im.widget.chat_bottom.style;

public interface StyleProvider {
    CursorStyle getStyle();
}
