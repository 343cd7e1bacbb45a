/*
 * Card painter for the "course_painter" type id. It resolves an item's view type through the
 * item's extra, creating and binding a CourseUnitExtra on first use.
 */
package com.nd.sdp.android.learning.card.painter;

import com.nd.sdp.android.learning.card.model.ILearningExtra;
import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.android.learning.card.model.extra.CourseUnitExtra;

import java.util.Arrays;
import java.util.List;

public class CoursePainter implements ICardPainter{
    public static final String TYPE_ID = "course_painter";
    @Override
    public List<String> getTypeId() {
        return Arrays.asList(TYPE_ID);
    }

    @Override
    public int getViewType(LearningUnit item) {
        ILearningExtra extraData = item.getExtraData();
        // Binds only when the item has no extra yet. An extra that is already stored, of whatever
        // type, decides the view type unchanged.
        if (extraData == null) {
            extraData = CourseUnitExtra.bind(item);
        }
        return extraData.getViewType();
    }
}
