/*
 * Decides whether a training resource may open or whether the user must first choose courses. It
 * reads the IS_NEED_CHOOSE_COURSE flag from a preference file named by user id and training id.
 * When the flag is set, it shows a dialog instead of letting the caller proceed. Confirming builds
 * a TrainInfoIntro from cached caption and hours and starts the choose-course activity, whose
 * fragment clears the flag after a successful save.
 */
package com.nd.hy.android.e.train.certification.library.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;

import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.hy.android.e.train.certification.library.utils.TextUtil;
import com.nd.hy.android.e.train.certification.library.utils.TrainAnalysisUtil;
import com.nd.hy.android.e.train.certification.library.view.activity.EleTrainChooseCourseActivity;
import com.nd.hy.android.e.train.certification.library.view.widget.custom.TrainCertificationConfirmDialog;
import com.nd.hy.e.train.certification.data.model.TrainInfoIntro;
import com.nd.hy.e.train.certification.data.service.uc.UcManager;

public class ShowChooseCourseHelper {

    /**
     * Fills only id, required optional hours and caption from the cache, defaulting to an empty
     * caption and 0 hours; the intro carries no prior selection.
     */
    private static void goChooseCoursePage(FragmentActivity activity,String trainId,SharedPreferences spCache) {
        Intent intent = new Intent(activity, EleTrainChooseCourseActivity.class);
        String caption = spCache.getString("select_course_caption", "");
        float demandOptionHour = spCache.getFloat("demand_option_hour", 0f);
        TrainInfoIntro train = new TrainInfoIntro();
        train.setId(trainId);
        train.setDemandOptionHour(demandOptionHour);
        train.setSelectCourseCaption(caption);
        intent.putExtra("TRAIN_INFO", train);
        activity.startActivity(intent);
    }

    /**
     * Returns true when the caller may open the resource. It returns false when the choose-course
     * dialog was shown; a missing flag counts as false.
     */
    public static boolean onBeforeOpenResourse(final FragmentActivity activity, final String trainId) {
        boolean gotoAc = true;
        SharedPreferences spCache = activity.getSharedPreferences("SP_CACHE_FINISH_HOUR" + UcManager.getUserId() + trainId, Context.MODE_APPEND);
        boolean isNeedChooseCourse = spCache.getBoolean("IS_NEED_CHOOSE_COURSE", false);
        if (isNeedChooseCourse) {
            showGoChooseDialog(activity,trainId,spCache);
            gotoAc = false;
        }
        return gotoAc;
    }

    /**
     * The prompt text combines the cached training title and required hours, formatted the same
     * way as on the choose-course screen.
     */
    private static void showGoChooseDialog(final FragmentActivity activity, final String trainId, final SharedPreferences spCache) {
        TrainCertificationConfirmDialog goDialog = TrainCertificationConfirmDialog.newInstance(false, true, true);
        String traiTitle=spCache.getString("train_title","");
        float demandOptionHour = spCache.getFloat("demand_option_hour", 0f);
        goDialog.setContent(activity.getString(R.string.ele_etc_train_course_apply_hint, traiTitle, TextUtil.formatDecimal(demandOptionHour)));
        goDialog.setSureStr(activity.getString(R.string.ele_etc_train_choose_course_go));
        goDialog.setOnConfirmClickListener(new TrainCertificationConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                goChooseCoursePage(activity,trainId,spCache);
                TrainAnalysisUtil.ele2CourseCourse(activity);
            }

            // Cancelling does nothing further; the caller was already told not to proceed.
            @Override
            public void onCancle() {
            }
        });
        goDialog.show(activity.getSupportFragmentManager(), "ChooseCourseTipDialog");
    }
}
