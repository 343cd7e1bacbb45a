/*
 * Painter for the "auxo-specialty" id. The item's extra supplies the view type, and a
 * MySpecialtyUnitExtra is created and stored on the item when none exists yet.
 */
package com.nd.sdp.android.learning.card.painter;

import com.nd.sdp.android.learning.card.model.ILearningExtra;
import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.android.learning.card.model.extra.MySpecialtyUnitExtra;

import java.util.Arrays;
import java.util.List;

public class MySpecialtyPainter implements ICardPainter{
    public static final String TYPE_ID = "auxo-specialty";
    @Override
    public List<String> getTypeId() {
        return Arrays.asList(TYPE_ID);
    }

    @Override
    public int getViewType(LearningUnit item) {
        ILearningExtra extraData = item.getExtraData();
        // Binding stores the extra on the item, so later calls reuse it.
        if (extraData == null) {
            extraData = MySpecialtyUnitExtra.bind(item);
        }
        return extraData.getViewType();
    }
}
