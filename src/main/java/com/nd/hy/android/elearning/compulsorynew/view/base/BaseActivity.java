/*
 * Gives every activity of the module the DataLayer from LibsComponent. Injection runs in preCreate
 * ahead of the parent's own preCreate.
 */
package com.nd.hy.android.elearning.compulsorynew.view.base;

import android.os.Bundle;

import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.hy.android.elearning.compulsorynew.data.DataLayer;
import com.nd.hy.android.elearning.compulsorynew.inject.component.LibsComponent;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

public abstract class BaseActivity extends BaseEleCompatActivity {

    @Inject
    DataLayer mDataLayer;

    public BaseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void preCreate(Bundle savedInstanceState) {
        // Injecting before super.preCreate lets anything the parent's creation steps trigger
        // already use getDataLayer.
        LibsComponent.Instance.get().inject(this);
        super.preCreate(savedInstanceState);
    }

    public DataLayer getDataLayer() {
        return mDataLayer;
    }
}
