package com.nd.hy.android.e.train.certification.library.view.sample;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;

import com.nd.android.skin.Skin;
import com.nd.android.skin.listener.ILoaderListener;
import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.hy.android.e.train.certification.library.view.base.BaseActivity;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.File;

public class SampleTestActivity extends BaseActivity {

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        Button btnChange = (Button) findView(R.id.btn_change_skin);
        Button btnCollect = (Button) findView(R.id.btn_collect);

        // The path is computed once when the screen is created and then captured by the click
        // listener, so every click loads the same file from the root of external storage.
        final String path = Environment.getExternalStorageDirectory() + File.separator + "night_plugin.apk";
        btnChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Skin.changeSkin(SampleTestActivity.this, path, new ILoaderListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess() {
                        showMessage("切换成功");
                    }

                    @Override
                    public void onFailed() {

                    }
                });
            }
        });

        btnCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppFactory.instance().goPage(SampleTestActivity.this, "cmp://com.nd.social.collection/collection_main_page");
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return com.nd.hy.android.e.train.certification.brary.R.layout.ele_etc_sample_fragment;
    }
}
