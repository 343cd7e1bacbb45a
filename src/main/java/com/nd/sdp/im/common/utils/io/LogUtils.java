/*
 * Logs the current call stack to Logcat at warning level, one frame per line. The call stack comes
 * from a freshly created Exception, and an optional depth limits how many frames are printed.
 */
package com.nd.sdp.im.common.utils.io;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 与Log相关的工具方法
 *
 */
@SuppressWarnings("unused")
public class LogUtils {
    public LogUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 在logCat控制台打印方法调用栈，此方法不支持传入参数
     */
    public static void printInvokeStack() {
        printInvokeStack("devuser", 0);
    }

    /**
     * 在logCat控制台打印方法调用栈，输入值需要指定输出的tag，深度不能大于方法调用栈的实际深度
     */
    public static void printInvokeStack(String tag, int depth) {
        StringBuilder sb = new StringBuilder("");
        Exception e = new Exception("hhhhhhhhhhhhhhhhhhh");
        // The trace starts at the frame where the Exception was built, so element 0 is
        // printInvokeStack(String, int) itself. When called through the no-argument overload,
        // element 1 is that overload.
        StackTraceElement[] Elements = e.getStackTrace();
        int length;
        // A depth of zero or less prints the whole stack. A larger depth is capped at the stack
        // length, so depth 3 on a 10-frame stack prints 3 frames and depth 50 prints all 10.
        if (depth <= 0) {
            length = Elements.length;
        } else {
            length = Elements.length < depth ? Elements.length : depth;
        }
        for (int i = 0; i < length; i++) {
            sb.append(" " + Elements[i] + "\n");
        }
        Log.w(tag, sb.toString());
    }
}
