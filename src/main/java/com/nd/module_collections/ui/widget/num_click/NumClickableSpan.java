/*
 * Has no behaviour of its own: each click is forwarded, without the clicked view, to its
 * MsgNumClick_Phone, which opens the dialer.
 */
package com.nd.module_collections.ui.widget.num_click;

import android.text.style.ClickableSpan;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A number in a text, handled by its MsgNumClick_Phone.
 */
public class NumClickableSpan extends ClickableSpan {
    private final MsgNumClick_Phone click;

    public NumClickableSpan(MsgNumClick_Phone click) {
        this.click = click;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View widget) {
        click.onClick();
    }
}
