/*
 * Keeps a process-wide registry from channel key to IChannelHelper in one static HashMap.
 * MutualChannel.initChannels fills it, and ChannelHelper reads it to build channel fragments.
 */
package com.nd.sdp.android.module.mutual.common;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

/**
 * 插件工厂
 */
public class ChannelFactory {

    /**
     * This HashMap is not synchronized, and putting a duplicate key replaces the earlier helper.
     */
    private static Map<String, IChannelHelper> mChannelMap = new HashMap<>();

    public ChannelFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static IChannelHelper getChannel(String channel){
        return mChannelMap.get(channel);
    }

    /**
     * 设置Channel
     * @param channel
     * @param channelHelper
     */
    public static void setChannel(String channel, IChannelHelper channelHelper) {
        mChannelMap.put(channel,channelHelper);
    }

    /**
     * Returns the live map itself, so any change made through it affects every later lookup.
     */
    public static Map<String, IChannelHelper> getChannelMap(){
        return mChannelMap;
    }

    /**
     * Returns null unless the eoelearning key is registered and its helper is an
     * OldElearningIChannelHelper.
     */
    public static OldElearningIChannelHelper getOldElearningChannelHelper(){
        OldElearningIChannelHelper helper = null;
        if (mChannelMap != null) {
            if (mChannelMap.containsKey(MutualChannel.CHANNEL_KEY_EOELEARNING)){
                IChannelHelper iChannelHelper =
                        mChannelMap.get(MutualChannel.CHANNEL_KEY_EOELEARNING);
                if (iChannelHelper instanceof OldElearningIChannelHelper) {
                    helper = (OldElearningIChannelHelper)iChannelHelper;
                }
            }
        }
        return helper;
    }

    public static boolean isContainChannel(String channel) {
        return mChannelMap.containsKey(channel);
    }
}
