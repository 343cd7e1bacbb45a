package com.nd.sdf.activityui.base;

import com.nd.ent.error.IError;
import com.nd.sdf.activityui.di.component.ActCmp;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

/**
 * Base of the activity list screen: injected from the shared component, with its error hints.
 */
public class ActMainBaseActivity extends BaseActivity {
    @Inject
    public IError mError;

    public ActMainBaseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void setupComponent(ActCmp activityCmp) {
        activityCmp.inject(this);
    }
}
