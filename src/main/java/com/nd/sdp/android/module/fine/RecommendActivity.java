/*
 * Screen that hosts a new FineRecommendFragment through its base activity's onCreateFragment hook,
 * with no further setup after creation.
 */
package com.nd.sdp.android.module.fine;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.sdp.android.module.fine.view.base.BaseFragmentActivity;
import com.nd.sdp.android.module.fine.view.recommend.FineRecommendFragment;

/**
 * Recommend Activity
 */
public class RecommendActivity extends BaseFragmentActivity {
    @Override
    protected Fragment onCreateFragment() {
        return FineRecommendFragment.newInstance();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }
}
