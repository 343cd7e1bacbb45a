/*
 * Loads emotion groups from config names found on the sdcard. Each config gets file and config
 * strategies bound to its name. Looking up one group parses with MallEmotionParser, while listing
 * all groups parses with DefaultEmotionParser. The two methods therefore use different parser
 * classes for the same config.
 */
package com.nd.android.sdp.im.common.emotion.library.getter;

import android.content.Context;

import com.nd.android.sdp.im.common.emotion.library.bean.Group;
import com.nd.android.sdp.im.common.emotion.library.parser.DefaultEmotionParser;
import com.nd.android.sdp.im.common.emotion.library.parser.MallEmotionParser;
import com.nd.android.sdp.im.common.emotion.library.stragedy.configs.SdcardConfigsFilesStragedy;
import com.nd.android.sdp.im.common.emotion.library.stragedy.configs.SdcardConfigsStragedy;
import com.nd.android.sdp.im.common.emotion.library.stragedy.files.SdcardFileStragedy;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class SdcardEmotionGetter implements IEmotionGetter {

    public SdcardEmotionGetter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Group getEmotionGroupByGroupId(Context context, String groupId) {
        Group target = null;
        // Null configs, or no name equal to groupId, give null. groupId must not be null. The loop
        // keeps scanning after a match, so a repeated name is parsed again and the last result
        // wins.
        String[] assetConfigs = new SdcardConfigsStragedy().getConfigs(context);
        if (assetConfigs != null) {
            for (String config : assetConfigs) {
                if (groupId.equals(config)) {
					target = new MallEmotionParser(new SdcardFileStragedy(context, config)).parse(context, config,
                            new SdcardConfigsFilesStragedy(context, config));
                }
            }
        }
        return target;
    }

    @Override
    public List<Group> getEmotionGroups(Context context) {
        ArrayList<Group> list = new ArrayList<Group>();
        // 加载sdcard中的表情包
        String[] sdcardConfigs = new SdcardConfigsStragedy().getConfigs(context);
        if (sdcardConfigs != null) {
            for (String config : sdcardConfigs) {
                // A new parser and new strategies are created for each config because the file
                // strategy takes the config name. Null results are skipped, and the list keeps
                // config order.
                Group group = new DefaultEmotionParser(new SdcardFileStragedy(context, config)).parse(context, config,
                        new SdcardConfigsFilesStragedy(context, config));
                if (group != null) {
                    list.add(group);
                }
            }
        }
        return list;
    }

}
