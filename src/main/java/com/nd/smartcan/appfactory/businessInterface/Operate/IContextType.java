/*
 * Declares operations that take a Context: resolving the app's SD card root directory and running
 * a task.
 */
package com.nd.smartcan.appfactory.businessInterface.Operate;

import android.content.Context;

/**
 * 获取与Context与类型相关的工具
 * 需要给出参数为context的函数原型
 */
public interface IContextType {
    String getAppRootSdCardDir(Context context);

    void callTask(Context context);
}
