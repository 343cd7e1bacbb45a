/*
 * Maps any Throwable to an ErrorEntry with a code and a message, and never returns null.
 */
package com.nd.sdp.android.module.mutual.util;

import com.nd.sdp.android.module.mutual.manager.base.ErrorEntry;
import com.nd.sdp.android.module.mutual.manager.base.InternalServerException;
import com.nd.sdp.android.module.mutual.manager.base.NetErrorException;

//错误信息提示工具类
public class EleCommonErrorTipsUtil {

    public static ErrorEntry GetBizError(Throwable throwable) {
        ErrorEntry entry = null;
        try {
            if (throwable != null) {
                // The server exception's own entry is used as is; if it has none, entry stays null
                // and the finally block substitutes code -2 with the message "throwable is null",
                // even though a throwable was given.
                if (throwable instanceof InternalServerException) {
                    entry = ((InternalServerException) throwable).getErrorEntry();
                } else if (throwable instanceof NetErrorException) {
                    entry = new ErrorEntry();
                    entry.setCode(((NetErrorException) throwable).getCode());
                    entry.setMessage(throwable.getMessage());
                } else {
                    // Any other throwable gets code -1, distinct from 400 for network errors and
                    // -2 for the fallbacks.
                    entry = new ErrorEntry();
                    entry.setCode(-1);
                    entry.setMessage(throwable.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            entry = new ErrorEntry();
            entry.setCode(-2);
            entry.setMessage(e.getMessage());
        } finally {
            if (entry == null) {
                entry = new ErrorEntry();
                entry.setCode(-2);
                entry.setMessage("throwable is null");
            }
        }
        return entry;
    }
}
