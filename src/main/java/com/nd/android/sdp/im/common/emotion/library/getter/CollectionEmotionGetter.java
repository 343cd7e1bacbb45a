/*
 * Builds a collection group from the codes that the SmileyManager collector service returns for
 * the current uid and app environment. Each code shaped like [group:id] becomes an Emotion with
 * group type 8. That Emotion is stored both in the group's map and in its emotion array. Both
 * methods build the same group with id "u" and order 5. One returns it directly; the other wraps
 * it in a one-element list. Neither reads the groupId argument.
 */
package com.nd.android.sdp.im.common.emotion.library.getter;

import android.content.Context;

import com.nd.android.sdp.im.common.emotion.library.bean.CollectionGroup;
import com.nd.android.sdp.im.common.emotion.library.bean.Emotion;
import com.nd.android.sdp.im.common.emotion.library.bean.Group;
import com.nd.android.sdp.im.common.emotion.library.bean.PicGroup;
import com.nd.android.sdp.im.common.emotion.library.stragedy.files.CollectionFileStrategy;
import com.nd.android.sdp.im.common.emotion.library.utils.EmotionGlobalParams;
import com.nd.module_emotion.smiley.sdk.manager.SmileyManager;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CollectionEmotionGetter implements IEmotionGetter {

    public CollectionEmotionGetter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Group getEmotionGroupByGroupId(Context context, String groupId) {
        CollectionGroup group = new CollectionGroup(new CollectionFileStrategy());
        // A null list leaves the group without an emotion array. The id and order are still
        // assigned below.
        List<String> codes = SmileyManager.getInstance().getCollectorSerivce()
                .getCollectedEmotCodes(context, EmotionGlobalParams.getCurrentUid(), EmotionGlobalParams.getAppEnvironment());
        if (codes != null) {
            ArrayList<Emotion> emotions = new ArrayList<>();
            for (String code : codes) {
                // The pattern captures word characters on each side of the colon, as in "[ab:12]".
                // It also accepts empty sides, so "[:]" matches. Because find() searches anywhere
                // in the code, surrounding text is tolerated. Codes that do not match are skipped
                // without any error.
                Pattern pattern = Pattern.compile("\\[(\\w*):(\\w*)\\]");
                Matcher m = pattern.matcher(code);
                if (m.find()) {
                    String g1 = m.group(1);
                    String e2 = m.group(2);
                    Emotion e = Emotion.create(new CollectionFileStrategy(), PicGroup.class);
                    e.setGroupType(8);
                    e.setGroupID(g1);
                    e.setId(e2);
                    // The whole code, such as "[ab:12]", is kept as the file name and as the map
                    // key, not just the captured id.
                    e.setFileName(code);
                    group.addEmotion(code, e);
                    emotions.add(e);
                }
            }
            // The array keeps the order in which the service returned the codes, minus any codes
            // skipped above.
            group.setEmotionArrays(emotions.toArray(new Emotion[emotions.size()]));
        }
        group.setId("u");
        group.setOrder(5);
        return group;
    }

    @Override
    public List<Group> getEmotionGroups(Context context) {
        ArrayList<Group> list = new ArrayList<>();
        // Id and order are set before loading here, so they stay set even when the code list is
        // null.
        CollectionGroup group = new CollectionGroup(new CollectionFileStrategy());
        group.setId("u");
        group.setOrder(5);
        List<String> codes = SmileyManager.getInstance().getCollectorSerivce()
                .getCollectedEmotCodes(context, EmotionGlobalParams.getCurrentUid(), EmotionGlobalParams.getAppEnvironment());
        if (codes != null) {
            ArrayList<Emotion> emotions = new ArrayList<>();
            for (String code : codes) {
                Pattern pattern = Pattern.compile("\\[(\\w*):(\\w*)\\]");
                Matcher m = pattern.matcher(code);
                if (m.find()) {
                    String g1 = m.group(1);
                    String e2 = m.group(2);
                    Emotion e = Emotion.create(new CollectionFileStrategy(), PicGroup.class);
                    e.setGroupType(8);
                    e.setGroupID(g1);
                    e.setId(e2);
                    e.setFileName(code);
                    group.addEmotion(code, e);
                    emotions.add(e);
                }
            }
            group.setEmotionArrays(emotions.toArray(new Emotion[emotions.size()]));
        }
        list.add(group);
        return list;
    }

}
