/*
 * Picks the hint shown for a course the user cannot learn yet, and can start enrollment on its
 * own. getUnLearnTip asks isShowEnrollContainer whether the status codes may skip the hint, and
 * may call requestEnroll, which reports the apply event and then refreshes enrollment or course
 * info depending on the network result.
 */
package com.nd.hy.android.course.utils;

import android.content.Context;

import com.nd.hy.android.course.R;
import com.nd.hy.android.elearning.course.data.store.CourseAccessStore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CourseEnrollUtil {

    public CourseEnrollUtil() {
    }

    /**
     * 获取未学习提示文本
     */
    @SuppressWarnings("checkstyle:returncount")
    public static String getUnLearnTip(String courseId, Boolean enrollKey, int registType,
                                       int statusCode, String name, int stockType, Object unlocked) {
        // With the enroll container hidden, status 0 with regist type 1 starts enrollment and
        // returns null, so every such call sends another request; status 20 also returns null.
        // Example: enrollKey null, registType 1, statusCode 0 enrolls and returns null, while
        // enrollKey false, registType 2, statusCode 0 falls through to the enroll hint.
        if (!isShowEnrollContainer(enrollKey, registType, statusCode)) {
            switch (statusCode) {
                case 0:
                    if (registType == 1) {
                        // 自动发起报名，无提示
                        requestEnroll(courseId);
                        return null;
                    } else {
                        break;
                    }
                case 20:
                    return null;
                default:
                    break;
            }
        }
        Context context = AppContextUtil.getContext();
        if (statusCode == 23) {
            //还需要解锁
            switch (stockType) {
                case 1:
                    return context.getString(R.string.course_stock_or_unlock_content, name);
                case 2:
                    // unlocked must be null or a Boolean; only an explicit false picks the
                    // stock-and-unlock text, anything else falls to the generic unlock tip.
                    if (unlocked != null && !(boolean) unlocked) {
                        return context.getString(R.string.course_stock_and_unlock_content, name);
                    }
                    break;
                default:
                    break;
            }
            return context.getString(R.string.course_course_unlock_tip);
        }
        return context.getString(R.string.course_enroll_hint_choice_enroll);
    }

    public static boolean isShowEnrollContainer(Boolean enrollKey, int registType,
                                                int statusCode) {
        // True only when enrollKey is explicitly false; a null key returns false before unboxing.
        // Because status 23 is excluded, a shown container never reaches the unlock branch.
        return enrollKey != null && !enrollKey
                && registType != 1
                && registType != 4
                && statusCode != 23;
    }

    public static void requestEnroll(String courseId) {
        CourseAnalyticsUtil.ele2CourseApply();
        // The request runs on an IO thread and both callbacks on the main thread; success
        // refreshes enrollment, failure refreshes course info.
        CourseAccessStore.get(courseId).network().subscribeOn(Schedulers.io())
                         .observeOn(AndroidSchedulers.mainThread())
                         .subscribe(new Action1<String>() {
                             @Override
                             public void call(String s) {
                                 MethodBridgeUtil.refreshEnroll();
                             }
                         }, new Action1<Throwable>() {
                             @Override
                             public void call(Throwable throwable) {
                                 MethodBridgeUtil.refreshCourseInfo();
                             }
                         });
    }
}
