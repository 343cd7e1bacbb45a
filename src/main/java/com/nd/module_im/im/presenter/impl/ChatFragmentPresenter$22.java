/*
 * Maps each MsgOperType to a fixed case number in a static table. The table is sized by the number
 * of enum constants and filled once, when the class is first loaded.
 */
package com.nd.module_im.im.presenter.impl;

import com.nd.module_im.im.presenter.IChatFragmentPresenter;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Case numbers of the message operations for the switch in ChatFragmentPresenter$5: send 1,
 * status change 2, delete 3, recall 4; receive has none (0).
 */
final class ChatFragmentPresenter$22 {

    /**
     * Indexed by each constant's ordinal. Any constant not assigned below keeps Java's default 0,
     * which matches none of the case numbers 1 to 4.
     */
    static final int[] $SwitchMap$com$nd$module_im$im$presenter$IChatFragmentPresenter$MsgOperType =
            new int[IChatFragmentPresenter.MsgOperType.values().length];

    static {
        $SwitchMap$com$nd$module_im$im$presenter$IChatFragmentPresenter$MsgOperType[IChatFragmentPresenter.MsgOperType.send.ordinal()] = 1;
        $SwitchMap$com$nd$module_im$im$presenter$IChatFragmentPresenter$MsgOperType[IChatFragmentPresenter.MsgOperType.status_change.ordinal()] = 2;
        $SwitchMap$com$nd$module_im$im$presenter$IChatFragmentPresenter$MsgOperType[IChatFragmentPresenter.MsgOperType.delete.ordinal()] = 3;
        $SwitchMap$com$nd$module_im$im$presenter$IChatFragmentPresenter$MsgOperType[IChatFragmentPresenter.MsgOperType.recalled.ordinal()] = 4;
    }

    /**
     * No instances are made; the table is only read through the static field.
     */
    private ChatFragmentPresenter$22() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
