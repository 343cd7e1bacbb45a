/*
 * Loads emotion groups from preset configs, parsing each with PresetEmotionParser over the preset
 * file strategy. One method parses only the config whose name equals the given group id. The other
 * parses every config and returns the non-null groups in config order.
 */
package com.nd.android.sdp.im.common.emotion.library.getter;

import android.content.Context;

import com.nd.android.sdp.im.common.emotion.library.bean.Group;
import com.nd.android.sdp.im.common.emotion.library.parser.IEmotionParser;
import com.nd.android.sdp.im.common.emotion.library.parser.PresetEmotionParser;
import com.nd.android.sdp.im.common.emotion.library.stragedy.configs.PresetConfigFileStragedy;
import com.nd.android.sdp.im.common.emotion.library.stragedy.configs.PresetConfigsStragedy;
import com.nd.android.sdp.im.common.emotion.library.stragedy.files.PresetFileStragedy;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class PresetEmotionGetter implements IEmotionGetter {

    public PresetEmotionGetter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Group getEmotionGroupByGroupId(Context context, String groupId) {
        // Returns null when there are no configs or none matches. groupId must not be null, since
        // equals is called on it. Matching keeps scanning, so if a name repeats, it is parsed
        // again and the last result is returned.
        Group target = null;
        String[] presetConfigs = new PresetConfigsStragedy().getConfigs(context);
        if (presetConfigs != null) {
            for (String config : presetConfigs) {
                if (groupId.equals(config)) {
                    target = new PresetEmotionParser(new PresetFileStragedy()).parse(context, config,
                            new PresetConfigFileStragedy(context, config));
                }
            }
        }
        return target;
    }

    @Override
    public List<Group> getEmotionGroups(Context context) {
        ArrayList<Group> list = new ArrayList<Group>();
        System.currentTimeMillis();
        // One parser instance is reused for every config here. The lookup above creates a new
        // parser for each match instead. Each config still gets its own config-file strategy.
        IEmotionParser parser = new PresetEmotionParser(new PresetFileStragedy());
        String[] presetConfigs = new PresetConfigsStragedy().getConfigs(context);
        if (presetConfigs != null) {
            for (String config : presetConfigs) {
                Group group = parser.parse(context, config, new PresetConfigFileStragedy(context, config));
                if (group != null) {
                    list.add(group);
                }
            }
        }
        return list;
    }

}
