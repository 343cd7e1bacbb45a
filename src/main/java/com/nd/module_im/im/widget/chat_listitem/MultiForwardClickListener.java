/*
 * Toggles the multi-select state of a box item on tap. The new state is the opposite of the first
 * check box and is written to both check boxes and the item's flag. When there is a message, the
 * state also goes to the message's checked extra and the select listener.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.view.View;

import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.viewInterface.chat.base.MultiSelectListener;
import com.nd.sdp.imapp.fix.Hack;

/**
 * In multi-select mode a tap on a box item flips its selection: both check boxes, the message's
 * "checked" extra and the listener follow.
 */
class MultiForwardClickListener implements View.OnClickListener {

    final ChatItemView_Box boxView;
    final MultiSelectListener listener;

    MultiForwardClickListener(ChatItemView_Box boxView, MultiSelectListener listener) {
        this.boxView = boxView;
        this.listener = listener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the first check box is read; the box check box is just set to match it.
        boolean checked = !boxView.checkBox.isChecked();
        boxView.checkBox.setChecked(checked);
        boxView.boxCheckBox.setChecked(checked);
        boxView.multiChecked = checked;
        // The boxes and the flag flip even without a bound message; only the extra and the
        // listener need one.
        if (boxView.boxMessage == null) {
            return;
        }
        if (checked) {
            // The extra is stored as the string "true" and on uncheck it is removed, not set to
            // false.
            boxView.boxMessage.addExtValue(BaseChatItemViewHelper.EXT_KEY_CHECKED, "true", false);
            // The listener is optional; without it only the message and the views change.
            if (listener != null) {
                listener.check(boxView.boxMessage);
            }
        } else {
            boxView.boxMessage.removeExtraValue(BaseChatItemViewHelper.EXT_KEY_CHECKED, false);
            if (listener != null) {
                listener.unCheck(boxView.boxMessage);
            }
        }
    }
}
