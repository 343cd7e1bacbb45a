/*
 * Shake menu item: a click runs the caller's send-shake action only when the network is available,
 * and shows an error toast otherwise. Any two ShakeFunction instances compare equal, in line with
 * their shared class-name hash.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;

import nd.sdp.android.im.core.utils.NetWorkUtils;

import rx.functions.Action0;

/**
 * 摇一摇
 */
public class ShakeFunction extends BottomMenuItem {
    @NonNull
    private Action0 action;

    public ShakeFunction(@NonNull Action0 action) {
        this.action = action;
    }

    @Override
    public boolean equals(Object o) {
        return (o != null && o instanceof ShakeFunction) || super.equals(o);
    }

    @Override
    public int getAppResId() {
        return R.drawable.chat_bottom_icon_shake;
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_attach_shake);
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode();
    }

    @Override
    public void onClick(Context context) {
        // Without a network the action is not called at all; only the toast is shown.
        if (!NetWorkUtils.isNetworkAvaiable(context)) {
            ToastUtils.display(context, R.string.im_chat_shake_network_error);
        } else {
            action.call();
        }
    }
}
