/*
 * Defines channel keys and builds the channel registry from the app's manifest meta-data.
 * initChannels scans meta-data entries whose keys start with "e", treats each value as a class
 * name, creates an instance by reflection and registers it in ChannelFactory. ChannelHelper later
 * looks up these helpers. getKeyByAuxo and getTypeByKey translate between auxo jump keys,
 * elearning channel keys and type strings.
 */
package com.nd.sdp.android.module.mutual.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 互通设置相关基本定义
 */
public class MutualChannel {
    public static final String CHANNEL_KEY_EMYLEARN = "emylearn";
    public static final String CHANNEL_KEY_EFORCELEARN = "eforcelearn";
    public static final String CHANNEL_KEY_EASSESSMENT = "eassessment";
    public static final String CHANNEL_KEY_EORECOMMEND = "eorecommend";
    public static final String CHANNEL_KEY_ERECOMMEND = "erecommend";
    public static final String CHANNEL_KEY_ESPECIALTY = "especialty";
    public static final String CHANNEL_KEY_EOELEARNING = "eoelearning";
    public static final String CHANNEL_KEY_ETRAINCERT = "etrain2";
    public static final String CHANNEL_KEY_EOTRAINCERT = "eotraincert";
    public static final String CHANNEL_KEY_EOCAREERPLAN = "eocareerplan";
    //公开课2.0
    public static final String CHANNEL_KEY_EOPENCOURSES = "eopencourses";
    //公开课1.0
    public static final String CHANNEL_KEY_EOOPENCOURSES = "eoopencourses";
    //云课堂
    public static final String CHANNEL_KEY_ECLOUDCLASS = "ecloudclass";
    public static final String CHANNEL_KEY_ECOURSE = "ecourse";

    public static final String MUTUAL_ITEM_KEY = "e-mutual-item-key";
    public static final String MUTUAL_LOCATION = "mutual_location";
    public static final String CHANNEL_AUXO_OPEN_CLASS = "auxo-open-course";
    public static final String CHANNEL_AUXO_TRAIN = "auxo-train";
    public static final String CHANNEL_AUXO_EXAM_CENTER = "auxo-exam-center";

    public MutualChannel() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * auxo的跳转key转化成eleaning的key
     * @param key
     * @return
     */
    public static String getKeyByAuxo(String key) {
        // A null key throws from the string switch, and unknown keys pass through unchanged. For
        // example, "auxo-train" becomes "etrain2", while "ecourse" stays "ecourse".
        switch (key) {
            case CHANNEL_AUXO_OPEN_CLASS:
                return CHANNEL_KEY_EOPENCOURSES;
            case CHANNEL_AUXO_TRAIN:
                return CHANNEL_KEY_ETRAINCERT;
            case CHANNEL_AUXO_EXAM_CENTER:
                return CHANNEL_KEY_EASSESSMENT;
            default:
                return key;
        }
    }
    /**
     * 根据Key值获取对应的类型
     * @param key
     */
    public static String getTypeByKey(String key) {
        // Maps three elearning keys to type strings. For example, "etrain2" gives "train2", which
        // handleChannelFragment maps back to etrain2. Other keys return themselves, and a null key
        // throws.
        switch (key) {
            case CHANNEL_KEY_EOPENCOURSES:
                return "publicclass2";
            case CHANNEL_KEY_ETRAINCERT:
                return "train2";
            case CHANNEL_KEY_EASSESSMENT:
                return "measurement";
            default:
                return key;
        }
    }


    public static void initChannels(Context context) {
        try {
            Bundle bundle;
            // GET_META_DATA is needed for metaData to be filled in. If this call fails, the outer
            // catch logs the error and nothing is registered.
            bundle = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (null != bundle) {
                for (String key : bundle.keySet()) {
                    // Only keys starting with "e" are treated as component class names; all other
                    // meta-data is ignored.
                    if (key.startsWith("e")) {
                        Object componentInstanceName = bundle.get(key);
                        try {
                            // A non-String value fails the cast, and a missing class or one
                            // without an accessible no-argument constructor throws. Each of these
                            // is caught per entry, so one bad entry does not stop the rest.
                            Class<?> componentInstanceClazz = Class.forName((String) componentInstanceName);
                            Object obj = componentInstanceClazz.newInstance();
                            if (obj instanceof IChannelHelper) {
                                ChannelFactory.setChannel(key, (IChannelHelper) obj);
                            }
                            // An IELComponent is registered a second time under its component tag,
                            // using a fresh instance. If the class is not also an IChannelHelper,
                            // the cast throws and is caught, and no tag entry is added.
                            if (obj instanceof IELComponent) {
                                EleComponentInfo info = ((IELComponent) obj).getComponentInfo();
                                if (info != null) {
                                    String elcKey = info.getComponentTag();
                                    IChannelHelper channelHelper = (IChannelHelper) componentInstanceClazz.newInstance();
                                    ChannelFactory.setChannel(elcKey, channelHelper);
                                }
                            }
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }  catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
