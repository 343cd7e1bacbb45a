/*
 * Collects the tab descriptors of all emotion packages into one map keyed by group id, in display
 * order. Groups are parsed from asset configs, then preset configs. Fixed system tabs are added
 * next, then sdcard configs are parsed. Finally the whole list is sorted by order and creation
 * time. Along the way the static OrderedGroupParser.SYSTEM_EMOTION_GROUP_NUM is rewritten. That
 * value is shared state, and getSysGroups reads it, so it must be set before getSysGroups is
 * called.
 */
package com.nd.android.sdp.im.common.emotion.library.getter;

import android.content.Context;

import com.nd.android.sdp.im.common.emotion.library.R;
import com.nd.android.sdp.im.common.emotion.library.bean.OrderedGroup;
import com.nd.android.sdp.im.common.emotion.library.parser.OrderedGroupParser;
import com.nd.android.sdp.im.common.emotion.library.stragedy.configs.AssetConfigFileStragedy;
import com.nd.android.sdp.im.common.emotion.library.stragedy.configs.AssetsConfigsStragedy;
import com.nd.android.sdp.im.common.emotion.library.stragedy.configs.PresetConfigFileStragedy;
import com.nd.android.sdp.im.common.emotion.library.stragedy.configs.PresetConfigsStragedy;
import com.nd.android.sdp.im.common.emotion.library.stragedy.configs.SdcardConfigsFilesStragedy;
import com.nd.android.sdp.im.common.emotion.library.stragedy.configs.SdcardConfigsStragedy;
import com.nd.android.sdp.im.common.emotion.library.stragedy.files.AssetsFileStragedy;
import com.nd.android.sdp.im.common.emotion.library.stragedy.files.CollectionFileStrategy;
import com.nd.android.sdp.im.common.emotion.library.stragedy.files.PresetFileStragedy;
import com.nd.android.sdp.im.common.emotion.library.stragedy.files.SdcardFileStragedy;
import com.nd.android.sdp.im.common.emotion.library.utils.EmotionGlobalParams;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;

public class OrderedGroupsGetter implements IGroupGetter {

    public OrderedGroupsGetter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public LinkedHashMap<String, OrderedGroup> getGroups(Context context) {
        // Reset to 1 before parsing begins, so the asset and preset parsers run while it holds
        // this value. It is overwritten once their groups are counted.
        OrderedGroupParser.SYSTEM_EMOTION_GROUP_NUM = 1;
        ArrayList<OrderedGroup> tempList = new ArrayList<OrderedGroup>();

        {
            // 加载asset目录下的表情包
            String[] assetConfigs = new AssetsConfigsStragedy().getConfigs(context);
            if (assetConfigs != null) {
                for (String config : assetConfigs) {
                    // A new parser is made for each config. Configs whose parse returns null are
                    // dropped.
                    OrderedGroup group = new OrderedGroupParser(new AssetsFileStragedy()).parse(context, config,
                            new AssetConfigFileStragedy(context, config));
                    if (group != null) {
                        tempList.add(group);
                    }
                }
            }
        }
        {
            // 加载preset包
            String[] presetConfigs = new PresetConfigsStragedy().getConfigs(context);
            if (presetConfigs != null) {
                for (String config : presetConfigs) {
                    OrderedGroup group = new OrderedGroupParser(new PresetFileStragedy()).parse(context, config,
                            new PresetConfigFileStragedy(context, config));
                    if (group != null) {
                        tempList.add(group);
                    }
                }
            }
        }
        // The count covers the parsed asset and preset groups plus the system tabs. For example, 3
        // parsed groups give 5 with a mall (collection and recent tabs) and 4 without one (recent
        // tab only).
        OrderedGroupParser.SYSTEM_EMOTION_GROUP_NUM = tempList.size();
        if (EmotionGlobalParams.hasMall()) {
            OrderedGroupParser.SYSTEM_EMOTION_GROUP_NUM += 2;
        } else {
            OrderedGroupParser.SYSTEM_EMOTION_GROUP_NUM += 1;
        }
        // This must come after the count above, because the collection tab takes order
        // SYSTEM_EMOTION_GROUP_NUM - 1.
        tempList.addAll(getSysGroups());
        // 加载sdcard中的表情包
        String[] sdcardConfigs = new SdcardConfigsStragedy().getConfigs(context);
        if (sdcardConfigs != null) {
            for (String config : sdcardConfigs) {
                // Sdcard groups are parsed after the count, so they are never included in
                // SYSTEM_EMOTION_GROUP_NUM.
                OrderedGroup group = new OrderedGroupParser(new SdcardFileStragedy(context, config)).parse(context, config,
                        new SdcardConfigsFilesStragedy(context, config));
                if (group != null) {
                    tempList.add(group);
                }
            }
        }
        Collections.sort(tempList, new Comparator<OrderedGroup>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public int compare(OrderedGroup lhs, OrderedGroup rhs) {
                // Lower order sorts first. When orders are equal, the larger createTime sorts
                // first. For example, lhs 200 and rhs 100 give diff -100, which returns -1 and
                // puts lhs ahead. Only the sign of the long difference is returned, so large time
                // gaps are not truncated to int.
                if (lhs.getOrder() == rhs.getOrder()) {
                    //通过创建时间排序
                    final long diff = rhs.getCreateTime() - lhs.getCreateTime();
                    if(0L == diff) {
                        return 0;
                    } else {
                        return (diff < 0)?-1:1;
                    }
                } else {
                    return (lhs.getOrder() - rhs.getOrder());
                }
            }

        });
        // A later group with the same id replaces the earlier value. LinkedHashMap keeps the key's
        // first insertion position when this happens.
        LinkedHashMap<String, OrderedGroup> groupMap = new LinkedHashMap<>();
        for (OrderedGroup obj : tempList) {
            groupMap.put(obj.getId(), obj);
        }
        return groupMap;
    }

    /**
     * Builds the fixed tabs. The collection tab (id "u", type 8) is added only when a mall is
     * present. The recent tab is always added.
     */
    private ArrayList<OrderedGroup> getSysGroups() {
        ArrayList<OrderedGroup> list = new ArrayList<OrderedGroup>();
        // 用户收藏
        if (EmotionGlobalParams.hasMall()) {
            OrderedGroup classic = new OrderedGroup(new CollectionFileStrategy());
            classic.setSelectedImg("drawable://" + R.drawable.emotion_view_tab_collections); // 收藏按钮
            classic.setId("u"); // 用户收藏ID
            classic.setType(8); // 用户收藏type
            classic.setThumbExt("png");
            // For example, SYSTEM_EMOTION_GROUP_NUM of 5 gives the collection tab order 4.
            classic.setOrder(OrderedGroupParser.SYSTEM_EMOTION_GROUP_NUM - 1);
            list.add(classic);
        }
        OrderedGroup r = new OrderedGroup(new AssetsFileStragedy());
        r.setSelectedImg("drawable://" + R.drawable.smiley_history_select); // 最近使用的表情按钮
        r.setId("recent"); // 最近使用的表情按钮
        r.setThumbExt("png");
        r.setDirName("");
        // Order 0 sorts the recent tab ahead of any group with a positive order.
        r.setOrder(0);
        list.add(r);
        return list;
    }

}
