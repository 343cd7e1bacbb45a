/*
 * Chooses the input's cursor style from two flags fixed at construction. Each getStyle call
 * returns a new style instance.
 */
package com.nd.module_im.im.widget.chat_bottom.style;

import com.nd.sdp.imapp.fix.Hack;

public class CursorStyleProvider implements StyleProvider {
    private boolean birthday;
    private boolean burn;

    public CursorStyleProvider(boolean isBirthday, boolean isBurn) {
        birthday = isBirthday;
        burn = isBurn;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CursorStyle getStyle() {
        // Burn outranks birthday, so both flags true gives BurnCursorStyle. Neither flag gives
        // DefaultCursorStyle.
        if (burn) {
            return new BurnCursorStyle();
        }
        if (birthday) {
            return new BirthdayCursorStyle();
        }

        return new DefaultCursorStyle();
    }
}
