package com.nd.sdf.activityui.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.ActCallStyle;
import com.nd.sdf.activityui.base.BaseActivity;
import com.nd.sdf.activityui.ui.view.ActActivityImageListView;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.imapp.fix.Hack;

/**
 * All images of one activity (extra "activity", an ActivityModule), in a refreshable grid.
 */
public class ActActivityImageListActivity extends BaseActivity {

    private ActActivityImageListView mImageListView;

    public ActActivityImageListActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_image_list_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.act_activity_images);

        mImageListView = (ActActivityImageListView) findViewById(R.id.act_activity_image_list);
        ActivityModule activityModule = getIntent().getParcelableExtra("activity");
        if (activityModule == null) {
            finish();
            return;
        }
        mImageListView.setActivityModule(activityModule);
        mImageListView.doGetActivityImagesTask(ActCallStyle.CALL_STYLE_INIT, activityModule.getActivityId());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mImageListView != null) {
            mImageListView.destroy();
            mImageListView = null;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
