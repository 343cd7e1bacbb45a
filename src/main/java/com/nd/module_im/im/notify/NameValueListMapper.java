/*
 * Drops the keys from a list of (key, NameValue) pairs and returns a new list of the NameValues in
 * input order.
 */
package com.nd.module_im.im.notify;

import android.support.v4.util.Pair;

import com.nd.module_im.contactCache.NameValue;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

class NameValueListMapper implements Func1<List<Pair<String, NameValue>>, List<NameValue>> {
    final SystemMessageFormatter renderer;

    NameValueListMapper(SystemMessageFormatter renderer) {
        this.renderer = renderer;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<NameValue> call(List<Pair<String, NameValue>> nameValues) {
        List<NameValue> names = new ArrayList<>();
        // The loop uses a raw Pair, so the cast is needed. An empty input gives an empty list, and
        // a null second value is added as null.
        for (Pair p : nameValues) {
            names.add((NameValue)p.second);
        }
        return names;
    }

}
