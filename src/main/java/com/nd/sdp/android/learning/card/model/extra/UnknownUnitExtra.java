/*
 * Placeholder extra for units that have no dedicated handler. It parses nothing and renders a
 * generic unknown-card model from the unit's own title, cover and description.
 */
package com.nd.sdp.android.learning.card.model.extra;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.sdp.android.learning.card.model.LearningExtra;
import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.android.view.template.vm.TempViewModel;
import com.nd.sdp.android.view.template.vm.UnknownModel;

/**
 * 未知扩展类（仅占位）
 */
public class UnknownUnitExtra extends LearningExtra {
    public UnknownUnitExtra(String json, String... args) {
        super(json, args);
    }

    public static @NonNull UnknownUnitExtra bind(LearningUnit item) {
        // Passing null as the JSON with no further arguments gives an empty args array, and the
        // item's extra entries are never read.
        UnknownUnitExtra extra = new UnknownUnitExtra(null);
        item.setExtraData(extra);
        return extra;
    }

    @Override
    protected TempViewModel genViewModel(Context context, LearningUnit item) {
        return new UnknownModel.Builder()
                .setTitle(item.getTitle())
                .setCover(item.getCover())
                .setDescription(item.getDescription())
                .createUnknownModel();
    }

    @Override
    protected Object parseExtraData(String value, int index) {
        // Every value at every index yields null, so no extra data is ever produced.
        return null;
    }
}
