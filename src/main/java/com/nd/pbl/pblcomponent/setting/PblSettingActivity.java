/*
 * Fills the screen with a RelativeLayout built in code and puts one of two settings fragments into
 * it. The component property "show_nickname" picks PblNicknameSettingFragment or
 * PblSettingFragment; afterCreate and loadData do nothing here.
 */
package com.nd.pbl.pblcomponent.setting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseActivity;
import com.nd.pbl.pblcomponent.base.LifeComponent;
import com.nd.pbl.pblcomponent.setting.widget.PblNicknameSettingFragment;
import com.nd.pbl.pblcomponent.setting.widget.PblSettingFragment;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentBase;

/**
 * 设置管理
 *
 */
public class PblSettingActivity extends BaseActivity {

    private Fragment fragment;

    public PblSettingActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onBasicCreate(Bundle savedInstanceState) {

        RelativeLayout layout = new RelativeLayout(this);
        // replace below targets R.id.root, so the id must be set on this layout before the
        // transaction runs.
        layout.setId(R.id.root);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(params);
        setContentView(layout);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        ComponentBase componentBase = LifeComponent.instance();
        // Falls back to "false" when there is no component instance; "TRUE" or "true" selects the
        // nickname fragment, and any other value, such as "yes", selects the plain one.
        if("true".equalsIgnoreCase(componentBase!=null?componentBase.getProperty("show_nickname","false"):"false")){
            fragment = new PblNicknameSettingFragment();
        }
        else{
            fragment = new PblSettingFragment();
        }
        // commit only schedules the transaction, so the fragment is attached after this method
        // returns.
        transaction.replace(R.id.root, fragment).commit();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }


    @Override
    public void loadData() {

    }
}
