/*
 * Painter for "exam" plus eight more exam and exercise ids, nine in all, each resolved through the
 * same MyExamUnitExtra. The view type comes from whichever extra the item holds, binding one first
 * if it has none.
 */
package com.nd.sdp.android.learning.card.painter;

import com.nd.sdp.android.learning.card.model.ILearningExtra;
import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.android.learning.card.model.extra.MyExamUnitExtra;

import java.util.Arrays;
import java.util.List;

public class MyExamPainter implements ICardPainter{
    public static final String TYPE_ID = "exam";
    @Override
    public List<String> getTypeId() {
        // 适配考试,标准考试-standard_exam,自定义考试-custom_exam,训练-exercise,设计算法考试-design_methodology_exam,竞赛类型-competition
        return Arrays.asList(TYPE_ID, "standard_exam", "custom_exam", "exercise", "competition", "design_methodology_exam", "design_methodology_exercise", "offline_exam", "offline_exercise");
    }

    @Override
    public int getViewType(LearningUnit item) {
        ILearningExtra extraData = item.getExtraData();
        // An extra that is already bound is reused, so repeated calls for one item do not rebuild
        // it.
        if (extraData == null) {
            extraData = MyExamUnitExtra.bind(item);
        }
        return extraData.getViewType();
    }
}
