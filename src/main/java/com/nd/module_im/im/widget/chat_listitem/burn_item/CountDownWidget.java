package com.nd.module_im.im.widget.chat_listitem.burn_item;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Countdown shown on a read-after-burn item until it is destroyed.
 */
public interface CountDownWidget {
    TextView getCountDownText();

    ImageView getIcon();

    int getRemainingSeconds();
}
