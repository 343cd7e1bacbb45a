/*
 * Places a competition on its timeline using the server clock rather than the device clock.
 * getExamTimeZoneType picks the phase, the two can-methods test single windows, and getSurplusTime
 * reports the seconds left in a given phase. Times from DateUtil.formatLong are in milliseconds
 * and are divided by 1000, truncating, before comparison.
 */
package com.nd.hy.android.e.exam.center.main.helper;

import android.text.TextUtils;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.e.exam.center.main.common.type.ExamTimeZoneType;
import com.nd.hy.android.e.exam.center.main.utils.DateUtil;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;
import com.nd.sdp.imapp.fix.Hack;

public class ExamTimeZoneTypeHelper {
    public ExamTimeZoneTypeHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取竞赛时间的类型：预约|参加|答题|完成
     *
     * @param beginTimeStr     竞赛开始时间
     * @param endTimeStr       竞赛结束时间
     * @param challengeSeconds 竞赛答题时间
     * @return 时间的类型：预约|参加|答题|完成
     */
    public static ExamTimeZoneType getExamTimeZoneType(String beginTimeStr, String endTimeStr, long challengeSeconds) {
        long nowTimeSeconds = ServerTimeUtils.getServerTimeMillis() / 1000;
        long beginTimeSeconds = DateUtil.formatLong(beginTimeStr) / 1000;
        long endTimeSeconds = DateUtil.formatLong(endTimeStr) / 1000;
        Ln.d("currentTime:%1$d; beginTime:%2$d; endTime:%3$d;", nowTimeSeconds, beginTimeSeconds, endTimeSeconds);
        ExamTimeZoneType examTimeZoneType;
        // Order matters: begin and end are tested before the challenge window. A non-positive end
        // time means no end. With begin 1000, end 2000 and challenge 300: now 1500 is JOIN, 900 is
        // APPOINT, 2100 is CHALLENGE, and 2300 is FINISH because 2300 is not below 2300.
        if (nowTimeSeconds >= beginTimeSeconds && (nowTimeSeconds < endTimeSeconds || endTimeSeconds <= 0)) {
            examTimeZoneType = ExamTimeZoneType.JOIN;
        } else if (nowTimeSeconds < beginTimeSeconds) {
            examTimeZoneType = ExamTimeZoneType.APPOINT;
        } else if (nowTimeSeconds >= endTimeSeconds && nowTimeSeconds < endTimeSeconds + challengeSeconds) {
            examTimeZoneType = ExamTimeZoneType.CHALLENGE;
        } else {
            examTimeZoneType = ExamTimeZoneType.FINISH;
        }
        return examTimeZoneType;
    }

    public static boolean canJoinNow(String endTime) {
        boolean result;
        // No end time means no deadline, so joining stays allowed.
        if (TextUtils.isEmpty(endTime)) {
            result = true;
        } else {
            long nowTimeSeconds = ServerTimeUtils.getServerTimeMillis() / 1000;
            long endTimeSeconds = DateUtil.formatLong(endTime) / 1000;
            result = nowTimeSeconds < endTimeSeconds;
        }
        return result;
    }

    public static boolean canChallengeNow(String beginTime, long challengeTime) {
        long nowTimeSeconds = ServerTimeUtils.getServerTimeMillis() / 1000;
        long beginTimeSeconds = DateUtil.formatLong(beginTime) / 1000;
        // This window is measured from the begin time, while getExamTimeZoneType measures its
        // challenge window from the end time.
        return nowTimeSeconds >= beginTimeSeconds && nowTimeSeconds < beginTimeSeconds + challengeTime;
    }

    /** 获取当前时间段的剩余时间（秒），无法计算时返回-1 */
    public static long getSurplusTime(ExamTimeZoneType examTimeZoneType, String beginTimeStr, String endTimeStr, long challengeTime) {
        long serverTimeMills = ServerTimeUtils.getServerTimeMillis();
        // A non-positive server time means the clock is unknown, so no remaining time is computed.
        if (serverTimeMills <= 0) {
            return -1L;
        }
        long surplusTime = 0;
        // FINISH has no case, so it leaves surplusTime at 0 and returns 0.
        switch (examTimeZoneType) {
            case JOIN:
                if (TextUtils.isEmpty(endTimeStr)) {
                    return -1L;
                }
                surplusTime = DateUtil.formatLong(endTimeStr) - ServerTimeUtils.getServerTimeMillis();
                break;
            case APPOINT:
                if (TextUtils.isEmpty(beginTimeStr)) {
                    return -1L;
                }
                surplusTime = DateUtil.formatLong(beginTimeStr) - ServerTimeUtils.getServerTimeMillis();
                break;
            case CHALLENGE:
                if (TextUtils.isEmpty(endTimeStr) || challengeTime <= 0) {
                    return -1L;
                } else {
                    surplusTime = DateUtil.formatLong(endTimeStr)
                            + challengeTime - ServerTimeUtils.getServerTimeMillis();
                }
                break;
        }
        // Remaining time already past is clamped to 0. Division truncates: 90500 ms left gives 90
        // seconds.
        surplusTime = surplusTime < 0 ? 0 : surplusTime;
        return surplusTime / 1000;
    }
}
