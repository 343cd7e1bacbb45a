/*
 * Maps learning-unit type ids to card painters and passes RecyclerView holder creation and binding
 * on to ViewTemplate. A static block fills one shared map when the class loads, registering each
 * painter under every id its getTypeId returns. Lookups fall back to ICardPainter.DEFAULT for a
 * null or unregistered id, and recycle empties the map until painters are registered again.
 */
package com.nd.sdp.android.learning.card;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.android.learning.card.painter.CoursePainter;
import com.nd.sdp.android.learning.card.painter.ExamPainter;
import com.nd.sdp.android.learning.card.painter.ICardPainter;
import com.nd.sdp.android.learning.card.painter.MyBusinessCoursePainter;
import com.nd.sdp.android.learning.card.painter.MyCoursePainter;
import com.nd.sdp.android.learning.card.painter.MyExamPainter;
import com.nd.sdp.android.learning.card.painter.MyMoocExamPainter;
import com.nd.sdp.android.learning.card.painter.MyMoocExercisePainter;
import com.nd.sdp.android.learning.card.painter.MyMoocGradecoursePainter;
import com.nd.sdp.android.learning.card.painter.MySpecialtyPainter;
import com.nd.sdp.android.learning.card.painter.MyTrainPainter;
import com.nd.sdp.android.learning.card.painter.TrainPainter;
import com.nd.sdp.android.view.template.ViewTemplate;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LearningCard {

    /**
     * Static and shared by every caller; keys are type ids, and each key holds at most one
     * painter.
     */
    private static Map<String, ICardPainter> sGeneratorMap = new HashMap<>();

    static {
        List<ICardPainter> painters = new ArrayList<>();
        painters.add(new MyCoursePainter());
        painters.add(new MyExamPainter());
        painters.add(new MyTrainPainter());
        painters.add(new MySpecialtyPainter());
        painters.add(new CoursePainter());
        painters.add(new TrainPainter());
        painters.add(new ExamPainter());
        // mooc 我的考试
        painters.add(new MyMoocExamPainter());
        // mooc 我的随堂练习
        painters.add(new MyMoocExercisePainter());
        //  mooc 年级课程
        painters.add(new MyMoocGradecoursePainter());
        painters.add(new MyBusinessCoursePainter());

        // Registration runs in list order, so if two painters claim the same id, the later one in
        // the list wins.
        for (ICardPainter painter : painters) {
            for (String typeId : painter.getTypeId()) {
                registerPainter(typeId, painter);
            }
        }
    }

    public LearningCard() {
        // Boolean.FALSE unboxes to false, so the print never runs; the line only refers to the
        // Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 将数据与item绑定
     *
     * @param unit       item 需要展示的数据
     */
    public static void bindViewHolder(LearningUnit unit, RecyclerView.ViewHolder viewHolder) {
        // The view model is built with the context of the holder's item view, so the holder must
        // already be inflated.
        ViewTemplate.bindViewHolder(viewHolder, unit.getViewModel(viewHolder.itemView.getContext()));
    }

    /**
     * 创建对应type的viewHolder
     */
    public static RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup, int viewType) {
        return ViewTemplate.createViewHolderByType(viewGroup, viewType);
    }

    /**
     * 转换生成器
     */
    @NonNull
    public static ICardPainter from(@NonNull LearningUnit unit) {
        // The unit must not be null; its unit type is what selects the painter.
        return from(unit.getUnitType());
    }

    @NonNull
    public static ICardPainter from(@Nullable String typeId) {
        ICardPainter painter;
        if (typeId == null) {
            painter = ICardPainter.DEFAULT;
        } else {
            // A null result here means the id was never registered, or was cleared by recycle.
            painter = sGeneratorMap.get(typeId);
            if (painter == null) {
                painter = ICardPainter.DEFAULT;
            }
        }
        return painter;
    }

    /**
     * 依据 LearningUnit的类型判断 viewType
     */
    public static int getViewTypeByUnit(@NonNull LearningUnit unit) {
        ICardPainter iCardPainter = from(unit);
        // The chosen painter decides the view type, so unknown types get whatever the default
        // painter returns.
        return iCardPainter.getViewType(unit);
    }

    /**
     * 回收资源
     */
    public static void recycle() {
        // The static block does not run again, so after this every lookup returns the default
        // until registerPainter is called.
        sGeneratorMap.clear();
    }

    /**
     * 注册转换生成器
     */
    public static void registerPainter(@NonNull String typeId, @NonNull ICardPainter painter) {
        // Replaces any painter already stored under this id.
        sGeneratorMap.put(typeId, painter);
    }
}
