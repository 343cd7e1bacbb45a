/*
 * Test page reached through the cloudalbum_test_page id. It reads the owner uri and type extras
 * that getPage attaches, then fills the rootLayout container with one full-width button per sample
 * navigation. Each button's listener calls goPage with a fixed page URI.
 */
package com.nd.module_cloudalbum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nd.module_cloudalbum.ui.activity.CloudalbumAbsActivity;
import com.nd.sdp.imapp.fix.Hack;

public class MainActivity extends CloudalbumAbsActivity {
    private ViewGroup rootView;

    public MainActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloudalbum_activity_main_test);
        if(getIntent() != null) {
            Intent intent = getIntent();
            // ownerUri and ownerType are inherited fields, read under the same keys that
            // CloudalbumComponent.getPage sets.
            ownerUri = intent.getStringExtra("cloudalbum_key_owner_uri");
            ownerType = intent.getStringExtra("cloudalbum_key_owner_type");
        }
        rootView = (ViewGroup)findViewById(R.id.rootLayout);
        createMenuButton(this, "个人相册").setOnClickListener(new UserAlbumMainListener(this, this));
        createMenuButton(this, "群相册").setOnClickListener(new GroupAlbumMainListener(this, this));
        createMenuButton(this, "个人相册详情").setOnClickListener(new UserAlbumDetailListener(this, this));
        createMenuButton(this, "群相册详情").setOnClickListener(new GroupAlbumDetailListener(this, this));
        createMenuButton(this, "个人照片详情").setOnClickListener(new PhotoPageClickListener(this, this));
        createMenuButton(this, "群照片详情").setOnClickListener(new AlbumPhotoClickListener(this, this));
        createMenuButton(this, "公司相册主页").setOnClickListener(new OrgMainPageClickListener(this, this));
    }

    /**
     * Buttons are appended in call order, so the menu follows the order of calls in onCreate;
     * rootView must be assigned before the first call.
     */
    private Button createMenuButton(Context context, String text) {
        Button button = new Button(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootView.addView(button, layoutParams);
        button.setText(text);
        return button;
    }
}
