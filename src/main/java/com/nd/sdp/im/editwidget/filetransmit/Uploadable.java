/*
 * Contract for items that can be uploaded. An item supplies its own session Observable and scope,
 * and receives the dentry ID once the upload succeeds. The nested enum maps scope integers to
 * named values.
 */
package com.nd.sdp.im.editwidget.filetransmit;

import android.content.Context;

import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

public interface Uploadable extends Storable {
    /**
     * 上传时调用。
     * @return 生成session的Observable。
     */
    Observable<CSSession> getUploadSessionObservable();
    /**
     * 上传完成后设置DentryID字段
     * @param ID ID
     */
    void setDentryID(String ID);

    /**
     * 上传范围，指可以用DentryID获取的函数
     * @return PRIVATE, PUBLIC
     */
    int getScope();

    String getDentryID();

    Observable<UploadProgress> getUploadObservable(Context context);

    /**
     * Maps the integer scopes 0 and 1 to named constants.
     */
    enum CSScope {
        Private(0),
        Public(1);
        private int mValue;

        CSScope(int value) {
            mValue = value;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Does a linear search over the constants and returns null for any other value, for
         * example 2.
         */
        public static CSScope getType(int value) {
            for (CSScope t : values()) {
                if (t.mValue == value) {
                    return t;
                }
            }
            return null;
        }

        public int getValue() {
            return mValue;
        }
    }
}
