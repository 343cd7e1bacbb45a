/*
 * Picks one of three guide strings at random, never the same index twice in a row.
 */
package com.nd.sdp.ele.android.video.plugins.loading;

import android.content.Context;

import com.nd.sdp.ele.android.video.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 用户具体功能指导类（循环播放）
 */
public class UserGuideLooper {
    //显示循环播放
    public static final int[] USER_GUIDE = {R.string.plt_vd_user_guide_light, R.string.plt_vd_user_guide_volume, R.string.plt_vd_user_guide_play};

    //上一次显示的数据索引
    int mLastIndex = -1;

    public UserGuideLooper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 循环播放
     */
    public String loopNext(Context context) {
        // Math.random() is below 1, so i is 0, 1 or 2, matching the three USER_GUIDE entries.
        int i = (int) (Math.random() * 3.0);
        if (i != mLastIndex) {
            mLastIndex = i;
            return context.getResources().getString(USER_GUIDE[i]);
        }

        // A repeat of the last index retries. The first call accepts any index because mLastIndex
        // starts at -1.
        return loopNext(context);
    }
}
