/*
 * Supplies the photo picker title to WeiboFragmentHostActivity through getTitleResId;
 * createFragment hands the host null instead of a fragment.
 */
package com.nd.android.weiboui.activity;

import android.support.v4.app.Fragment;
import com.nd.android.weiboui.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Picks photos for a microblog.
 */
public class MicroblogPhotoPickerActivity extends WeiboFragmentHostActivity {

    public MicroblogPhotoPickerActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected Fragment createFragment() {
        return null;
    }

    @Override
    protected int getTitleResId() {
        return R.string.weibo_photo_picker_title;
    }
}
