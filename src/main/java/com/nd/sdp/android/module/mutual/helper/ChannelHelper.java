/*
 * Resolves a channel fragment from the ChannelFactory registry. Five legacy types go to the old
 * elearning helper. All other types go to handleChannelFragment, which first tries the channel
 * name as a registry key and otherwise maps the type to an elearning key. The result is null
 * whenever no matching helper is registered.
 */
package com.nd.sdp.android.module.mutual.helper;

import android.support.v4.app.Fragment;
import android.util.Log;

import com.nd.sdp.android.module.mutual.common.ChannelFactory;
import com.nd.sdp.android.module.mutual.common.IChannelHelper;
import com.nd.sdp.android.module.mutual.common.IELComponent;
import com.nd.sdp.android.module.mutual.common.MutualChannel;
import com.nd.sdp.android.module.mutual.common.OldElearningIChannelHelper;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 互通频道工具类
 */
public class ChannelHelper {

    public ChannelHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获得Channelfragment
     *
     * @param type
     * @param channel
     * @param channelParams
     * @return
     */
    public static Fragment getChannelFragment(String type, String channel,
                                              String channelParams) {
        Fragment fragment = null;
        // The non-short-circuit | evaluates every comparison, so a null type throws. Matching is
        // exact and case-sensitive.
        if (type.contentEquals("cloudcourse")
                | type.contentEquals("job")
                | type.contentEquals("train")
                | type.contentEquals("recommend")
                | type.contentEquals("other")){
            OldElearningIChannelHelper oldHelper = ChannelFactory.getOldElearningChannelHelper();
            if (oldHelper != null) {
                // The fragment stays null when eoelearning is absent or is not an
                // OldElearningIChannelHelper.
                fragment = oldHelper.getChannelFragment(type);
            }
        }else{
            fragment = handleChannelFragment(type, channel, channelParams);
        }
        return fragment;
    }

    private static Fragment handleChannelFragment(String type, String channel, String channelParams) {
        Log.i("ChnanelHelper", "handleChannelFragmen channnel:" + channel
                + "  channelParams:" + channelParams
                + " type:" + type);
        Fragment fragment = null;
        // A directly registered channel takes priority. IELComponent helpers receive the channel
        // and params through getChannelPage, while plain helpers receive only the type.
        if (ChannelFactory.isContainChannel(channel)){
            IChannelHelper channelObj = ChannelFactory.getChannel(channel);
            if (channelObj != null) {
                if (channelObj instanceof IELComponent) {
                    IELComponent component = (IELComponent) channelObj;
                    fragment = component.getChannelPage(channel,channelParams);
                }else{
                    fragment = channelObj.getChannelFragment(type);
                }
            }
        } else {
            String key = "";
            // This branch handles a channel that is not registered. For example, type "train2"
            // with channel "x" selects key etrain2 and calls that helper's
            // getChannelFragment("x"), passing the channel rather than the type. Any type outside
            // these five keeps the initial key.
            switch (type) {
                case "specialty":
                    key = MutualChannel.CHANNEL_KEY_ESPECIALTY;
                    break;
                case "recommend2":
                    key = MutualChannel.CHANNEL_KEY_ERECOMMEND;
                    break;
                case "train2":
                    key = MutualChannel.CHANNEL_KEY_ETRAINCERT;
                    break;
                case "measurement":
                    key = MutualChannel.CHANNEL_KEY_EASSESSMENT;
                    break;
                case "publicclass2":
                    key = MutualChannel.CHANNEL_KEY_EOPENCOURSES;
                    break;
            }
            // channelParams is not used on this path.
            if (ChannelFactory.isContainChannel(key)) {
                IChannelHelper channelObj = ChannelFactory.getChannel(key);
                if (channelObj != null) {
                    fragment = channelObj.getChannelFragment(channel);
                }
            }
        }
        return fragment;
    }
}
