/*
 * Hosts VoteCreateFragment under the vote-create title and relays the photo picker's answer to it.
 * Picker results come back to this activity, which passes the first picked path to the fragment
 * found in the host container.
 */
package com.nd.android.weiboui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.fragment.VoteCreateFragment;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Creates a vote to attach to a microblog.
 */
public class VoteCreateActivity extends WeiboFragmentHostActivity {

    public VoteCreateActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected Fragment createFragment() {
        return new VoteCreateFragment();
    }

    /** A picture option's photo picker (request 1001) answers here. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result parcel is read only when data is non-null, so an answer that carries no
        // intent yields a null result instead of a crash.
        PhotoPickerResult result = data == null ? null : (PhotoPickerResult) data.getParcelableExtra(PhotoPickerActivity.KEY_SELECTED_PHOTOS_V2);
        // Only request 1001 with RESULT_OK and at least one path goes on. With several paths, only
        // the one at index 0 reaches the fragment.
        if (requestCode == 1001 && resultCode == RESULT_OK && result != null && !result.getPathList().isEmpty()) {
            ((VoteCreateFragment) getSupportFragmentManager().findFragmentById(R.id.weibo_fragment_container))
                    .onPictureResult(result.getPathList().get(0));
        }
    }

    @Override
    protected int getTitleResId() {
        return R.string.weibo_vote_create_title;
    }
}
