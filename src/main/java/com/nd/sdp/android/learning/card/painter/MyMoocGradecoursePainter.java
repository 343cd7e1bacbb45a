/*
 * Painter for the "mooc-gradecourse" id. It returns the view type of the item's extra and binds a
 * MyMoocGradecourseUnitExtra first if no extra is attached.
 */
package com.nd.sdp.android.learning.card.painter;

import com.nd.sdp.android.learning.card.model.ILearningExtra;
import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.android.learning.card.model.extra.MyMoocGradecourseUnitExtra;

import java.util.Arrays;
import java.util.List;

/**
 * mooc-gradecourse:mooc成绩课程
 */
public class MyMoocGradecoursePainter implements ICardPainter{

    public static final String TYPE_ID = "mooc-gradecourse";

    @Override
    public List<String> getTypeId() {
        return Arrays.asList(TYPE_ID);
    }

    @Override
    public int getViewType(LearningUnit item) {
        ILearningExtra extraData = item.getExtraData();
        // An extra that is already bound, even one of another type, is used as is without
        // rebinding.
        if (extraData == null) {
            extraData = MyMoocGradecourseUnitExtra.bind(item);
        }
        return extraData.getViewType();
    }
}
