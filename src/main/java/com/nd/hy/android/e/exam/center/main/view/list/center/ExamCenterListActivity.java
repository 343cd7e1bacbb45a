/*
 * Hosts one ExamCenterListFragment. launch puts the recommended tag id into the intent extras
 * under "TAG_ID_FROM_RECOMMEND". The @Restore field reads it back under that same key, and
 * onCreateFragment passes the restored value to the fragment's factory.
 */
package com.nd.hy.android.e.exam.center.main.view.list.center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.e.exam.center.main.view.base.BaseSingleFragmentActivity;
import com.nd.sdp.imapp.fix.Hack;

public class ExamCenterListActivity extends BaseSingleFragmentActivity<ExamCenterListFragment> {
    /**
     * The annotation key matches the extra key written in launch, so the two strings must change
     * together.
     */
    @Restore("TAG_ID_FROM_RECOMMEND") private String tagIdFromRecommend;

    public ExamCenterListActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override protected void afterCreate(Bundle savedInstanceState) {
      
    }

    /**
     * Uses the tag id that arrived through launch; the id may be null when the activity is started
     * another way.
     */
    @Override protected ExamCenterListFragment onCreateFragment() {
        return ExamCenterListFragment.newInstance(tagIdFromRecommend);
    }

    public static void launch(Context context, String tagId) {
        Intent intent = new Intent(context, ExamCenterListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("TAG_ID_FROM_RECOMMEND",tagId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
