/*
 * Painter for the "mooc-exercise" id. It takes the view type from the item's extra and binds a
 * MyMoocExerciseUnitExtra first when the item has none.
 */
package com.nd.sdp.android.learning.card.painter;

import com.nd.sdp.android.learning.card.model.ILearningExtra;
import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.android.learning.card.model.extra.MyMoocExerciseUnitExtra;

import java.util.Arrays;
import java.util.List;

/**
 * mooc-exercise:mooc练习
 */
public class MyMoocExercisePainter implements ICardPainter{

    public static final String TYPE_ID = "mooc-exercise";

    @Override
    public List<String> getTypeId() {
        return Arrays.asList(TYPE_ID);
    }

    @Override
    public int getViewType(LearningUnit item) {
        ILearningExtra extraData = item.getExtraData();
        // bind stores the new extra on the item, so the null check fails on later calls and the
        // stored extra is reused.
        if (extraData == null) {
            extraData = MyMoocExerciseUnitExtra.bind(item);
        }
        return extraData.getViewType();
    }
}
