/*
 * Card painter for the "exam_painter" type id. It takes the view type from the item's extra,
 * binding an ExamUnitExtra the first time the item has none.
 */
package com.nd.sdp.android.learning.card.painter;

import com.nd.sdp.android.learning.card.model.ILearningExtra;
import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.android.learning.card.model.extra.ExamUnitExtra;

import java.util.Arrays;
import java.util.List;

public class ExamPainter implements ICardPainter{
    public static final String TYPE_ID = "exam_painter";
    @Override
    public List<String> getTypeId() {
        return Arrays.asList(TYPE_ID);
    }

    @Override
    public int getViewType(LearningUnit item) {
        ILearningExtra extraData = item.getExtraData();
        // Because bind stores the extra on the item, later calls skip this branch and reuse the
        // same extra.
        if (extraData == null) {
            extraData = ExamUnitExtra.bind(item);
        }
        return extraData.getViewType();
    }
}
