package com.nd.sdp.android.learning.card.model;

import android.content.Context;

import com.nd.sdp.android.view.template.vm.TempViewModel;

/**
 * The type-specific data of a learning card: its parsed data, view model and view type.
 */
public interface ILearningExtra<T1, T2> {

    T1 getData();

    T2 getSecondData();

    TempViewModel getViewModel(Context context, LearningUnit unit);

    int getViewType();
}
