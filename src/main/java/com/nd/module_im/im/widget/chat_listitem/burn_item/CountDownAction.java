/*
 * Receives each remaining-seconds value for the picture overlay, writes it to the overlay's time
 * text, and closes the viewer once the value is zero or below.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item;

import rx.functions.Action1;

class CountDownAction implements Action1<Integer> {
    final ChatItemViewBurn_Picture.PictureExternalView holder;

    CountDownAction(ChatItemViewBurn_Picture.PictureExternalView holder) {
        this.holder = holder;
    }

    @Override
    public void call(Integer countDown) {
        holder.timeText.setText(String.valueOf(countDown));
        //当小于1的时候退出
        if (countDown <= 0) {
            holder.fragment.exit();
        }
    }
}
