/*
 * Painter claiming two ids, the primary open-course id and a compatible alias. Items tagged with
 * either one get a MyCourseUnitExtra bound lazily, and that extra supplies the view type.
 */
package com.nd.sdp.android.learning.card.painter;

import com.nd.sdp.android.learning.card.model.ILearningExtra;
import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.android.learning.card.model.extra.MyCourseUnitExtra;

import java.util.Arrays;
import java.util.List;

/**
 * 开放课程
 */
public class MyCoursePainter implements ICardPainter{
    public static final String TYPE_ID = "open-course";
    /**
     * Alias id returned alongside TYPE_ID, so items tagged with it are handled the same way.
     */
    public static final String COMPATIBLE_TYPE_ID = "auxo-open-course";

    @Override
    public List<String> getTypeId() {
        return Arrays.asList(TYPE_ID, COMPATIBLE_TYPE_ID);
    }

    @Override
    public int getViewType(LearningUnit item) {
        ILearningExtra extraData = item.getExtraData();
        if (extraData == null) {
            extraData = MyCourseUnitExtra.bind(item);
        }
        return extraData.getViewType();
    }
}
