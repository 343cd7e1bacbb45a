/*
 * Turns one or two JSON strings into typed data on first use and caches the result, along with a
 * view model and a view type, for a learning unit. A subclass built from objects starts with the
 * data already set. A subclass built from JSON strings keeps the strings and calls parseExtraData
 * on the first getData or getSecondData. genViewModel and genViewType are each called on first
 * request and their results kept, so a subclass only supplies the parsing and building steps.
 */
package com.nd.sdp.android.learning.card.model;

import android.content.Context;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.android.view.template.vm.TempViewModel;

public abstract class LearningExtra<T1, T2> implements ILearningExtra<T1, T2> {

    /**
     * Shared by every instance; JSON keys with no matching property are skipped instead of failing
     * the parse.
     */
    protected static final ObjectMapper OBJECT_MAPPER = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    protected String mFirstJson;
    protected String mSecondJson;

    protected T1 mFirstData;
    protected T2 mSecondData;

    protected TempViewModel mViewModel;
    private int mViewType = LearningUnit.VIEW_TYPE_UNKNOWN;

    /**
     * Only the first vararg is kept and any further values are ignored; passing none leaves the
     * second data null.
     */
    public LearningExtra(T1 data, T2... datas) {
        this.mFirstData = data;

        if (datas != null && datas.length > 0) {
            mSecondData = datas[0];
        } else {
            mSecondData = null;
        }
    }

    public LearningExtra(String json, String... jsons) {
        this.mFirstJson = json;

        // With no extra string, mSecondJson stays null, which later makes getSecondData return
        // null without parsing.
        if (jsons != null && jsons.length != 0) {
            mSecondJson = jsons[0];
        }
    }

    protected abstract <T> T parseExtraData(final String extraJson, final int position);

    protected abstract TempViewModel genViewModel(Context context, LearningUnit unit);

    protected int genViewType() {
        return LearningUnit.VIEW_TYPE_UNKNOWN;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T1 getData() {
        // A null result is not cached, so a failed or empty parse runs again on the next call.
        if (mFirstData == null) {
            mFirstData = parseExtraData(mFirstJson, 0);
        }

        return mFirstData;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T2 getSecondData() {
        if (mSecondData == null) {
            mSecondData = parseExtraData(mSecondJson, 1);
        }

        return mSecondData;
    }

    public boolean isEmpty(String value) {
        return value == null || value.trim().length() == 0;
    }

    public TempViewModel getViewModel(Context context, LearningUnit unit) {
        if (mViewModel == null) {
            mViewModel = genViewModel(context, unit);
        }

        return mViewModel;
    }

    public int getViewType() {
        // When genViewType itself returns VIEW_TYPE_UNKNOWN, as the default does, it is called
        // again on every request.
        if (mViewType == LearningUnit.VIEW_TYPE_UNKNOWN) {
            mViewType = genViewType();
        }

        return mViewType;
    }
}
