/*
 * Painter for the "business_course" id. It resolves the view type from the item's extra and
 * creates a MyBusinessCourseUnitExtra only when none is attached yet.
 */
package com.nd.sdp.android.learning.card.painter;

import com.nd.sdp.android.learning.card.model.ILearningExtra;
import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.android.learning.card.model.extra.MyBusinessCourseUnitExtra;

import java.util.Arrays;
import java.util.List;

/**
 * business_course:课程
 */
public class MyBusinessCoursePainter implements ICardPainter{
    public static final String TYPE_ID = "business_course";

    @Override
    public List<String> getTypeId() {
        // Arrays.asList returns a fixed-size list, so callers cannot add ids to it.
        return Arrays.asList(TYPE_ID);
    }

    @Override
    public int getViewType(LearningUnit item) {
        ILearningExtra extraData = item.getExtraData();
        if (extraData == null) {
            extraData = MyBusinessCourseUnitExtra.bind(item);
        }
        return extraData.getViewType();
    }
}
