/*
 * Hosts the sign-in screen in one fragment chosen from the component's "sign_type" property.
 * onBasicCreate builds a RelativeLayout with id root, picks the fjt, star or 99u fragment and
 * places it there. loadData and afterCreate do nothing, so all loading happens inside the
 * fragment.
 */
package com.nd.pbl.pblcomponent.sign;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RelativeLayout;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseActivity;
import com.nd.pbl.pblcomponent.base.LifeComponent;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentBase;

import javax.inject.Singleton;

@Singleton
public class PblSignActivity extends BaseActivity {

    private Fragment fragment;

    public PblSignActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onBasicCreate(Bundle savedInstanceState) {
        RelativeLayout rootLayout = new RelativeLayout(PblSignActivity.this);
        rootLayout.setId(R.id.root);
        setContentView(rootLayout);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        ComponentBase base = LifeComponent.instance();
        // Without a component instance, or for any value other than "fjt" or "star", the 99u
        // fragment is used.
        String theme = base != null ? base.getProperty("sign_type", "def") : "def";
        if ("fjt".equals(theme)) {
            fragment = new PblSignFJTFragment();
        } else if ("star".equals(theme)) {
            fragment = new PblSignStarFragment();
        } else {
            fragment = new PblSign99uFragment();
        }
        // replace rather than add leaves at most one fragment in the root container.
        transaction.replace(R.id.root, fragment).commit();
    }

}
