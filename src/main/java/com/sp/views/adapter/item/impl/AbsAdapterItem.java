/*
 * Abstract base for AdapterItem implementations, giving subclasses a typed way to find child views
 * by id.
 */
package com.sp.views.adapter.item.impl;

import android.util.Log;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.sp.views.adapter.item.AdapterItem;

public abstract class AbsAdapterItem<T> implements AdapterItem<T> {
    public AbsAdapterItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

//不使用butterknife
    protected final <E extends View> E getViewWithoutButterKnife(View itemView,int id) {
        try {
            // Yields null if no descendant has this id; the result type is inferred from the
            // caller.
            return (E) itemView.findViewById(id);
        } catch (ClassCastException ex) {
            Log.e("GET_VIEW", "Could not cast View to concrete class.", ex);
            throw ex;
        }
    }
}
