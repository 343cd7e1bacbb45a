/*
 * The group shown on the recent tab. It reloads its array from EmotionRecentsManager whenever its
 * size or contents are asked for, so the page reflects the latest pushes each time the pager
 * rebuilds it. It always reports one page, and getEmotion and getGridView use the parent logic on
 * the refreshed array.
 */
package com.nd.android.sdp.im.common.emotion.library.bean;

import com.nd.android.sdp.im.common.emotion.library.EmotionRecentsManager;
import com.nd.android.sdp.im.common.emotion.library.stragedy.files.IFileStragedy;
import com.nd.android.sdp.im.common.emotion.library.utils.EmotionGlobalParams;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * The recently used emotions, read from EmotionRecentsManager each time the page is built.
 */
public class RecentGroup extends SysGroup {

    public RecentGroup(IFileStragedy fileStragedy) {
        super(fileStragedy);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Emotion[] getEmotionArrays() {
        List<Emotion> recents = EmotionRecentsManager.getInstance(EmotionGlobalParams.getContext());
        // Overwrites the inherited array, so any later getEmotion call sees this snapshot.
        mEmotionArrays = recents.toArray(new Emotion[recents.size()]);
        return mEmotionArrays;
    }

    @Override
    public int getPageCount() {
        // Called only to refresh the array; the recent tab is capped at one page.
        getEmotionArrays();
        return 1;
    }

    @Override
    public int getEmotionCount(int page) {
        getEmotionArrays();
        // Any recents beyond one page are not shown, and one extra cell is added for the delete
        // key.
        return Math.min(getPageSize(), mEmotionArrays.length) + 1;
    }
}
