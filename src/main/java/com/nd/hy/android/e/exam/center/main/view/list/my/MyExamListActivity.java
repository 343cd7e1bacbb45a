/*
 * Opens the my-exam list screen and passes on whether to show the title bar. launch stores the
 * flag in the intent extras under IS_SHOW_TITLE_BAR, the restored field reads it back, and
 * onCreateFragment hands it to the fragment.
 */
package com.nd.hy.android.e.exam.center.main.view.list.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.e.exam.center.main.view.base.BaseSingleFragmentActivity;

/**
 * Description : 我的考试列表Activity
 */
public class MyExamListActivity extends BaseSingleFragmentActivity<MyExamListFragment> {
    /**
     * Filled from the same key that launch writes into the intent extras.
     */
    @Restore("IS_SHOW_TITLE_BAR")
    private boolean isShowTitleBar;

    /**
     * 跳转我的考试界面
     *  @param context      容器
     * @param isShowTitleBar 是否显示标题栏
     */
    public static void launch(Context context,boolean isShowTitleBar) {
        Intent intent = new Intent(context, MyExamListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_SHOW_TITLE_BAR", isShowTitleBar);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected MyExamListFragment onCreateFragment() {
        // The flag must already be restored when the base class asks for the fragment, or the
        // fragment gets the field's default.
        return MyExamListFragment.newInstance(isShowTitleBar);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }
}
