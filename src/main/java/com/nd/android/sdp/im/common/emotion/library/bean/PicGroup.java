/*
 * A picture-emotion group with a full 2-row grid and no delete key. The column count depends on
 * the current orientation and is read on every call, so the page size is 8 in portrait and 14 in
 * landscape. getEmotion and getEmotionCount are overridden so that no delete-key cell is added.
 */
package com.nd.android.sdp.im.common.emotion.library.bean;

import com.nd.android.sdp.im.common.emotion.library.stragedy.files.IFileStragedy;
import com.nd.android.sdp.im.common.emotion.library.utils.EmotionGlobalParams;
import com.nd.sdp.imapp.fix.Hack;

import android.content.res.Configuration;

/**
 * Picture emotions: sent as picture messages, pages of 2 x 4 (2 x 7 in landscape), no delete key.
 */
public class PicGroup extends Group {

    public PicGroup(IFileStragedy fileStragedy) {
        super(fileStragedy);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getColumn() {
        // The orientation is read again on every call, so a rotation changes the page size and
        // page count the next time they are asked for.
        return EmotionGlobalParams.getContext().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE ? 7 : 4;
    }

    @Override
    public int getRow() {
        return 2;
    }

    @Override
    protected int getPageSize() {
        // Every cell holds a picture because no cell is reserved for a delete key.
        return getColumn() * getRow();
    }

    @Override
    public Emotion getEmotion(int page, int pos) {
        // Cells map straight to array slots; there is no delete-key substitution and no
        // end-of-array guard.
        return mEmotionArrays[page * getPageSize() + pos];
    }

    @Override
    public int getEmotionCount(int page) {
        int size = mEmotionArrays == null ? 0 : mEmotionArrays.length;
        // With 10 emotions in portrait, page 0 gives 8 and page 1 gives min(8, 2) = 2. Any page
        // past the end gives 0 rather than a negative count.
        return Math.max(0, Math.min(getPageSize(), size - page * getPageSize()));
    }
}
