package com.nd.im.module_tm.ui.view.dialog;

import android.app.Dialog;

/**
 * Dialog Listener的接口
 *
 * @param <T> 返回值的类型
 */
public interface DialogResultListener<T> {

    /**
     * 选定以后，回调指定的对象。
     *
     * @param dialog 触发事件的Dialog
     * @param result 返回的值
     */
    void onResult(Dialog dialog, T result);
}
