/*
 * Pairs each error from a failed attempt with its attempt number, starting at 1, so the retry step
 * downstream can decide from the count whether to wait and retry or give up.
 */
package com.nd.android.sdp.dm.service.download;

import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func2;

class ErrorCountZipper implements Func2<Throwable, Integer, Pair<Throwable, Integer>>
{
    final RetryFunc parent;

    ErrorCountZipper(RetryFunc parent)
    {
        this.parent = parent;
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override public Pair<Throwable, Integer> call(Throwable throwable, Integer integer)
    {
        return Pair.create(throwable, integer);
    }
}
