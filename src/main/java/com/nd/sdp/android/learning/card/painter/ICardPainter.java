/*
 * Contract that maps type ids to view types, plus a fallback painter. DefaultCard claims no type
 * ids and always binds the placeholder extra, replacing any extra already on the item, before
 * returning the unknown view type.
 */
package com.nd.sdp.android.learning.card.painter;

import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.android.learning.card.model.extra.UnknownUnitExtra;
import com.nd.sdp.android.view.template.view.UnknownViewBuilder;

import java.util.Collections;
import java.util.List;

/**
 * 卡片创造者
 * 1. 负责返回其适配的TypeId
 * 2. 返回该卡片的ViewType
 *
 */
public interface ICardPainter {
    /**
     * 获取适配的typeID
     */
    List<String> getTypeId();

    /**
     * 获取该条目对应的ViewType
     */
    int getViewType(LearningUnit item);

    class DefaultCard implements ICardPainter{

        @Override
        public List<String> getTypeId() {
            return Collections.emptyList();
        }

        @Override
        public int getViewType(LearningUnit item) {
            UnknownUnitExtra.bind(item);
            return UnknownViewBuilder.VIEW_TYPE_UNKNOWN;
        }
    }

    /**
     * Interface fields are implicitly public static final, so this one DefaultCard instance is
     * shared by every user.
     */
    static ICardPainter DEFAULT = new DefaultCard();
}
