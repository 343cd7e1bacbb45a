package com.nd.module_im.chatfilelist.adapter;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Rows of an official account's files, which the user can open or download but not delete.
 */
public class PspChatFileSelectorAdapter extends ChatFileSelectorAdapter {

    public PspChatFileSelectorAdapter(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean isLongClickable() {
        return false;
    }
}
