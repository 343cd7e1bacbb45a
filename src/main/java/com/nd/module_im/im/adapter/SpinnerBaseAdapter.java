package com.nd.module_im.im.adapter;

import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Base of the spinner adapters: subclasses draw the closed spinner in getView and each open row in
 * getDropDownView.
 */
public abstract class SpinnerBaseAdapter extends BaseAdapter implements SpinnerAdapter {

    public SpinnerBaseAdapter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
