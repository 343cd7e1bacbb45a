/*
 * Strips the String keys from a list of pairs and keeps only the NameValue parts, for use as an
 * RxJava map step before the list-based message builders.
 */
package com.nd.module_im.im.notify;

import android.support.v4.util.Pair;

import com.nd.module_im.contactCache.NameValue;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

/**
 * List<Pair<String, NameValue>> => List<NameValue>
 */
class NameValueListCollector implements Func1<List<Pair<String, NameValue>>, List<NameValue>> {
    final SystemMessageFormatter helper;

    NameValueListCollector(SystemMessageFormatter formatter) {
        helper = formatter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<NameValue> call(List<Pair<String, NameValue>> nameValuePairs) {
        return collectValues(nameValuePairs);
    }

    /**
     * Returns a new ArrayList in the input order, keeping duplicates and null seconds. An empty
     * list gives an empty result, while a null list throws NullPointerException at the loop.
     */
    public List<NameValue> collectValues(List<Pair<String, NameValue>> list) {
        List<NameValue> result = new ArrayList<>();
        for (Pair<String, NameValue> p : list) {
            result.add(p.second);
        }
        return result;
    }
}
