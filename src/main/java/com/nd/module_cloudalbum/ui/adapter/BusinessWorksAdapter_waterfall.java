package com.nd.module_cloudalbum.ui.adapter;

import com.nd.sdp.imapp.fix.Hack;

public class BusinessWorksAdapter_waterfall {

    public BusinessWorksAdapter_waterfall() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public interface OnItemLongClickListener {
    }

    public interface WaterfallAdapterRef {
    }
}
