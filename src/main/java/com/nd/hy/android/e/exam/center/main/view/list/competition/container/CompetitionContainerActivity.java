/*
 * Opens the competition center screen: launch starts this activity with no extras, and the base
 * activity hosts the single fragment that onCreateFragment returns.
 */
package com.nd.hy.android.e.exam.center.main.view.list.competition.container;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.hy.android.e.exam.center.main.view.base.BaseSingleFragmentActivity;

public class CompetitionContainerActivity extends BaseSingleFragmentActivity<CompetitionContainerFragment> {
    /**
     * 跳转竞赛中心
     *
     * @param context 容器
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, CompetitionContainerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected CompetitionContainerFragment onCreateFragment() {
        // Passing true makes the hosted container fragment show its header bar with the back
        // action and title.
        return CompetitionContainerFragment.newInstance(true);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }


}
