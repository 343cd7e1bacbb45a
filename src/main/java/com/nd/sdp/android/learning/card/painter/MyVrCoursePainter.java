/*
 * Painter whose TYPE_ID holds the same "open-course" string as MyCoursePainter.TYPE_ID, so both
 * painters list that id. This one lazily binds a MyVrCourseUnitExtra, and the item's extra
 * supplies the view type.
 */
package com.nd.sdp.android.learning.card.painter;

import com.nd.sdp.android.learning.card.model.ILearningExtra;
import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.android.learning.card.model.extra.MyVrCourseUnitExtra;

import java.util.Arrays;
import java.util.List;

/**
 * open-course:开放课程,vr类型
 */
public class MyVrCoursePainter implements ICardPainter{
    public static final String TYPE_ID = "open-course";

    @Override
    public List<String> getTypeId() {
        return Arrays.asList(TYPE_ID);
    }

    @Override
    public int getViewType(LearningUnit item) {
        ILearningExtra extraData = item.getExtraData();
        // An existing extra is reused, and only an item without one gets a new extra.
        if (extraData == null) {
            extraData = MyVrCourseUnitExtra.bind(item);
        }
        return extraData.getViewType();
    }
}
