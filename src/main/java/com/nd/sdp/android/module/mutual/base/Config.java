/*
 * Keeps module-wide settings in mutable static fields that other classes read directly.
 * BaseManager reads PLATFORM and sClientId, and ChannelConfig derives the two version flags from a
 * channel list.
 */
package com.nd.sdp.android.module.mutual.base;

import com.nd.sdp.android.module.mutual.manager.api.IPlatform;
import com.nd.sdp.android.module.mutual.manager.api.MutualPlatfrom;
import com.nd.sdp.android.module.mutual.model.StudyTypeItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 核心静态变量
 */
public class Config {
    public static boolean sIsTest100 = true;
    public static boolean sShowSearchBtn = true;
    public static long sProjectId = 0L;
    public static long sClientId = 0L;
    public static String sAppKey = "";
    public static String sPageType = "main";
    /**
     * BaseManager reads this once, when each API client is first built, so it has to be set before
     * that.
     */
    public static IPlatform PLATFORM = MutualPlatfrom.FORMAL;
    public static boolean isMyStudy2 = false;
    public static boolean isForceStudy2 = false;

    public Config() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Later entries win: for the types mystudy2 then mystudy, isMyStudy2 ends false. Unmatched
     * types leave the flags unchanged and null entries are skipped, but a null type or a null list
     * throws.
     */
    public static void ChannelConfig(List<StudyTypeItem> channels) {
        for (StudyTypeItem channel : channels) {
            if (channel != null && !channel.getType().isEmpty()) {
                if (channel.getType().contentEquals(BundleKey.CHANNEL_MYSTUDY)) {
                    isMyStudy2 = false;
                } else if(channel.getType().contentEquals(BundleKey.CHANNEL_MYSTUDY2)) {
                    isMyStudy2 = true;
                } else if(channel.getType().contentEquals(BundleKey.CHANNEL_FORCESSTUDY)) {
                    isForceStudy2 = false;
                } else if(channel.getType().contentEquals(BundleKey.CHANNEL_FORCESSTUDY2)) {
                    isForceStudy2 = true;
                }
            }
        }
    }
}
