/*
 * Application helper for the search-tag module, tied into the Hermes frame lifecycle. It keeps the
 * context handed to initialization and then passes that context on to the parent class, while its
 * create and destroy hooks do nothing.
 */
package com.nd.hy.android.search.tag;

import android.content.Context;

import com.nd.hy.android.hermes.frame.HermesAppHelper;
import com.nd.sdp.imapp.fix.Hack;

public class EleSearchTagAppHelper extends HermesAppHelper {

    public static final EleSearchTagAppHelper INSTANCE = new EleSearchTagAppHelper();

    private Context                                mContext;

    public EleSearchTagAppHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void afterCreate() {
    }

    @Override
    protected void onDestroy() {

    }

    @Override
    protected void onInitialize(Context context) {
        mContext = context;
        super.onInitialize(context);
    }
}
