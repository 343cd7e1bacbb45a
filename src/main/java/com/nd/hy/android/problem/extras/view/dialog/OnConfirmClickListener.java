/*
 * Callback base for the confirm dialog. Subclasses handle button presses, where true means the
 * sure button, while the back-key and dismiss hooks do nothing by default.
 */
package com.nd.hy.android.problem.extras.view.dialog;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

/**
 * <p/>
 * ConfirmDialog 点击事件代理
 */
public abstract class OnConfirmClickListener implements Parcelable {

    public OnConfirmClickListener() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public abstract void onClick(boolean isRight);

    /**
     * Returning true consumes the back key and keeps the dialog open; false lets it close.
     */
    public boolean onBack() {
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public void onDismiss() {};
}
