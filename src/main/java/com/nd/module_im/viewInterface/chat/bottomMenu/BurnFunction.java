/*
 * Menu item that runs a caller-supplied action when clicked, with a label chosen by the exit flag.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.module_im.R;

import rx.functions.Action0;

/**
 * 阅后即焚
 */
public class BurnFunction extends BottomMenuItem {
    @NonNull
    private Action0 action;
    /**
     * True selects the exit label, false the plain burn label; set once in the constructor.
     */
    private boolean exit;

    public BurnFunction(@NonNull Action0 action, boolean exit) {
        this.action = action;
        this.exit = exit;
    }

    @Override
    public int getAppResId() {
        return R.drawable.chat_bottom_icon_burn;
    }

    @Override
    public String getLabel(Context context) {
        return exit ? context.getString(R.string.im_chat_attach_burn_exit) :
                context.getString(R.string.im_chat_attach_burn);
    }

    @Override
    public void onClick(Context context) {
        action.call();
    }
}
