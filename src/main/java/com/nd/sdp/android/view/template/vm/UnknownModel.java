/*
 * Holds the data of the fallback card: a title, a cover string and a description. The nested
 * Builder collects them through chained setters, and createUnknownModel passes all three to the
 * constructor, leaving unset ones null. The fields are package-private and there are no setters,
 * so only vm package code can change them after creation.
 */
package com.nd.sdp.android.view.template.vm;

import com.nd.sdp.imapp.fix.Hack;
/**
 * Card for units without a template of their own: cover, title and description.
 */
public class UnknownModel implements TempViewModel {
    CharSequence mTitle;
    String mCover;
    CharSequence mDescription;

    public UnknownModel(CharSequence mTitle, String mCover, CharSequence mDescription) {
        this.mTitle = mTitle;
        this.mCover = mCover;
        this.mDescription = mDescription;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CharSequence getTitle() {
        return mTitle;
    }

    public String getCover() {
        return mCover;
    }

    public CharSequence getDescription() {
        return mDescription;
    }

    public static class Builder {
        private CharSequence mTitle;
        private String mCover;
        private CharSequence mDescription;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Each call makes a new model from the builder's current values, so one builder can
         * produce several models.
         */
        public UnknownModel createUnknownModel() {
            return new UnknownModel(mTitle, mCover, mDescription);
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setCover(String cover) {
            mCover = cover;
            return this;
        }

        public Builder setDescription(CharSequence description) {
            mDescription = description;
            return this;
        }
    }
}
