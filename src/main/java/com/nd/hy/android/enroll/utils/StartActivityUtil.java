/*
 * Opens the enrollment screens with explicit intents: the form page, the checkbox and radio
 * editors, and the result page. They share the extra names unit_id, is_just_show, type,
 * key_user_enroll and key_form_Item, which each receiving activity must read under the same names.
 * The short gotoEnrollForms overload opens the form in editable mode with no existing enrollment.
 */
package com.nd.hy.android.enroll.utils;

import android.content.Context;
import android.content.Intent;

import com.nd.hy.android.enroll.activity.EnrollCheckBoxChangeActivity;
import com.nd.hy.android.enroll.activity.EnrollFormsActivity;
import com.nd.hy.android.enroll.activity.EnrollRadioChangeActivity;
import com.nd.hy.android.enroll.activity.EnrollResultActivity;
import com.nd.hy.android.enroll.model.EnrollFormItem;
import com.nd.hy.android.enroll.model.UserEnroll;

/**
 * 跳转界面的指令
 */

public class StartActivityUtil {
    public StartActivityUtil() {
    }

    //报名表单页
    public static void gotoEnrollForms(Context context, String unitId, int type) {
        // Delegates with a null UserEnroll and false, so the form intent has no key_user_enroll
        // extra and is_just_show is false.
        gotoEnrollForms(context, unitId, null, false, type);
    }

    //复选框设置页
    public static void gotoEnrollCheckBoxChange(Context context, EnrollFormItem enrollFormItem, boolean isJustShow) {
        Intent intent = new Intent(context, EnrollCheckBoxChangeActivity.class);
        // putExtra accepts the form item only because EnrollFormItem is Parcelable or
        // Serializable. The value travels in the intent rather than as a shared reference.
        intent.putExtra("key_form_Item", enrollFormItem);
        intent.putExtra("is_just_show", isJustShow);
        context.startActivity(intent);
    }

    //单选框设置页
    public static void gotoEnrollRadioChange(Context context, EnrollFormItem enrollFormItem, boolean isJustShow) {
        Intent intent = new Intent(context, EnrollRadioChangeActivity.class);
        intent.putExtra("key_form_Item", enrollFormItem);
        intent.putExtra("is_just_show", isJustShow);
        context.startActivity(intent);
    }

    //报名结果页
    public static void gotoEnrollResult(Context context, UserEnroll userEnroll, int type) {
        Intent intent = new Intent(context, EnrollResultActivity.class);
        intent.putExtra("key_user_enroll", userEnroll);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }


    //报名表单页
    public static void gotoEnrollForms(Context context, String unitId, UserEnroll userEnroll, boolean isJustShow, int type) {
        Intent intent = new Intent(context, EnrollFormsActivity.class);

        intent.putExtra("unit_id", unitId);

        // The extra is left out when there is no enrollment, so the form page can tell the two
        // cases apart by whether the key is present.
        if (userEnroll != null) {
            intent.putExtra("key_user_enroll", userEnroll);
        }
        intent.putExtra("is_just_show", isJustShow);
        intent.putExtra("type", type);

        context.startActivity(intent);

    }

}
