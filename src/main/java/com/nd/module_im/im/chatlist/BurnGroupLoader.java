package com.nd.module_im.im.chatlist;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;

class BurnGroupLoader implements Func1<Boolean, Observable<? extends ArrayMap<String, Object>>> {
    final BurnGroupItem owner;
    final Context context;
    final int limit;
    BurnGroupLoader(BurnGroupItem owner, Context context, int limit) {
        this.owner = owner;
        this.context = context;
        this.limit = limit;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<? extends ArrayMap<String, Object>> call(Boolean isBurn) {
        return isBurn
                ? Observable.just(new ArrayMap<String, Object>())
                : owner.superBuildItems(context, limit);
    }
}
