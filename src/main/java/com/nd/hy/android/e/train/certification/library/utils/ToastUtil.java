/*
 * Shows one centered SuperToast at a time through a static reference. The first call creates and
 * shows it. Calls made while it is still up only replace its text. The dismiss listener clears the
 * reference so the next call builds a new toast.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import android.view.Gravity;
import android.view.View;

import com.github.johnpersano.supertoasts.SuperToast;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

public class ToastUtil {

    /**
     * Non-null only between show and dismiss; it holds the toast that later calls update.
     */
    private static SuperToast mSuperToast;
    /**
     * Shared by all three overloads. Clearing the field on dismiss is what lets the next call show
     * a fresh toast instead of editing a gone one.
     */
    private static SuperToast.OnDismissListener mOnDismissListener = new SuperToast.OnDismissListener() {
        @Override
        public void onDismiss(View view) {
            mSuperToast=null;
        }
    };
    public static void toast(int idRes) {
        if(mSuperToast==null){
            // Duration.SHORT shows the toast for two seconds.
            mSuperToast = SuperToast.create(AppContextUtil.getContext(), AppContextUtil.getString(idRes), SuperToast.Duration.SHORT);
            mSuperToast.setGravity(Gravity.CENTER,0,0);
            mSuperToast.setOnDismissListener(mOnDismissListener);
            mSuperToast.show();
        }else{
            // With a toast already showing, only its text changes; the gravity and duration stay
            // as first set.
            mSuperToast.setText(AppContextUtil.getString(idRes));
        }


    }

    public static void toast(CharSequence info){
        if(mSuperToast==null){
            mSuperToast = SuperToast.create(AppContextUtil.getContext(), info,SuperToast.Duration.SHORT);
            mSuperToast.setGravity(Gravity.CENTER,0,0);
            mSuperToast.setOnDismissListener(mOnDismissListener);
            mSuperToast.show();
        }else{
            mSuperToast.setText(info);
        }

    }

    /**
     * The duration argument applies only when a new toast is created. While one is visible it is
     * ignored and only the text is replaced.
     */
    public static void toast(CharSequence info,int duration){
        if(mSuperToast==null){
            mSuperToast = SuperToast.create(AppContextUtil.getContext(), info,duration);
            mSuperToast.setGravity(Gravity.CENTER,0,0);
            mSuperToast.setOnDismissListener(mOnDismissListener);
            mSuperToast.show();
        }else{
            mSuperToast.setText(info);
        }

    }
}
